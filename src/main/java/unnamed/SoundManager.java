/*
 * Singleton registry for game sounds. registerSound maps a path to a resource id and type, and
 * getSoundByPath or obtainSound create sounds through AbstractSound.createSound. Sounds are cached
 * by resource id unless a fresh instance is asked for. Only cached sounds are reached by
 * updateSounds, stopType, stopAll, pauseSound, playSoundById and releaseAll. A per-type enabled
 * flag gates playing, pausing and stopping.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps the registered sounds and plays, pauses and stops them.
 */
public class SoundManager {
	private static SoundManager instance = null;
	/**
	 * Path to SoundInfo, filled only by registerSound.
	 */
	private Hashtable soundInfos = new Hashtable();
	/**
	 * Integer resource id to cached AbstractSound; every entry was created by obtainSound.
	 */
	private Hashtable soundsById = null;
	/**
	 * One flag per sound type, indexed by the type constant; all start enabled.
	 */
	private boolean typeEnabled[] = null;

	private SoundManager() {
		super();
		soundsById = new Hashtable();
		typeEnabled = new boolean[AbstractSound.SOUND_TYPE_COUNT];
		for (int i = 0; i < AbstractSound.SOUND_TYPE_COUNT; ++i) {
			typeEnabled[i] = true;
		}
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	private AbstractSound findSound(int resourceId) {
		AbstractSound sound;
		// The int id is boxed to an Integer key; an id that was never cached gives null.
		sound = (AbstractSound) soundsById.get(resourceId);
		if (sound == null) {
			sound = null;
		}
		return sound;
	}

	private boolean isValidType(int soundType) {
		// Valid types are 0 to SOUND_TYPE_COUNT - 1, that is short (0) or long (1).
		if ((soundType >= 0) && (soundType < AbstractSound.SOUND_TYPE_COUNT)) {
		} else {
			DebugLog.logWarn("Don't have this type!!!");
			return false;
		}
		return true;
	}

	public boolean isTypeEnabled(int soundType) {
		if (!this.isValidType(soundType)) {
			return false;
		}// if
		return this.typeEnabled[soundType];
	}

	public void setTypeEnabled(int soundType, boolean enabled) {
		if (this.isValidType(soundType)) {
			// Sounds are stopped before the flag is cleared because stopType returns early for a
			// disabled type. In the reverse order, those sounds would keep playing.
			if (!enabled) {
				this.stopType(soundType);
			}// if
			this.typeEnabled[soundType] = enabled;
		}
	}

	/**
	 * Returns -1 for an unregistered path, which obtainSoundByPath treats as no sound.
	 */
	public int getResId(String soundPath) {
		SoundInfo info = (SoundInfo) soundInfos.get(soundPath);
		int resId = 0;
		if (info == null) {
			resId = -1;
		} else {
			Integer resIdValue = info.resId;
			if (resIdValue == null) {
				DebugLog.logError("getSoundResId!");
			}
			resId = resIdValue;
		}
		return resId;
	}

	public AbstractSound obtainSound(int resourceId, int soundType,
			boolean newSound) {
		AbstractSound sound = null;
		if ((soundType == AbstractSound.SOUND_TYPE_LONG)
				|| (soundType == AbstractSound.SOUND_TYPE_SHORT)) {

			// newSound gives an uncached instance that the manager-wide calls never see. It is
			// played through playSoundInstance.
			if (newSound) {
				sound = AbstractSound.createSound(resourceId, soundType);
			} else {
				// Otherwise the cached sound for the id is reused, keeping its own type even if
				// soundType differs.
				sound = (AbstractSound) this.soundsById.get(resourceId);
				if (sound == null) {
					sound = AbstractSound.createSound(resourceId, soundType);
					this.soundsById.put(resourceId, sound);
				}
			}
		} else {
			// Any other type, including the -1 stored by registerSound for an unknown type string,
			// gives null.
			DebugLog.logError("Don't have this sound type,Can't create sound!!!!!");
		}
		return sound;
	}

	public AbstractSound obtainSoundByPath(String path, int soundType,
			boolean newSound) {
		int resId = getResId(path);
		// An unregistered path gives no sound, as in getSoundByPath.
		if (resId == -1) {
			return null;
		}
		return obtainSound(resId, soundType, newSound);
	}

	public AbstractSound getSoundByPath(String soundPath) {
		AbstractSound sound = null;
		// A null, empty or unregistered path gives null; a registered one always goes through the
		// cache.
		if ((soundPath != null) && (!"".equals(soundPath))) {
			SoundInfo info = (SoundInfo) soundInfos.get(soundPath);
			sound = info == null ? null : obtainSound(info.resId,
					info.soundType, false);
		}
		return sound;
	}

	public void updateSounds() {
		Enumeration en = this.soundsById.keys();
		AbstractSound sound = null;
		int id = 0;
		while (en.hasMoreElements()) {
			id = (Integer) en.nextElement();
			sound = (AbstractSound) this.soundsById.get(id);
			sound.update();
		}
	}

	/**
	 * An unknown type string is logged and still stored as type -1. Later lookups for that path
	 * then log an error and return null.
	 */
	public void registerSound(String path, int resid, String type) {
		int sound_type = -1;
		if (path == null) {
			DebugLog.logError("putPathCastId!");
		}
		if ("short".equals(type)) {
			sound_type = AbstractSound.SOUND_TYPE_SHORT;
		} else if ("long".equals(type)) {
			sound_type = AbstractSound.SOUND_TYPE_LONG;
		} else
			sound_type = -1;
		if (sound_type == -1) {
			DebugLog.logError("putPathCastId!");
		}
		soundInfos.put(path, new SoundInfo(resid, sound_type));
	}

	public void stopType(int soundType) {
		if (!this.isValidType(soundType)) {
			return;
		}
		// Nothing is stopped when the type is disabled, since this manager's play methods refuse
		// disabled types.
		if (!this.typeEnabled[soundType]) {
			return;
		}
		Enumeration en = this.soundsById.keys();
		AbstractSound sound = null;
		int id = 0;
		while (en.hasMoreElements()) {
			id = (Integer) en.nextElement();
			sound = (AbstractSound) this.soundsById.get(id);
			if (soundType == sound.getType()) {
				sound.stop();
			}
		}
	}

	public void stopAll() {
		AbstractSound sound = null;
		int id = 0;
		Enumeration en = this.soundsById.keys();
		while (en.hasMoreElements()) {
			id = (Integer) en.nextElement();
			sound = (AbstractSound) this.soundsById.get(id);
			// Sounds of a disabled type are skipped.
			if (!this.typeEnabled[sound.getType()]) {
				continue;
			}
			sound.stop();
		}
	}

	public boolean pauseSound(int resourceId) {
		AbstractSound sound = this.findSound(resourceId);
		boolean result = false;

		if ((sound != null) && typeEnabled[sound.getType()]) {
			sound.pause();
			result = true;
		}
		return result;
	}

	public boolean playSoundById(int resourceId, int loopCount) {
		// A loopCount of 0 is refused before lookup; other values go to setLoop unchanged.
		if (loopCount == 0) {
			return false;
		}
		AbstractSound sound = this.findSound(resourceId);
		boolean result = false;
		if (sound != null) {
			int type = sound.getType();
			if (this.typeEnabled[type]) {
				sound.setLoop(loopCount);
				sound.play();
				result = true;
			}
		}
		return result;
	}

	/**
	 * For instances obtained with newSound true, which findSound cannot reach. A null sound gives
	 * false.
	 */
	public boolean playSoundInstance(AbstractSound sound, int loopCount) {
		if (loopCount == 0) {
			return false;
		}
		boolean result = false;
		if (sound != null) {
			int type = sound.getType();
			if (this.typeEnabled[type]) {
				sound.setLoop(loopCount);
				sound.play();
				result = true;
			}
		}
		return result;
	}

	public void releaseAll() {
		Enumeration en = this.soundsById.keys();
		AbstractSound sound = null;
		int id = 0;
		while (en.hasMoreElements()) {
			id = (Integer) en.nextElement();
			sound = (AbstractSound) this.soundsById.get(id);
			sound.release();
		}
		// After clearing, later requests create and cache new sounds.
		this.soundsById.clear();
	}

	public void increaseVolume(){
		AbstractSound.setVolumeUp();
	}

	public void decreaseVolume(){
		AbstractSound.setVolumeDown();
	}

}
