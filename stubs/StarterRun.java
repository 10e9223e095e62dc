// Stands in for the device's launcher: the start (GUIDE "The start", README). Builds the game
// through host.GameHost, then reads typed commands from System.in, one a line, and after each
// prints the current scene and its enabled, visible screens.
import host.GameHost;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StarterRun {
    @Test
    public void run() throws Exception {
        GameHost host = new GameHost();
        System.out.println("scene: " + host.describe());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                if (!host.command(line)) {
                    System.out.println("commands: up down left right ok back menu | tap X Y | wait N | quit");
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("bad command: " + line);
            }
            System.out.println("scene: " + host.describe());
        }
        host.close();
    }
}
