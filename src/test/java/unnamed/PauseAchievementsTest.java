package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.GameHost;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** In game, the pause menu's "achievement" item opens the achievement list; closing it returns to the pause menu. */
@RunWith(RobolectricTestRunner.class)
public class PauseAchievementsTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
    }

    @After
    public void stop() {
        host.close();
    }

    /**
     * The scene description must contain the shown screen and must not contain the hidden one.
     */
    private void assertShown(String screen, String hidden) {
        assertTrue(host.describe(), host.describe().contains(screen));
        assertFalse(host.describe(), host.describe().contains(hidden));
    }

    @Test
    public void pauseItemOpensTheListAndCloseAndBackReturnToThePause() {
        host.waitFrames(240);
        host.command("ok");
        StageFlow.playSelectedLevel(host);
        synchronized (GameEngine.getInstance()) {
            // 25 kills is half of the 50-kill achievement.
            for (int i = 0; i < 25; i++) {
                AchievementManager.getInstance().countPlaneKill(); // 25 of 50 kills
            }
        }

        // Keys: MENU pauses, UP wraps from the first item to the last one, OK opens the list.
        host.command("menu");
        // Up from the first pause item wraps to the last one, the achievement item.
        host.command("up");
        host.command("ok");
        assertShown("ScrollMenuScreen", "PauseMenuScreen");
        synchronized (GameEngine.getInstance()) {
            // The stage stays frozen while the list is open.
            assertFalse(GameController.getInstance().getStage().isUpdatable());
            ScrollMenuScreen list = ReflectionHelpers.getField(GameController.getInstance(), "scrollMenu");
            Vector<?> rows = ReflectionHelpers.getField(list, "items");
            // Row 1's clip width of 109 follows from the 25 kills counted above.
            assertEquals(109, (int) ReflectionHelpers.getField(rows.get(1), "clipWidth"));
        }
        host.command("back");
        assertShown("PauseMenuScreen", "ScrollMenuScreen");

        // Touch: the item under the list of the pause menu, then the list's close button.
        host.tap(640, 525);
        assertShown("ScrollMenuScreen", "PauseMenuScreen");
        host.tap(470, 60);
        assertShown("PauseMenuScreen", "ScrollMenuScreen");
    }
}
