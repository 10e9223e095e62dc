/*
 * Checks that the volume keys step NDKSound's current volume and the music stream's volume
 * together, one step per key, and that the volume stops at 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import gameengine.jvhe.unifyplatform.ndk.NDKSound;

import host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Volume keys: NDKActivity turns them into SoundManager's volume up/down, the sounds' volume (and the music stream's). */
@RunWith(RobolectricTestRunner.class)
public class VolumeKeysTest {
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

    private int soundVolume() {
        // currentVol is a private static field, read by reflection.
        return ReflectionHelpers.getStaticField(NDKSound.class, "currentVol");
    }

    @Test
    public void volumeKeysSetTheSoundsVolume() {
        AudioManager audio = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
        int start = soundVolume();
        // The starting volume mirrors the music stream's.
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), start);

        host.key(KeyEvent.KEYCODE_VOLUME_UP);
        host.key(KeyEvent.KEYCODE_VOLUME_UP);
        // Both values moved, so the key reached the sound volume and the stream was set with it.
        assertEquals(start + 2, soundVolume());
        assertEquals(start + 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(start + 1, soundVolume());
        assertEquals(start + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Twenty downs sent straight to onKeyDown, without key-ups, must bring the volume from
        // start + 1 to its bottom.
        for (int i = 0; i < 20; i++) {
            host.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        }
        assertEquals("stops at 0", 0, soundVolume());
        // From 0 one up gives 1, so the lower bound does not stick.
        host.key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(1, soundVolume());
    }
}
