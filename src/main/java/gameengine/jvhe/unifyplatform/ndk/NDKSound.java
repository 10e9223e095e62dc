/*
 * Plays Android audio in two kinds: type 0 effects go through one static SoundPool whose sample
 * ids are kept per resource id, and type 1 music goes through one static MediaPlayer shared by all
 * instances, so starting any music releases the previous player. Volume is tracked in static
 * fields read from AudioManager by the first constructor, so the static volume helpers need an
 * instance built first. loop and type come from AbstractSound.
 */
package gameengine.jvhe.unifyplatform.ndk;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import gameengine.jvhe.unifyplatform.ndk.stg2tv.NDKActivity;

import java.util.HashMap;

import unnamed.DebugLog;
import unnamed.AbstractSound;
import unnamed.MusicCompletionListener;

public class NDKSound extends AbstractSound {

	/**
	 * At most 10 effect streams play at once.
	 */
	private static final int MAX_PLAY_SOUND_NUM = 10;
	
	private int resId;
	private static MediaPlayer music;
    private static SoundPool soundPool = new SoundPool(MAX_PLAY_SOUND_NUM,AudioManager.STREAM_MUSIC, 100);
    private static HashMap soundPoolMap = new HashMap<Integer, Integer>();
    private static AudioManager audioManager = null;
	private static int maxVol = 0;
	private static int currentVol = 0;
	/**
	 * Stream of the last effect started by any instance; pause and stop on any type 0 sound act on
	 * it.
	 */
	private static int streamID = 0;
	
	// type 0: sound effect played through the SoundPool, type 1: music played through the MediaPlayer
	public NDKSound(int resId, int type) {

		this.type = type;
		this.resId = resId;

		if(type == 0) {
			// SoundPool loads asynchronously, so a play right after construction can return stream
			// 0; a second instance with the same resId loads again and replaces the map entry.
			soundPoolMap.put(resId, soundPool.load(NDKActivity.getInstance(), resId, 1));
		}
		if (audioManager == null) {
			audioManager = (AudioManager) NDKActivity.getInstance().getSystemService(Context.AUDIO_SERVICE);
			maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
	}
	
	public static MediaPlayer getMusicPlayer() {
		return music;
	}
	
	public static void setVolumeUp() {
		currentVol++;
		// Clamped at the maximum: with maxVol 15 and currentVol 15, the counter goes to 16 and
		// back to 15 and the system volume is not touched.
		if (currentVol > maxVol) {
			currentVol = maxVol;
		} else {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,  AudioManager.FLAG_SHOW_UI);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, 0);
		}
	}
	
	 public static int getLoop(NDKSound ndkSound) {
		 return ndkSound.loop;
	}
	
	 public static int decrementLoop(NDKSound ndkSound) {
		 // Post-decrement: returns the count from before it drops by one.
		 return ndkSound.loop--;
	}
	 
	public static void setVolumeDown() {
		currentVol--;
		if (currentVol < 0) {
			currentVol = 0;
		} else {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,  AudioManager.FLAG_SHOW_UI);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, 0);
		}
	}
	 
	@Override
	public int getType() {
		return type;
	}

	@Override
	public void pause() {
		if(type == 1) {
			if(music != null) {
				if(music.isPlaying()) {
					music.pause();
				}
			}
		} else if(type == 0) {
			if(streamID != 0) {	
				soundPool.pause(streamID);
			}
		}
	}

	@Override
	public void play() {
		if(type == 1) {
			if(music != null) {
				music.release();
				music = null;
			}
			music = MediaPlayer.create(NDKActivity.getInstance(), resId);

		    // Loop -1 repeats forever; any other value plays once, with the
		    // MusicCompletionListener attached after start.
		    if(loop == -1)
			    music.setLooping(true);

			music.start();

			music.setOnCompletionListener(new MusicCompletionListener(this));
		} else if(type == 0) {
			if(isPlayEnable()) {
				Integer soundIdObj = (Integer)soundPoolMap.get(resId);
				if(soundIdObj != null) {
					int soundId = soundIdObj.intValue();
					// SoundPool's loop argument counts extra repeats, so loop 1 plays once, loop 3
					// plays three times, and loop 0 becomes -1, which loops forever.
					streamID = soundPool.play(soundId, currentVol, currentVol, 1, loop-1, 1f);
					if(streamID == 0)
						DebugLog.logWarn("play soundId===" + soundId + "failed!!");
				}
			}
		}
	}

	@Override
	public void release() {
		if(type == 1) {
			if(music != null) {
				music.release();
				music = null;
			}
		} else if(type == 0) {
			Integer soundIdObj = (Integer)soundPoolMap.get(resId); //得到音源的ID
			// Sounds of one resource id share one entry: only the first release unloads it.
			if(soundIdObj != null) {
				soundPool.unload(soundIdObj);
				soundPoolMap.remove(resId);
			}
		}
	}

	@Override
	public void setLoop(int loop) {
		this.loop = loop;
	}

	@Override
	public void stop() {
		if(type == 1) {
			if(music != null) {
				if(music.isPlaying()) {
					music.stop();
				}
			}
		} else if(type == 0) {
			if(streamID != 0) {	
				soundPool.stop(streamID);
			}
		}
	}
}
