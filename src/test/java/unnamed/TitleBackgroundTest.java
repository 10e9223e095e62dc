/*
 * Checks that the menu music, playing on the title, pauses when the activity is paused and starts
 * again when it resumes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import gameengine.jvhe.unifyplatform.ndk.NDKSound;

import host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** App to background and back on the title: the menu music pauses, then plays again. */
@RunWith(RobolectricTestRunner.class)
public class TitleBackgroundTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
        // 240 frames bring the game to the title, where the menu music is playing.
        host.waitFrames(240);
    }

    @After
    public void stop() {
        host.close();
    }

    private State music() {
        // The state comes from Robolectric's shadow of the music player NDKSound hands out.
        return shadowOf(NDKSound.getMusicPlayer()).getState();
    }

    @Test
    public void menuMusicPausesInTheBackgroundAndPlaysAgain() {
        assertEquals(State.STARTED, music());
        host.controller.pause();
        assertEquals(State.PAUSED, music());
        host.controller.resume();
        assertEquals(State.STARTED, music());
    }
}
