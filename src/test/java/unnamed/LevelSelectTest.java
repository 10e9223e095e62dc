package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level select (LevelSelectScreen) between the title and the hero select. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
        // After 240 frames and OK on the title, the level select is showing.
        host.waitFrames(240);
        host.command("ok"); // title "start"
        host.waitFrames(40);
    }

    @After
    public void stop() {
        host.close();
    }

    private GameScreen screen() {
        return (GameScreen) GameEngine.getInstance().getScene();
    }

    private int selected() {
        synchronized (GameEngine.getInstance()) {
            return screen().getLevelSelect().getSelectedIndex();
        }
    }

    @Test
    public void choosesAnUnlockedLevelByKeysAndTapsAndGoesBackToTheTitle() {
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [LevelSelectScreen"));
        host.command("back");
        host.waitFrames(40);
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [TitleMenu"));
        host.command("ok");
        host.waitFrames(40);
        // Levels 0-2 unlocked, as PayConfirmScreen pushes a new unlocked level into the screen.
        synchronized (GameEngine.getInstance()) {
            // The save and the screen's max level are set together, as PayConfirmScreen does.
            SaveData.getInstance().setUnlockedLevel(2);
            screen().getLevelSelect().setMaxLevel(2);
        }
        // Right/left cycle within the unlocked slots only.
        host.command("right");
        host.command("right");
        assertEquals(2, selected());
        host.command("right");
        assertEquals(0, selected());
        host.command("left");
        assertEquals(2, selected());
        // The back button returns to the title.
        host.tap(1230, 693);
        host.waitFrames(40);
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [TitleMenu"));
        host.command("ok");
        host.waitFrames(40);
        // First tap on slot 1 highlights it, the second opens the hero select for level 1.
        host.tap(370, 360);
        assertEquals(1, selected());
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [LevelSelectScreen"));
        host.tap(370, 360);
        host.waitFrames(40);
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [HeroSelectScene"));
        assertEquals(1, selected());
    }

    @Test
    public void aLockedLevelCannotBeChosen() {
        // A fresh save unlocks level 0 only: taps on slot 3 and "right" stay on level 0.
        host.tap(583, 364);
        host.tap(583, 364);
        host.command("right");
        // The wait gives any scene change time to show.
        host.waitFrames(40);
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [LevelSelectScreen"));
        assertEquals(0, selected());
    }
}
