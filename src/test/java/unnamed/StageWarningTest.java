/*
 * Starts the first level, moves the camera just past the warn point, and checks that the warn
 * sound, the flash and the isAdShown flag all appear once the point is reached. After the 60-frame
 * warning the flash must be off and every WarnPoint child disabled, so the warning cannot fire
 * again.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import gameengine.jvhe.unifyplatform.ndk.NDKSound;

import host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * stage01's warn point: on screen it plays the warn sound, flashes the warning and shows the boss bar, for 60 frames.
 * Speed-up: the camera is moved on to just short of the warn point.
 */
@RunWith(RobolectricTestRunner.class)
public class StageWarningTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
    }

    @After
    public void stop() {
        host.close();
    }

    private boolean flashing(GameScene stage) {
        synchronized (GameEngine.getInstance()) {
            // flashing is private to GameScene; it is read under the engine's lock so it is not
            // caught mid-frame.
            return ReflectionHelpers.getField(stage, "flashing");
        }
    }

    @Test
    public void theWarnPointWarnsOnceOnScreen() {
        host.waitFrames(240);
        host.command("ok");
        StageFlow.playSelectedLevel(host);
        GameScene stage = GameController.getInstance().getStage();
        synchronized (GameEngine.getInstance()) {
            assertFalse(SaveData.getInstance().isAdShown());
            stage.getViewport().setY(450); // the warn point sits at y 420
        }
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getStaticField(NDKSound.class, "soundPool"));
        int warn = SoundManager.getInstance().getResId("warn");
        // Five frames after the move the point is not yet reached, so neither the flash nor the
        // sound may have started.
        host.waitFrames(5);
        assertFalse(flashing(stage));
        assertFalse(sounds.wasResourcePlayed(warn));

        // The camera's Y falls toward 420 as it climbs; up to 30 single frames are allowed for the
        // flash to start.
        for (int i = 0; i < 30 && !flashing(stage); i++) {
            host.waitFrames(1);
        }
        assertTrue(flashing(stage));
        assertTrue(sounds.wasResourcePlayed(warn));
        assertTrue(SaveData.getInstance().isAdShown());

        // 65 frames leave a margin over the 60-frame warning.
        host.waitFrames(65);
        assertFalse(flashing(stage));
        synchronized (GameEngine.getInstance()) {
            for (Object child : stage.children) {
                assertFalse(child instanceof WarnPoint && ((WarnPoint) child).isEnabled());
            }
        }
    }
}
