/*
 * Writes a save file holding only a version string before the game starts. The game must then
 * begin on the title with default progress and rewrite the file whole.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.GameHost;

import java.io.DataOutputStream;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A save file cut short (here after its version string) starts the player with the defaults. */
@RunWith(RobolectricTestRunner.class)
public class SaveFileTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        // writeUTF stores a two-byte length and the five characters of "1.0.0", 7 bytes in all,
        // and nothing after them.
        try (DataOutputStream out = new DataOutputStream(
                RuntimeEnvironment.getApplication().openFileOutput("stg21945x", 0))) {
            out.writeUTF("1.0.0");
        }
        host = new GameHost();
    }

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void shortSaveFileStartsWithTheDefaultsAndIsWrittenAnew() {
        host.waitFrames(240);
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [TitleMenu"));
        synchronized (GameEngine.getInstance()) {
            SaveData save = SaveData.getInstance();
            assertEquals(0, save.getUnlockedLevel());
            assertEquals(0, save.getCoins());
            assertEquals("energy", save.getEnergyKey());
            // A separately constructed SaveData loads the rewritten file successfully.
            assertTrue(ReflectionHelpers.<SaveData>callConstructor(SaveData.class).load());
        }
        // More than the 7 bytes of the version record shows the game wrote the full save.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "stg21945x").length() > 7);
    }
}
