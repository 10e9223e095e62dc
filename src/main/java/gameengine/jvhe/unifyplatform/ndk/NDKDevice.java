/*
 * Static helpers over the running NDKActivity: a screen wake lock, screen size queries and process
 * exit. setAlwaysLight(true) must come first, since openLight and closeLight act only after it has
 * created and acquired the lock.
 */
package gameengine.jvhe.unifyplatform.ndk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import gameengine.jvhe.unifyplatform.ndk.stg2tv.NDKActivity;

public class NDKDevice {
	private static WakeLock wakeLock = null;
	private static boolean isAlwaysLight = false;

	public static void closeLight() {
		if (isAlwaysLight)
			wakeLock.release();
	}
	public static void exit() {
		ActivityManager activityMgr = (ActivityManager) NDKActivity
				.getInstance().getSystemService(
						NDKActivity.getInstance().ACTIVITY_SERVICE);
		// Asks the activity manager to restart the package, then ends the VM with status 0.
		activityMgr.restartPackage(NDKActivity.getInstance().getPackageName());
		System.exit(0);
	}
 
	public static int getScreenHeight() {
		int height = NDKActivity.getInstance().getWindowManager()
				.getDefaultDisplay().getHeight();
		int width = getScreenWidth();
		// A width of 1280 or 1920 forces the height to 720 or 1080, so a 1280x672 display reports
		// 1280x720; other widths keep the display's own height.
		if (width == 1280)
			height = 720;
		else if (width == 1920)
			height = 1080;
		return height;
	}

	public static int getScreenWidth() {
		int width = NDKActivity.getInstance().getWindowManager()
				.getDefaultDisplay().getWidth();
		return width;
	}

	public static void openLight() {
		if (isAlwaysLight)
			wakeLock.acquire();
	}

	/**
	 * With false nothing changes; the flag is only ever set to true.
	 */
	public static void setAlwaysLight(boolean isAlwaysLight) {
		if (isAlwaysLight) {
			PowerManager pm = (PowerManager) NDKActivity.getInstance()
					.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "My Lock");
			wakeLock.acquire();
			NDKDevice.isAlwaysLight = isAlwaysLight;
		}
	}
}
