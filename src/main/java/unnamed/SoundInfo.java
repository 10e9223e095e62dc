/*
 * Pairs a registered sound's resource id with its type constant.
 */
package unnamed;

public class SoundInfo {
	public int resId;
	public int soundType;

	public SoundInfo(int resId, int soundType) {
		this.resId = resId;
		this.soundType = soundType;
	}

}
