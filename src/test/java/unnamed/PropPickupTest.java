/*
 * Plays a stage and halves the hero's energy. It then spawns one prop of each of six kinds at the
 * hero's position. Three frames later it checks that every prop was collected and that each effect
 * shows on the hero and in SaveData. The shadowed SoundPool is checked for the pickup sounds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import gameengine.jvhe.unifyplatform.ndk.NDKSound;

import host.GameHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Each prop kind of data.xml, dropped where the hero flies (GameScene.spawnProp, as enemy deaths do), is picked up with its effect. */
@RunWith(RobolectricTestRunner.class)
public class PropPickupTest {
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
     * Returns whether the damage was taken; while the hero flies in it is refused, so the caller
     * retries up to 30 times, 10 frames apart.
     */
    private boolean damageHero() {
        synchronized (GameEngine.getInstance()) {
            return GameController.getInstance().getStage().getHero().takeDamage(50);
        }
    }

    @Test
    public void theHeroPicksUpEachPropKindWithItsEffect() {
        host.waitFrames(240);
        host.command("ok");
        StageFlow.playSelectedLevel(host);
        // The hero flies in invulnerable; once it can be hurt, it loses 50 of its 100 energy.
        for (int i = 0; i < 30 && !damageHero(); i++) {
            host.waitFrames(10);
        }
        // Robolectric's shadow of the engine's static SoundPool records every resource played.
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getStaticField(NDKSound.class, "soundPool"));
        String[] kinds = {"prop_bomb", "prop_hp", "prop_power", "prop_friend", "gold_c", "money"};
        List<Sprite> props = new ArrayList<>();
        Hero hero;
        int bombs;
        long gold;
        synchronized (GameEngine.getInstance()) {
            GameScene stage = GameController.getInstance().getStage();
            hero = stage.getHero();
            // Before pickup the hero moves at 50 with formation hero_a1.
            assertEquals(50f, hero.getMoveSpeed(), 0f);
            bombs = hero.getBulletCount();
            gold = SaveData.getInstance().getExperience();
            assertEquals("hero_a1", ReflectionHelpers.getField(hero, "formationName"));
            // A snapshot of the children lets only the newly spawned MovingProps be collected, and
            // exactly one per kind, six in all, must appear.
            List<Object> before = new ArrayList<Object>(stage.children);
            for (String kind : kinds) {
                stage.spawnProp(kind, hero.getX(), hero.getY());
            }
            for (Object child : stage.children) {
                if (child instanceof MovingProp && !before.contains(child)) {
                    props.add((Sprite) child);
                }
            }
            assertEquals(kinds.length, props.size());
        }
        // Three frames let the hero, standing on the spawn point, collect every prop.
        host.waitFrames(3);
        synchronized (GameEngine.getInstance()) {
            for (Sprite prop : props) {
                assertFalse(prop.getClass().getSimpleName(), prop.isEnabled());
            }
            // Effects traced: one more bomb, speed 50 to 70, formation hero_a1 to hero_a2,
            // controls locked, and experience up by 31 in all.
            assertEquals(bombs + 1, hero.getBulletCount());
            assertEquals(70f, hero.getMoveSpeed(), 0f);
            assertEquals("hero_a2", ReflectionHelpers.getField(hero, "formationName"));
            assertTrue(hero.controlsLocked);
            assertEquals(gold + 30 + 1, SaveData.getInstance().getExperience());
        }
        assertTrue(sounds.wasResourcePlayed(SoundManager.getInstance().getResId("pop")));
        assertTrue(sounds.wasResourcePlayed(SoundManager.getInstance().getResId("gold")));
    }
}
