// Stands in for the device's launcher: the start (README). Builds the game through host.GameHost,
// then reads typed commands from System.in, one a line, and after each prints the current scene
// and its enabled, visible screens. Like a device, it keeps the app's files from one start to the
// next: the app's files folder is device-files/ in the working folder (exec:exec runs in the project's root).
import android.os.SystemClock;

import host.GameHost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarterRun {
    @Test
    public void run() throws Exception {
        keepFiles();
        // A device's clock tells the date; Robolectric's starts at 1970-01-01.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        GameHost host = new GameHost();
        System.out.println("scene: " + host.describe());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                if (!host.command(line)) {
                    System.out.println("commands: up down left right ok back menu volup voldown"
                            + " background foreground | tap X Y | wait N | quit");
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("bad command: " + line);
            }
            System.out.println("scene: " + host.describe());
        }
        host.close();
    }

    /** Robolectric gives each start a new, empty data folder: its files folder becomes a link to the kept one. */
    private static void keepFiles() throws IOException {
        Path kept = Paths.get("device-files").toAbsolutePath();
        Files.createDirectories(kept);
        Path files = RuntimeEnvironment.getApplication().getFilesDir().toPath();
        Files.delete(files);
        Files.createSymbolicLink(files, kept);
    }
}
