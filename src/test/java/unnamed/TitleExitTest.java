/*
 * Opens and closes the title's exit dialog with back and with its exit_no button, then confirms
 * with exit_ok and checks that System.exit(0) is called and the save file is written again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import host.GameHost;

import java.io.File;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** EffectSprite: back on the title opens the exit dialog; back or exit_no closes it; exit_ok saves and exits. */
@RunWith(RobolectricTestRunner.class)
public class TitleExitTest {
    private GameHost host;
    /**
     * Volatile because checkExit runs on whichever thread calls System.exit, while the test thread
     * reads it.
     */
    private volatile Integer exitStatus;

    @Before
    public void start() throws Exception {
        host = new GameHost();
        host.waitFrames(240);
    }

    @After
    public void stop() {
        // Removed before close so the exit hook stays in no later test.
        System.setSecurityManager(null);
        host.close();
    }

    @Test
    @SuppressWarnings("removal")
    public void backOpensTheExitDialogAndExitOkSavesAndExits() {
        TitleMenu title = ReflectionHelpers.getField(GameEngine.getInstance().getScene(), "titleMenu");
        Sprite dialog = ReflectionHelpers.getField(title, "exitDialog");
        host.dispatchKey(KeyEvent.KEYCODE_BACK);
        host.waitFrames(2);
        assertTrue("a device's back opens it and leaves it open", dialog.isEnabled());
        host.dispatchKey(KeyEvent.KEYCODE_BACK);
        assertFalse(dialog.isEnabled());

        host.key(KeyEvent.KEYCODE_BACK);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse("exit_no closes it", dialog.isEnabled());
        assertTrue(host.describe().startsWith("GameScreen [TitleMenu"));

        // Deleted first, so its existence at the end shows that the exit path wrote it.
        File save = host.activity.getFileStreamPath("stg21945x");
        assertTrue(save.delete());
        // checkPermission allows everything else; checkExit records the status and throws, so
        // System.exit never ends the test process.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException("exit");
            }
        });
        host.key(KeyEvent.KEYCODE_BACK);
        // Ok with no move confirms, so the dialog's highlight is on exit_ok each time it opens.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Integer.valueOf(0), exitStatus);
        assertTrue("the player's data is saved", save.exists());
    }
}
