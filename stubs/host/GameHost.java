// Stands in for the device around the game: builds NDKActivity under Robolectric, gives its view a
// 1280x720 surface, sends remote keys and taps, pauses and resumes the activity, lets frames pass and
// describes the current scene. The starter and the tests drive the game through it alike.
package host;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import gameengine.jvhe.unifyplatform.ndk.NDKSurfaceView;
import gameengine.jvhe.unifyplatform.ndk.stg2tv.NDKActivity;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Actor;
import unnamed.GameEngine;
import unnamed.Scene;

public class GameHost {
    /** GameEngine's frame limit (Launcher.start). */
    public static final int FRAME_MS = 33;
    public final ReportServer reportServer;
    public final ActivityController<NDKActivity> controller;
    public final NDKActivity activity;
    public final NDKSurfaceView view;

    /** Starts the report server first: onCreate already starts the report. */
    public GameHost() throws IOException {
        reportServer = new ReportServer();
        addMediaInfos(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(NDKActivity.class).setup();
        activity = controller.get();
        view = (NDKSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric calls no surface callback; created must come before changed (changed first blocks).
        view.surfaceCreated(view.getHolder());
        // Always 1280x720, unlike a device, which reports its real surface size; the tests' tap
        // coordinates assume this size.
        view.surfaceChanged(view.getHolder(), PixelFormat.RGB_565, 1280, 720);
    }

    /** Every raw resource gets media info under the source MediaPlayer.create uses (without it, create gives null). */
    private static void addMediaInfos(Context context) {
        Resources res = context.getResources();
        for (int type = 1; type < 0x20; type++) {
            for (int id = 0x7f000000 | type << 16; ; id++) {
                try {
                    if (!"raw".equals(res.getResourceTypeName(id))) break;
                } catch (Resources.NotFoundException e) {
                    break;
                }
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                        + context.getPackageName() + "/" + id), new ShadowMediaPlayer.MediaInfo(60000, 0));
            }
        }
    }

    /** Runs one typed command (up, down, left, right, ok, back, menu, volup, voldown, background, foreground,
     *  tap X Y, wait N); false if unknown. */
    public boolean command(String line) {
        String[] word = line.trim().split("\\s+");
        switch (word[0]) {
            case "up": key(KeyEvent.KEYCODE_DPAD_UP); return true;
            case "down": key(KeyEvent.KEYCODE_DPAD_DOWN); return true;
            case "left": key(KeyEvent.KEYCODE_DPAD_LEFT); return true;
            case "right": key(KeyEvent.KEYCODE_DPAD_RIGHT); return true;
            case "ok": key(KeyEvent.KEYCODE_DPAD_CENTER); return true;
            case "back": key(KeyEvent.KEYCODE_BACK); return true;
            case "menu": key(KeyEvent.KEYCODE_MENU); return true;
            case "volup": key(KeyEvent.KEYCODE_VOLUME_UP); return true;
            case "voldown": key(KeyEvent.KEYCODE_VOLUME_DOWN); return true;
            case "background": controller.pause(); waitFrames(1); return true;
            case "foreground": controller.resume(); waitFrames(1); return true;
            case "tap": tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); return true;
            case "wait": waitFrames(Integer.parseInt(word[1])); return true;
            default: return false;
        }
    }

    /** A press and a release through the activity, one frame apart. */
    public void key(int keyCode) {
        // Calls the handlers directly, unlike a device, which passes keys through
        // dispatchKeyEvent. So a BACK sent here never reaches onBackPressed.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        waitFrames(1);
        activity.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        waitFrames(1);
    }

    /** As key, but dispatched as a device does (Activity.dispatchKeyEvent tracks BACK: onBackPressed on its up). */
    public void dispatchKey(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        waitFrames(1);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        waitFrames(1);
    }

    /** A touch down and up at surface pixel (x, y). */
    public void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        waitFrames(1);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        waitFrames(1);
    }

    /** The render thread is a real thread: wait until it has run n more engine updates. */
    public void waitFrames(int n) {
        long deadline = System.currentTimeMillis() + 2000 + n * 4L * FRAME_MS;
        int target = frameCount() + n;
        while (frameCount() < target) {
            if (System.currentTimeMillis() > deadline) {
                System.err.println("host: no more frames (the render thread stalled or ended)");
                break;
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // The main looper's clock follows the frames that passed.
        ShadowLooper.idleMainLooper(n * (long) FRAME_MS, TimeUnit.MILLISECONDS);
    }

    public int frameCount() {
        GameEngine engine = GameEngine.getInstance();
        synchronized (engine) {
            return engine.getFrameCount();
        }
    }

    /** The current scene's class and its enabled, visible screens, e.g. "GameScreen [TitleMenu]". */
    public String describe() {
        GameEngine engine = GameEngine.getInstance();
        synchronized (engine) {
            Scene scene = engine.getScene();
            if (scene == null) {
                return "none []";
            }
            StringBuilder line = new StringBuilder(scene.getClass().getSimpleName()).append(" [");
            List<?> children = ReflectionHelpers.getField(scene, "children");
            for (Object child : children) {
                Actor screen = (Actor) child;
                if (screen.isEnabled() && screen.isVisible()) {
                    line.append(line.charAt(line.length() - 1) == '[' ? "" : ", ")
                            .append(screen.getClass().getSimpleName());
                }
            }
            return line.append(']').toString();
        }
    }

    public void close() {
        reportServer.stop();
        controller.pause().stop().destroy();
    }
}
