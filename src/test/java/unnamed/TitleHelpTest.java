/*
 * Opens help from the title's second button, then closes it three ways: a tap on its close button,
 * back, and ok. The key paths must also play the button sound, and back must be taken by help
 * alone, leaving the title's exit dialog shut.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.KeyEvent;

import gameengine.jvhe.unifyplatform.ndk.NDKSound;

import host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Help ("about"): InfoScreen opens over the title; its close button, back and ok close it, the keys with the button sound. */
@RunWith(RobolectricTestRunner.class)
public class TitleHelpTest {
    private static final int BUTTON_SOUND = 0x7f020005;
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
        host.waitFrames(240);
    }

    @After
    public void stop() {
        host.close();
    }

    private boolean helpOpen() {
        // Help is open when describe lists InfoScreen directly after TitleMenu.
        return host.describe().startsWith("GameScreen [TitleMenu, InfoScreen");
    }

    @Test
    public void helpOpensOverTheTitleAndClosesByButtonBackAndOk() {
        // Robolectric's shadow of NDKSound's static SoundPool records which resources were played.
        ShadowSoundPool effects = shadowOf((SoundPool) ReflectionHelpers.getStaticField(NDKSound.class, "soundPool"));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(host.describe(), helpOpen());
        host.tap(817, 621);
        assertFalse(host.describe(), helpOpen());

        // The highlight is still on about, so ok reopens help.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(helpOpen());
        // Cleared so that only the close below can count as the button sound.
        effects.clearPlayed();
        host.dispatchKey(KeyEvent.KEYCODE_BACK);
        host.waitFrames(6);
        assertFalse(helpOpen());
        assertTrue(effects.wasResourcePlayed(BUTTON_SOUND));
        TitleMenu title = ReflectionHelpers.getField(GameEngine.getInstance().getScene(), "titleMenu");
        // The one back closed help and did not also open the exit dialog.
        assertFalse("back is seen once", ((Sprite) ReflectionHelpers.getField(title, "exitDialog")).isEnabled());

        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        effects.clearPlayed();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(helpOpen());
        assertTrue(effects.wasResourcePlayed(BUTTON_SOUND));
    }
}
