/*
 * Runnable whose run starts the game through Launcher.start; the view passed in is only stored.
 */
package gameengine.jvhe.unifyplatform.ndk;

import unnamed.Launcher;

public class EnterGameEvent implements Runnable {
    final NDKSurfaceView surfaceView;

    public EnterGameEvent(NDKSurfaceView view) {
        surfaceView = view;
    }

    public void run() {
        Launcher.start();
    }
}
