package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a stage: the map loads and scrolls; the hero moves by the D-pad (tap, hold, diagonal) and follows a drag. */
@RunWith(RobolectricTestRunner.class)
public class StageFlyTest {
    private GameHost host;
    private GameScene stage;

    @Before
    public void start() throws Exception {
        host = new GameHost();
    }

    @After
    public void stop() {
        host.close();
    }

    /** Frame count, the hero's position on the screen, and the camera's Y, read together. */
    private float[] now() {
        synchronized (GameEngine.getInstance()) {
            float camera = stage.getViewport().getY();
            return new float[] {GameEngine.getInstance().getFrameCount(), stage.getHero().getX(),
                    stage.getHero().getY() - camera, camera};
        }
    }

    private void keys(int action, int... codes) {
        for (int code : codes) {
            if (action == KeyEvent.ACTION_DOWN) {
                host.activity.onKeyDown(code, new KeyEvent(action, code));
            } else {
                host.activity.onKeyUp(code, new KeyEvent(action, code));
            }
        }
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        host.view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        host.waitFrames(1);
    }

    @Test
    public void theMapScrollsAndTheHeroFliesByKeysAndDrag() {
        host.waitFrames(240);
        host.command("ok");
        StageFlow.playSelectedLevel(host);
        stage = GameController.getInstance().getStage();
        synchronized (GameEngine.getInstance()) {
            assertTrue(stage.children.stream().anyMatch(c -> c instanceof SpawnGate));
            assertTrue(stage.children.stream().anyMatch(c -> c instanceof TimedTrigger));
        }
        for (int i = 0; i < 30 && !stage.getHero().isFlying(); i++) {
            host.waitFrames(5);
        }
        int step = stage.getHero().getStartX();
        int scroll = stage.getScrollOffset();
        assertTrue(step > 0 && scroll > 0);

        // The camera climbs the map by the level's speed each frame.
        float[] a = now();
        host.waitFrames(5);
        float[] b = now();
        assertEquals(-scroll * (b[0] - a[0]), b[3] - a[3], 0.01);

        // A tap moves half a step, a held key a full step each frame, two held keys diagonally.
        host.command("left");
        b = now();
        assertEquals(a[1] - step / 2, b[1], 0.01);
        keys(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        host.waitFrames(3);
        a = now();
        host.waitFrames(5);
        b = now();
        keys(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(step * (b[0] - a[0]), b[1] - a[1], 0.01);
        assertEquals(a[2], b[2], 0.01);
        host.waitFrames(3);
        keys(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        host.waitFrames(3);
        a = now();
        host.waitFrames(4);
        b = now();
        keys(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(-step * (b[0] - a[0]), Math.hypot(b[1] - a[1], b[2] - a[2]) * Math.signum(b[1] - a[1]), 0.1);
        assertEquals(b[1] - a[1], b[2] - a[2], 0.1);

        // A drag moves the hero as far as the finger.
        host.waitFrames(5);
        a = now();
        touch(MotionEvent.ACTION_DOWN, 600, 400);
        touch(MotionEvent.ACTION_MOVE, 600, 400);
        host.waitFrames(1);
        for (int i = 1; i <= 6; i++) {
            touch(MotionEvent.ACTION_MOVE, 600 + 8 * i, 400 - 5 * i);
        }
        host.waitFrames(5);
        touch(MotionEvent.ACTION_UP, 648, 370);
        b = now();
        assertEquals(48, b[1] - a[1], 0.1);
        assertEquals(-30, b[2] - a[2], 0.1);
    }
}
