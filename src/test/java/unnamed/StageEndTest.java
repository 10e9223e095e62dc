/*
 * Plays level 0, kills its boss and checks that the clear unlocks level 1 both in memory and on
 * disk. It then plays level 1 and keeps damaging the hero until the game over menu appears. OK
 * there returns to the level select.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The end of a stage: clear (result screen, next level unlocked and saved) and game over. */
@RunWith(RobolectricTestRunner.class)
public class StageEndTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
    }

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void clearThenGameOverLeadToTheLevelSelect() {
        host.waitFrames(240);
        host.command("ok");
        StageFlow.playSelectedLevel(host);
        StageFlow.killBoss(host);

        // A distance above 0 shows the stage was played.
        StageFlow.waitFor(host, "ResultScreen");
        synchronized (GameEngine.getInstance()) {
            assertTrue(GameController.getInstance().getDistance() > 0);
            assertEquals(1, SaveData.getInstance().getUnlockedLevel());
            // A freshly constructed SaveData reads the file, so this checks what was written, not
            // the in-memory instance.
            SaveData written = ReflectionHelpers.callConstructor(SaveData.class);
            assertTrue(written.load());
            assertEquals(1, written.getUnlockedLevel());
        }
        // The tap on the result screen returns to the level select with the newly unlocked level 1
        // highlighted.
        host.tap(640, 657);
        StageFlow.waitFor(host, "LevelSelectScreen");
        LevelSelectScreen menu = ReflectionHelpers.getField(GameEngine.getInstance().getScene(), "levelSelect");
        assertEquals(1, menu.getSelectedIndex());

        // Level 1: the hero loses its only life.
        StageFlow.playSelectedLevel(host);
        assertEquals(1, SaveData.getInstance().getCurrentLevel());
        // Damage can be refused while the hero flies in, so 1000 is dealt every 10 frames, at most
        // 100 times, until ExitMenu shows.
        for (int i = 0; i < 100 && !host.describe().contains("ExitMenu"); i++) {
            synchronized (GameEngine.getInstance()) {
                GameController.getInstance().getStage().getHero().takeDamage(1000);
            }
            host.waitFrames(10);
        }
        StageFlow.waitFor(host, "ExitMenu");
        // OK on the game over menu leads to the level select.
        host.command("ok");
        StageFlow.waitFor(host, "LevelSelectScreen");
    }
}
