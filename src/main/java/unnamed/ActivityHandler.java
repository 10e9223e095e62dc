package unnamed;

import android.os.Handler;
import android.os.Message;

import gameengine.jvhe.unifyplatform.ndk.stg2tv.NDKActivity;

/**
 * A handler that starts the game when it receives message 0.
 */
public class ActivityHandler extends Handler {
	final NDKActivity activity;

	public ActivityHandler(NDKActivity activity){
		super();
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code is ignored.
		if (msg.what == 0) {
			Launcher.start();
		}
	}

}
