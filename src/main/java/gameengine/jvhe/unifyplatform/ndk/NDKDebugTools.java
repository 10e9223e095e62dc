/*
 * Static helpers that forward a message to android.util.Log at error, info, verbose or warn level,
 * always under the tag "GameEngine".
 */
package gameengine.jvhe.unifyplatform.ndk;

public final class NDKDebugTools {
	private static final String TAG = "GameEngine"; // 标签
	
	public static void logError(String str) {
		android.util.Log.e(TAG, str);
	}	
	
	public static void logInformation(String str) {		
		android.util.Log.i(TAG, str);		
	}
	
	public static void logVerbose(String str) {
		android.util.Log.v(TAG, str);
	
	}
	
	public static void logWarn(String str) {
		android.util.Log.w(TAG, str);
	}
}
