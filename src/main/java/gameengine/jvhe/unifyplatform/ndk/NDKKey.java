/*
 * Maps Android key codes to engine key values; unlisted keys give 0.
 */
package gameengine.jvhe.unifyplatform.ndk;

import android.view.KeyEvent;

public final class NDKKey {
	
	public static int getKeyAction(int keyCode) {
		// Each result is a distinct single-bit value, except that ENTER and DPAD_CENTER share one.
		int rc = 0;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				rc = 4;
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				rc = 1;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				rc = 2;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				rc = 8388608;
				break;
			case KeyEvent.KEYCODE_ENTER:
				rc = 8388608;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				rc = 8;
				break;
			case KeyEvent.KEYCODE_MENU:
				rc = 4194304;
				break;
			case KeyEvent.KEYCODE_BACK:
				rc = 524288;
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				rc = 1048576;
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				rc = 2097152;
				break;
		}
	 	
		return rc;
	}
}
