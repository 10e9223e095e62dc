/*
 * Unlocks the second level, allows one life and plays that level; the first death must disable the
 * hero and bring it back within 70 frames at full speed, and the second must end at the exit menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a stage after the first: the hero's death costs a life and it flies in again; with none left, game over. */
@RunWith(RobolectricTestRunner.class)
public class StageLivesTest {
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
     * Retries a fatal hit every 5 frames, up to 50 times, until takeDamage reports the hero dead,
     * and fails the test otherwise.
     */
    private void kill(Hero hero) {
        boolean dead = false;
        for (int i = 0; i < 50 && !dead; i++) {
            host.waitFrames(5);
            synchronized (GameEngine.getInstance()) {
                dead = hero.takeDamage(1000);
            }
        }
        assertTrue(dead);
    }

    @Test
    public void aDeathCostsALifeAndTheLastEndsInGameOver() {
        host.waitFrames(240);
        GameScreen screen = (GameScreen) GameEngine.getInstance().getScene();
        synchronized (GameEngine.getInstance()) {
            // Set under the engine's lock before ok, so the level select opens with level 1
            // reachable and right can move to it.
            SaveData.getInstance().setUnlockedLevel(1);
            SaveData.getInstance().setLives(1);
            screen.getLevelSelect().setMaxLevel(1);
        }
        host.command("ok");
        StageFlow.waitFor(host, "LevelSelectScreen");
        host.waitFrames(40);
        host.command("right");
        StageFlow.playSelectedLevel(host);
        assertEquals("scene_1", GameController.getInstance().getStage().getSceneName());
        Hero hero = GameController.getInstance().getStage().getHero();

        kill(hero);
        assertFalse(hero.isEnabled());
        host.waitFrames(70);
        synchronized (GameEngine.getInstance()) {
            assertTrue(hero.isEnabled());
            // Back in, the hero's move speed is restored to the saved energy.
            assertEquals(SaveData.getInstance().getEnergy(), hero.getMoveSpeed(), 0);
        }
        // The controller still holds the stage and the HUD, so one death did not end the run.
        assertTrue(host.describe(), host.describe().startsWith("GameController [BackgroundLayer, GameScene, HudOverlay"));

        kill(hero);
        StageFlow.waitFor(host, "ExitMenu");
    }
}
