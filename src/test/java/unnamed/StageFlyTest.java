package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import gameengine.jvhe.unifyplatform.ndk.NDKGraphics;

import host.GameHost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
        // All four values are read under one lock, so they come from the same frame.
        synchronized (GameEngine.getInstance()) {
            float camera = stage.getViewport().getY();
            return new float[] {GameEngine.getInstance().getFrameCount(), stage.getHero().getX(),
                    stage.getHero().getY() - camera, camera};
        }
    }

    /**
     * Unlike host.command, which taps, these go straight to the activity. A key stays held until
     * its ACTION_UP is sent.
     */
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
        // Down time and event time are the same. One frame follows every event, so the game sees
        // each event on its own.
        long t = SystemClock.uptimeMillis();
        host.view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        host.waitFrames(1);
    }

    @Test
    public void theMapScrollsAndTheHeroFliesByKeysAndDrag() throws IOException {
        host.waitFrames(240);
        host.command("ok");
        StageFlow.playSelectedLevel(host);
        stage = GameController.getInstance().getStage();
        synchronized (GameEngine.getInstance()) {
            // The map is loaded, since its born and warn points are already on the stage.
            assertTrue(GameController.getInstance().isDone());
            assertTrue(stage.children.stream().anyMatch(c -> c instanceof BornPoint));
            assertTrue(stage.children.stream().anyMatch(c -> c instanceof WarnPoint));
        }
        for (int i = 0; i < 30 && !stage.getHero().isFlying(); i++) {
            host.waitFrames(5);
        }
        // getStartX is used as the per-frame movement step.
        int step = stage.getHero().getStartX();
        int scroll = stage.getScrollOffset();
        assertTrue(step > 0 && scroll > 0);

        // The camera climbs the map by the level's speed each frame.
        float[] a = now();
        host.waitFrames(5);
        float[] b = now();
        // Negative because the camera's Y falls as it climbs. For example, scroll 2 over 5 frames
        // moves it by −10.
        assertEquals(-scroll * (b[0] - a[0]), b[3] - a[3], 0.01);

        // A tap moves half a step, a held key a full step each frame, two held keys diagonally.
        host.command("left");
        b = now();
        // The hero's X does not change while the map scrolls, so the earlier reading still holds.
        // The integer halving means a step of 5 moves 2.
        assertEquals(a[1] - step / 2, b[1], 0.01);
        keys(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Three frames pass first, so the measured span begins with the key already held.
        host.waitFrames(3);
        a = now();
        host.waitFrames(5);
        b = now();
        keys(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(step * (b[0] - a[0]), b[1] - a[1], 0.01);
        // The screen Y stays the same, because the hero moves along with the camera.
        assertEquals(a[2], b[2], 0.01);
        host.waitFrames(3);
        keys(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        host.waitFrames(3);
        a = now();
        host.waitFrames(4);
        b = now();
        keys(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        // The distance along the diagonal is one step per frame, with the sign taken from X. For
        // example, a step of 6 over 4 frames gives 24, about 16.97 on each axis.
        assertEquals(-step * (b[0] - a[0]), Math.hypot(b[1] - a[1], b[2] - a[2]) * Math.signum(b[1] - a[1]), 0.1);
        // Left and up move the same amount on each axis, and both are negative.
        assertEquals(b[1] - a[1], b[2] - a[2], 0.1);

        // A drag moves the hero as far as the finger.
        host.waitFrames(5);
        a = now();
        // A down followed by a move at the same point sets where the drag starts.
        touch(MotionEvent.ACTION_DOWN, 600, 400);
        touch(MotionEvent.ACTION_MOVE, 600, 400);
        host.waitFrames(1);
        for (int i = 1; i <= 6; i++) {
            // Six moves of (+8, −5) add up to (+48, −30).
            touch(MotionEvent.ACTION_MOVE, 600 + 8 * i, 400 - 5 * i);
        }
        // The hero gets time to catch up with the finger before it lifts.
        host.waitFrames(5);
        touch(MotionEvent.ACTION_UP, 648, 370);
        b = now();
        assertEquals(48, b[1] - a[1], 0.1);
        assertEquals(-30, b[2] - a[2], 0.1);

        // A map that cannot be read draws no layers; a layer scrolled at half speed draws its
        // tiles back by its own offset, as it does its actors.
        synchronized (GameEngine.getInstance()) {
            TileMap map = new TileMap();
            map.loadMap("/no-such-map.scene");
            // Rendering a map that failed to load must not throw.
            map.render(new NDKGraphics());
            // Set by hand: 32 px tiles, a 20 × 20 grid of 400 cells, and 5 × 5 of them visible.
            map.tileWidth = map.tileHeight = 32;
            map.tilesetCols = 1;
            map.gridWidth = map.gridHeight = 20;
            map.visibleCols = map.visibleRows = 5;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // A scroll factor of 0.5 on each axis. The cells follow as two shorts each.
            out.writeFloat(0.5f);
            out.writeFloat(0.5f);
            out.writeBoolean(false);
            for (int i = 0; i < 400; i++) {
                out.writeShort(0);
                out.writeShort(0);
            }
            TileLayer layer = new TileLayer(map, new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
            map.getViewport().setBounds(1000, 1000);
            // The camera is at x 100, so this half-speed layer is offset by 50.
            map.getViewport().move(100, 0);
            List<Float> tileXs = new ArrayList<>();
            NDKGraphics screen = new NDKGraphics() {
                @Override
                public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int flip, int x, int y, int anchor) {
                    tileXs.add(translate_x() + x);
                }
            };
            screen.translate2D(-100, 0); // TileMap.render's camera
            layer.render(screen);
            assertEquals(32 - 50, tileXs.get(0), 0.01f); // column 1, less the scaled offset 50
            // A layer whose cells end early draws nothing.
            tileXs.clear();
            // Only 100 bytes are given: the 9-byte header and 22 of the 400 cells.
            new TileLayer(map, new DataInputStream(new ByteArrayInputStream(bytes.toByteArray(), 0, 100))).render(screen);
            assertTrue(tileXs.isEmpty());
        }
    }
}
