/*
 * Plays a stage with a given number of bought bombs, kept in SaveData's coins. It fires the
 * dark-hole bomb by the skill button tap and by OK, checking after each shot which store was drawn
 * on. The stage starts with 3 bombs, and the bought ones are spent only after those run out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.GameHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a stage: the skill button and OK fire the dark-hole bomb, from the stage's bombs, then SaveData's. */
@RunWith(RobolectricTestRunner.class)
public class StageBombTest {
    private GameHost host;
    /**
     * Set by play; both helpers read it.
     */
    private Hero hero;

    @Before
    public void start() throws Exception {
        host = new GameHost();
        host.waitFrames(240);
    }

    @After
    public void stop() {
        host.close();
    }

    /**
     * Coins stand for bought bombs here.
     */
    private void play(int boughtBombs) {
        synchronized (GameEngine.getInstance()) {
            SaveData.getInstance().setCoins(boughtBombs);
        }
        host.command("ok");
        StageFlow.playSelectedLevel(host);
        hero = GameController.getInstance().getStage().getHero();
        // Waits at most 150 frames until the hero is flying.
        for (int i = 0; i < 30 && !hero.isFlying(); i++) {
            host.waitFrames(5);
        }
    }

    /**
     * After one shot the stage count and the coins must equal the two expected values.
     */
    private void bombAndWait(String command, int stageBombs, int boughtBombs) {
        // A running bomb blocks a new one, so this waits up to 150 frames for the previous one to
        // end.
        for (int i = 0; i < 30 && DarkHoleBomb.darkHoleActive; i++) {
            host.waitFrames(5);
        }
        host.command(command);
        synchronized (GameEngine.getInstance()) {
            assertTrue(DarkHoleBomb.darkHoleActive);
            assertEquals(stageBombs, hero.getBulletCount());
            assertEquals(boughtBombs, SaveData.getInstance().getCoins());
        }
    }

    @Test
    public void theSkillButtonAndOkSpendTheStageBombsThenTheBoughtOne() {
        play(1);
        List<Enemy> targets = new ArrayList<>();
        // Waits up to 500 frames for enemies, so the bomb has targets to check.
        for (int i = 0; i < 100 && targets.isEmpty(); i++) {
            host.waitFrames(5);
            synchronized (GameEngine.getInstance()) {
                targets.addAll(EnemyManager.getInstance().getEnemies());
            }
        }
        assertFalse(targets.isEmpty());
        // Stage bombs go from 3 to 2 and the bought one is untouched.
        bombAndWait("tap 1250 700", 2, 1);
        host.command("ok"); // while the bomb runs, no second one
        // After 20 frames the count is still 2, so the OK sent during the bomb fired nothing.
        host.waitFrames(20);
        synchronized (GameEngine.getInstance()) {
            assertEquals(2, hero.getBulletCount());
            for (Enemy enemy : targets) {
                // Each enemy seen before the shot is either disabled or stopped.
                assertTrue(!enemy.isEnabled() || enemy.getMoveSpeed() <= 0);
            }
            for (Object child : GameController.getInstance().getStage().children) {
                assertFalse(child instanceof Bullet && ((Bullet) child).isEnabled() && ((Bullet) child).isPiercing());
            }
        }
        // Traced: 2 to 1, then 1 to 0 stage bombs, and the last shot takes coins from 1 to 0.
        bombAndWait("ok", 1, 1);
        bombAndWait("ok", 0, 1);
        bombAndWait("ok", 0, 0);
    }

    @Test
    public void theBombWithNoBombsLeftDoesNothing() {
        play(0);
        synchronized (GameEngine.getInstance()) {
            // Adding the negative count empties the stage bombs; with no coins either, neither OK
            // nor the tap starts a bomb.
            hero.addBullets(-hero.getBulletCount());
        }
        host.command("ok");
        host.tap(1250, 700);
        synchronized (GameEngine.getInstance()) {
            assertFalse(DarkHoleBomb.darkHoleActive);
            assertEquals(0, hero.getBulletCount());
            assertEquals(0, SaveData.getInstance().getCoins());
        }
    }
}
