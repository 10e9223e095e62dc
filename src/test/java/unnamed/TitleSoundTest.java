/*
 * Taps the title's sound button twice: the first tap must turn both sound types off and stop the
 * music, the second must turn both on and restart the music, looping. It then obtains two short
 * sounds of one resource and releases both, which passes as long as neither release throws.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import gameengine.jvhe.unifyplatform.ndk.NDKSound;

import host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The title's sound button ("store"): a tap turns music and effects off together, a second tap on and the menu music plays again. */
@RunWith(RobolectricTestRunner.class)
public class TitleSoundTest {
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

    private State music() {
        return shadowOf(NDKSound.getMusicPlayer()).getState();
    }

    @Test
    public void soundButtonTogglesMusicAndEffects() {
        SoundManager sounds = SoundManager.getInstance();
        assertEquals(State.STARTED, music());

        // Taps at the sound button's place on the screen.
        host.tap(428, 691);
        assertFalse(sounds.isTypeEnabled(AbstractSound.SOUND_TYPE_LONG));
        assertFalse(sounds.isTypeEnabled(AbstractSound.SOUND_TYPE_SHORT));
        assertEquals(State.STOPPED, music());

        host.tap(428, 691);
        assertTrue(sounds.isTypeEnabled(AbstractSound.SOUND_TYPE_LONG));
        assertTrue(sounds.isTypeEnabled(AbstractSound.SOUND_TYPE_SHORT));
        assertEquals(State.STARTED, music());
        // The restarted music loops rather than playing once.
        assertTrue(NDKSound.getMusicPlayer().isLooping());

        // Two effect sounds of one resource can both be released.
        synchronized (GameEngine.getInstance()) {
            // Under the engine's lock, like the other direct game calls in these tests.
            int boom = sounds.getResId("boom");
            AbstractSound first = sounds.obtainSound(boom, AbstractSound.SOUND_TYPE_SHORT, true);
            AbstractSound second = sounds.obtainSound(boom, AbstractSound.SOUND_TYPE_SHORT, true);
            // Each sound is released once; a failure on the second sound of the same resource
            // would throw here.
            first.release();
            second.release();
        }
    }
}
