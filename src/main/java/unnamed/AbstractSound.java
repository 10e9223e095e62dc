/*
 * Base for platform sounds: createSound always builds the NDK-backed subclass, and a delay
 * counter, reset on each accepted play and counted down by update, throttles short sounds.
 */
package unnamed;

import gameengine.jvhe.unifyplatform.ndk.NDKSound;

public abstract class AbstractSound {
	public static final int SOUND_TYPE_SHORT = 0;
	public static final int SOUND_TYPE_LONG = 1;
	public static final int SOUND_TYPE_COUNT = 2;
	public static final int DEFAULT_DELAY = 5;

	protected int type = AbstractSound.SOUND_TYPE_SHORT;
	protected int loop = 0;
	protected int delay = 0;

	public AbstractSound() {
	}

	protected static AbstractSound createSound(int resourceId, int soundType) {
		AbstractSound sound = new NDKSound(resourceId, soundType);
		return sound;
	}

	/**
	 * Short sounds are refused while delay is above zero. Each accepted call resets delay to
	 * DEFAULT_DELAY, so after a short sound plays, five update calls must pass before it is
	 * allowed again. Long sounds are always allowed.
	 */
	public boolean isPlayEnable() {
		if ((this.type == SOUND_TYPE_SHORT) && (this.delay > 0)) {
			return false;
		}
		this.delay = DEFAULT_DELAY;
		return true;
	}

	public abstract int getType();

	public abstract void play();

	public abstract void stop();

	public abstract void pause();

	public abstract void release();

	public abstract void setLoop(int loopCount);

	public void update() {
		if (this.delay > 0) {
			--this.delay;
		}
	}

	public static void setVolumeDown() {
		NDKSound.setVolumeDown();
	}

	public static void setVolumeUp() {
		NDKSound.setVolumeUp();
	}
}
