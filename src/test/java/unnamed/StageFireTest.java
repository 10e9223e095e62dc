/*
 * Chooses gust/track in the hero select, one step right of the default, and plays the stage. For
 * 150 frames it records the formation name of every emitter in the stage's update list, grouped by
 * parent: hero, left track or right track. Hero bullets are counted along the way. The hero must
 * fire only gust's current formation. Both wingmen must fire only the bullet formation of the
 * airplane friend named by track's first formation.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.GameHost;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a stage: the hero fires the formation of the element chosen in the hero select, its wingmen fire with it. */
@RunWith(RobolectricTestRunner.class)
public class StageFireTest {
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
    public void theHeroFiresTheChosenFormationAndItsWingmenFireToo() {
        host.waitFrames(240);
        host.command("ok");
        StageFlow.waitFor(host, "LevelSelectScreen");
        host.waitFrames(40);
        host.command("ok");
        StageFlow.waitFor(host, "HeroSelectScene");
        host.waitFrames(40);
        host.command("right"); // gust/track
        host.command("ok");
        StageFlow.waitFor(host, "HudOverlay");

        GameScene stage = GameController.getInstance().getStage();
        Set<String> heroFired = new HashSet<>();
        Set<String> leftFired = new HashSet<>();
        Set<String> rightFired = new HashSet<>();
        int heroBullets = 0;
        // Each of the 150 frames is sampled under the engine monitor and the engine advances
        // between samples.
        for (int i = 0; i < 150; i++) {
            synchronized (GameEngine.getInstance()) {
                for (Object item : stage.getUpdateList().getItems()) {
                    BaseEmitter emitter = (BaseEmitter) item;
                    // Every update-list item is cast to BaseEmitter; emitters with other parents
                    // go into a discarded set.
                    Set<String> fired = emitter.parent == stage.getHero() ? heroFired
                            : emitter.parent == stage.trackLeft ? leftFired
                            : emitter.parent == stage.trackRight ? rightFired : new HashSet<>();
                    fired.add(emitter.configName);
                }
                for (Object child : stage.children) {
                    // Enabled, non-piercing bullets are summed over all frames, so one bullet
                    // counts once per frame it lives; only a total above 0 is checked.
                    heroBullets += child instanceof Bullet && ((Bullet) child).isEnabled()
                            && !((Bullet) child).isPiercing() ? 1 : 0;
                }
            }
            host.waitFrames(1);
        }
        // Track's first formation names an airplane friend, and that friend's bullet formation id
        // is what both wingmen must fire.
        String wingmanFormation = GameConfig.getInstance().getAirplaneFriend(
                GameConfig.getInstance().getStoreItem("track").getFormations()[0]).getBulletFormationId();
        // Set equality means the hero fired gust's current formation and nothing else.
        assertEquals(Set.of(GameConfig.getInstance().getStoreItem("gust").getCurrentFormation()), heroFired);
        assertEquals(Set.of(wingmanFormation), leftFired);
        assertEquals(Set.of(wingmanFormation), rightFired);
        assertTrue(heroBullets > 0);
    }
}
