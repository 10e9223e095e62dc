/*
 * Writes progress into SaveData and saves it. The host is then restarted with the SaveData
 * singleton field cleared, and the values are checked again. Finally it plays the highest unlocked
 * level, 7, and clears it. Unlike a level 0 clear in StageEndTest, which leads to the level
 * select, this one ends on the title.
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

/** Saved progress is read back when the game starts again; clearing the last level ends on the title. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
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
    public void progressLastsAndTheLastLevelEndsOnTheTitle() throws Exception {
        host.waitFrames(240);
        int gold;
        synchronized (GameEngine.getInstance()) {
            SaveData save = SaveData.getInstance();
            save.setUnlockedLevel(7);
            save.addExperience(500);
            save.setCoins(3);
            save.setEnergyKey("radiation");
            save.setPlayerName("around");
            assertTrue(save.save());
            // The experience is read after addExperience, so the check compares against the stored
            // total rather than assuming 500.
            gold = save.getExperience();
        }

        // The game starts again; a new process would hold no SaveData yet.
        host.close();
        // The static field is reset between closing the old host and starting the new one, so the
        // values below come from what the new host reads.
        ReflectionHelpers.setStaticField(SaveData.class, "instance", null);
        host = new GameHost();
        host.waitFrames(240);
        synchronized (GameEngine.getInstance()) {
            SaveData save = SaveData.getInstance();
            assertEquals(7, save.getUnlockedLevel());
            assertEquals(gold, save.getExperience());
            assertEquals(3, save.getCoins());
            assertEquals("radiation", save.getEnergyKey());
            assertEquals("around", save.getPlayerName());
        }

        // LEFT from level 0 wraps to the last unlocked level, the last one.
        host.command("ok");
        StageFlow.waitFor(host, "LevelSelectScreen");
        // With levels 0 to 7 unlocked, left from level 0 selects 7.
        host.command("left");
        StageFlow.playSelectedLevel(host);
        assertEquals(7, SaveData.getInstance().getCurrentLevel());
        // After the boss dies, a DelayScreen and then the ResultScreen come, and OK on the result
        // leads to the title.
        StageFlow.killBoss(host);
        StageFlow.waitFor(host, "DelayScreen");
        StageFlow.waitFor(host, "ResultScreen");
        host.command("ok");
        StageFlow.waitFor(host, "TitleMenu");
    }
}
