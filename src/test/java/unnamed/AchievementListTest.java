package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.GameHost;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The achievement list (ScrollMenuScreen) of the menu. No control opens it yet (the title
 * handles the name "achievement" with openScrollMenu(), but no button has it), so the test calls
 * openScrollMenu() as that name would.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementListTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
    }

    @After
    public void stop() {
        host.close();
    }

    private GameScreen screen() {
        return (GameScreen) GameEngine.getInstance().getScene();
    }

    private void openList() {
        // Opened under the engine lock so the call does not land in the middle of a frame.
        synchronized (GameEngine.getInstance()) {
            screen().openScrollMenu();
        }
        // Forty frames let the list open before the screen description is checked.
        host.waitFrames(40);
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [ScrollMenuScreen"));
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x stays at 200 and only y drives the scroll. Each event gets one frame to be processed.
        host.view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 200, y, 0));
        host.waitFrames(1);
    }

    private float scrollOffset(ScrollMenuScreen list) {
        synchronized (GameEngine.getInstance()) {
            // Read under the lock so a value is not caught mid-update.
            return ReflectionHelpers.getField(list, "scrollOffset");
        }
    }

    @Test
    public void showsProgressAndRewardScrollsByDragAndClosesByButtonAndBack() {
        // Startup gets 240 frames before any input.
        host.waitFrames(240);
        synchronized (GameEngine.getInstance()) {
            for (int i = 0; i < 25; i++) {
                AchievementManager.getInstance().countPlaneKill(); // 25 of 50 kills
            }
        }
        openList();
        ScrollMenuScreen list = ReflectionHelpers.getField(screen(), "scrollMenu");
        // One row per achievement: the progress bar is progress/value of 218 px, full once earned.
        Vector<?> rows = ReflectionHelpers.getField(list, "items");
        assertEquals(GameConfig.getInstance().getAchievements().size(), rows.size());
        assertEquals(218, (int) ReflectionHelpers.getField(rows.get(0), "clipWidth")); // daily login, earned
        // 25 of 50 kills gives 25 / 50 × 218 = 109 px.
        assertEquals(109, (int) ReflectionHelpers.getField(rows.get(1), "clipWidth")); // 25 of 50
        assertEquals(0, (int) ReflectionHelpers.getField(rows.get(2), "clipWidth"));
        assertEquals(20, ((AchievementItem) ReflectionHelpers.getField(rows.get(1), "owner")).getReward());

        // A drag up by 400 px scrolls the rows; on release it settles at the end of the list (11 rows
        // of 96 px in a 663 px view: -393).
        touch(MotionEvent.ACTION_DOWN, 600);
        // Four moves of 100 px each, from the down point at 600 to 200, make the 400 px drag.
        for (int y = 500; y >= 200; y -= 100) {
            touch(MotionEvent.ACTION_MOVE, y);
        }
        assertEquals(-400f, scrollOffset(list), 0f);
        touch(MotionEvent.ACTION_UP, 200);
        host.waitFrames(20);
        assertEquals(-393f, scrollOffset(list), 0f);

        // The close button and BACK return to the title.
        host.tap(470, 60);
        host.waitFrames(40);
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [TitleMenu"));
        openList();
        // list was fetched before closing, so this checks that closing or reopening resets that
        // same instance to 0.
        assertEquals(0f, scrollOffset(list), 0f);
        host.command("back");
        host.waitFrames(40);
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [TitleMenu"));
    }
}
