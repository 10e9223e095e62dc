/*
 * Single game activity. Its class loads the ge-jni native library, and onCreate publishes the
 * instance statically, sets up a fullscreen window, gathers device parameters, starts a
 * ReportThread, and creates the NDKSurfaceView with its render thread. Lifecycle callbacks turn
 * the device light on or off and tell GameEngine to resume or pause. Key events go to
 * SoundManager, or to Input through NDKKey.
 */
package gameengine.jvhe.unifyplatform.ndk.stg2tv;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import gameengine.jvhe.unifyplatform.ndk.NDKKey;
import gameengine.jvhe.unifyplatform.ndk.NDKSurfaceView;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityHandler;
import unnamed.Device;
import unnamed.GameEngine;
import unnamed.Input;
import unnamed.ReportThread;
import unnamed.SoundManager;
import unnamed.UuidStore;

public class NDKActivity extends Activity {
    static {
        System.loadLibrary("ge-jni");
    }
    /**
     * Null until the first onCreate; NDKSurfaceView and NDKUnlockReceiver read it through
     * getInstance.
     */
    private static NDKActivity instance;
    private NDKSurfaceView surfaceView;
    private Handler handler;
    /**
     * Filled by initDeviceParams with imei, channelId and gameId before the ReportThread is
     * started.
     */
    public Map params;
    public KeyguardManager keyguardManager;
    /**
     * True between onResume and onPause; NDKUnlockReceiver checks it through isGameResumed.
     */
    private boolean resumed;
    private int counter = 0;

    public NDKActivity() {
    	 this.params = new HashMap();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the NDKSurfaceView constructor below, which calls getInstance.
        instance = this;
        // It must be requested before setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        this.getWindow().setAttributes(params);
        this.keyguardManager = (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
        this.initDeviceParams();
        this.surfaceView = new NDKSurfaceView(this);
        // The render thread must exist before setContentView attaches the view, because the
        // surface callbacks forward to it.
        this.surfaceView.startThread();
        this.setContentView(surfaceView);
        this.handler = new ActivityHandler(this);
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * While the keyguard is showing, onAppResume is skipped. NDKUnlockReceiver calls it later, once
     * resumed is true.
     */
    protected void onResume() {
        super.onResume();
        Device.turnOnLight();
        if(!this.keyguardManager.inKeyguardRestrictedInputMode()) {
            GameEngine ge = GameEngine.getInstance();
            ge.onAppResume();
        }

        this.resumed = true;
    }

    protected void onPause() {
        super.onPause();
        Device.turnOffLight();
        GameEngine ge = GameEngine.getInstance();
        ge.onAppPause();
        this.resumed = false;
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public static NDKActivity getInstance() {
        return instance;
    }

    /**
     * Volume keys only change the SoundManager volume and never reach Input; every other key is
     * mapped by NDKKey and pressed. Super is called in every case, and its result is returned.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        SoundManager soundManager = SoundManager.getInstance();
        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            soundManager.increaseVolume();
        } else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            soundManager.decreaseVolume();
        } else {
            Input.pressKey(NDKKey.getKeyAction(keyCode));
        }

        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key, volume keys included, is mapped and released here.
        Input.releaseKey(NDKKey.getKeyAction(keyCode));
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Back reaches the game through onKeyDown/onKeyUp like every key; super.onKeyUp calls this for
     * a tracked Back after its release, so pressing it here again would give a second, unreleased
     * Back. Super is not called, so Back never finishes the activity by itself.
     */
    public void onBackPressed() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The UUID store is loaded first so it can stand in when the telephony device ID is null or
     * empty.
     */
    private void initDeviceParams() {
        UuidStore uuidStore = new UuidStore();
        uuidStore.load();
        TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        if(imei == null || imei.equals("")) {
            imei = uuidStore.getUuid();
        }

        this.params.put("imei", imei);
        this.params.put("channelId", "3");
        this.params.put("gameId", "0");
        (new ReportThread(this)).start();
    }

    public static int getCounter(NDKActivity activity) {
        return activity.counter;
    }

    public static int setCounter(NDKActivity activity, int i) {
        return activity.counter = i;
    }

    /**
     * Returns the value before incrementing; for example, it returns 0 and leaves the counter at
     * 1.
     */
    public static int getAndIncrementCounter(NDKActivity activity) {
        return activity.counter++;
    }

    public boolean isGameResumed() {
        return this.resumed;
    }
}
