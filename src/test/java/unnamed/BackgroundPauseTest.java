/*
 * Drives a running level through the host's lifecycle: after the title's OK and StageFlow start
 * play, the controller is paused and resumed, the music player is checked after each, then the
 * pause menu's state and one OK that brings the HUD back.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gameengine.jvhe.unifyplatform.ndk.NDKSound;
import host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app going to the background stops the music and pauses a running stage; back in front, OK on "close" resumes it. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPauseTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
    }

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void backgroundPausesAndOkResumes() {
        host.waitFrames(240);
        host.command("ok");
        StageFlow.playSelectedLevel(host);

        // Two frames after each lifecycle call let the game loop act on it before the music is
        // checked.
        host.controller.pause();
        host.waitFrames(2);
        assertFalse(NDKSound.getMusicPlayer().isPlaying());
        host.controller.resume();
        host.waitFrames(2);
        assertTrue(NDKSound.getMusicPlayer().isPlaying());
        String paused = host.describe();
        // Music returns with the app, yet play stays behind the pause menu, with no HUD, until OK.
        assertTrue(paused, paused.contains("PauseMenuScreen") && !paused.contains("HudOverlay"));

        host.command("ok");
        assertTrue(host.describe(), host.describe().contains("HudOverlay"));
        synchronized (GameEngine.getInstance()) {
            assertTrue(GameController.getInstance().getStage().isUpdatable());
        }
    }
}
