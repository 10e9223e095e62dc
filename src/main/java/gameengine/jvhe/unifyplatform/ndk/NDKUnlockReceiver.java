/*
 * Broadcast receiver that resumes the game engine: when NDKActivity exists and reports itself
 * resumed, it calls GameEngine.onAppResume. The intent is not inspected, so every delivered
 * broadcast is handled the same way.
 */
package gameengine.jvhe.unifyplatform.ndk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gameengine.jvhe.unifyplatform.ndk.stg2tv.NDKActivity;

import unnamed.GameEngine;

public class NDKUnlockReceiver extends BroadcastReceiver {
    public NDKUnlockReceiver() {
    }

    public void onReceive(Context context, Intent intent) {
        NDKActivity nda = NDKActivity.getInstance();
        if(nda != null && nda.isGameResumed()) {
            GameEngine ge = GameEngine.getInstance();
            ge.onAppResume();
        }

    }
}
