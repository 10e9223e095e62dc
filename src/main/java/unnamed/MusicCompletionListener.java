package unnamed;

import android.media.MediaPlayer;

import gameengine.jvhe.unifyplatform.ndk.NDKSound;

/**
 * Replays the music of an NDKSound until its loop count is used up. Endless music (loop -1) is
 * looped by the player itself and never completes.
 */
public class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
	private final NDKSound sound;

	public MusicCompletionListener(NDKSound sound) {
		this.sound = sound;
	}

	public void onCompletion(MediaPlayer mp) {
		// After the first play, a completion replays only while more than one play remains, so a
		// loop of 3 gives two replays.
		if (NDKSound.getLoop(sound) > 1) {
			NDKSound.decrementLoop(sound);
			mp.start();
		}
	}
}
