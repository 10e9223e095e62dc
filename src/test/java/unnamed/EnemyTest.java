package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import gameengine.jvhe.unifyplatform.ndk.NDKSound;

import host.GameHost;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * The enemies of stage01 as the stage brings them: air planes and tanks come from their born points and follow their
 * tracks, planes fire their formations, hurt the hero by bullets and on contact, fall to the hero's bullets with
 * their explosion, score and drops. Speed-ups: the hero is placed by the test, and for the later waves the camera is
 * moved on to their born points.
 */
@RunWith(RobolectricTestRunner.class)
public class EnemyTest {
    private GameHost host;
    private GameScene stage;
    private Hero hero;

    @Before
    public void start() throws Exception {
        host = new GameHost();
    }

    @After
    public void stop() {
        host.close();
    }

    /**
     * Position relative to the camera's top. A negative value means above the top edge.
     */
    private float screenY(Actor actor) {
        return actor.getY() - stage.getViewport().getY();
    }

    /** The first enabled enemy of the class (and tag, if given), within 300 frames. */
    private Enemy waitForEnemy(Class<?> kind, String tag) {
        // Gives up after 300 frames, with the scene's description in the error.
        for (int i = 0; i < 300; i++) {
            synchronized (GameEngine.getInstance()) {
                for (Object o : EnemyManager.getInstance().getEnemies()) {
                    Enemy enemy = (Enemy) o;
                    if (kind.isInstance(enemy) && enemy.isEnabled() && (tag == null || tag.equals(enemy.tag))) {
                        return enemy;
                    }
                }
            }
            host.waitFrames(1);
        }
        throw new AssertionError("no " + tag + " came: " + host.describe());
    }

    private boolean enabledChild(Class<?> kind, String tag) {
        return child(kind, tag, true);
    }

    /** A drop may already be picked up (disabled) by the hero parked below: any has dropped it. */
    private boolean child(Class<?> kind, String tag, boolean enabled) {
        // Every stage child is taken to be a Sprite. Effects match by their data id, all others by
        // tag.
        for (Object child : stage.children) {
            Sprite sprite = (Sprite) child;
            // With enabled false, disabled children count too.
            if (kind.isInstance(sprite) && (sprite.isEnabled() || !enabled)
                    && tag.equals(sprite instanceof EffectSprite ? ((EffectSprite) sprite).data.getId() : sprite.tag)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void enemiesComeFollowTheirTracksFireHurtAndDie() {
        host.waitFrames(240);
        host.command("ok");
        StageFlow.playSelectedLevel(host);
        stage = GameController.getInstance().getStage();
        hero = stage.getHero();

        // bp_air1: the first e_basic enters above the top edge at its enter_x (200), on t_down.
        Enemy first = waitForEnemy(BattlePlane.class, "e_basic");
        float y0;
        int frame;
        synchronized (GameEngine.getInstance()) {
            assertEquals(200f, first.getX(), 0f);
            assertTrue(first.trackPath instanceof TrackMover);
            assertTrue(screenY(first) < 0);
        }

        // bp_ground1: the first tank enters above the top edge at its enter_x (300) and drives down t_ground at
        // its own speed (2 px a frame on screen, while the map scrolls by 3).
        Enemy tank = waitForEnemy(Tank.class, null);
        synchronized (GameEngine.getInstance()) {
            assertEquals(300f, tank.getX(), 0f);
            assertTrue(tank.trackPath instanceof TrackMover);
            y0 = screenY(tank);
            frame = GameEngine.getInstance().getFrameCount();
            assertTrue(y0 < 0);
        }
        host.waitFrames(10);
        synchronized (GameEngine.getInstance()) {
            assertEquals(300f, tank.getX(), 0f);
            // The speed is divided by the frames that actually passed, not by the 10 waited. For
            // example, 20 px over 10 frames gives 2, within a tolerance of 0.3.
            assertEquals(2f, (screenY(tank) - y0) / (GameEngine.getInstance().getFrameCount() - frame), 0.3f);
        }

        // Parked between the planes' lanes, the hero is hit by their aimed shots (b_enemy: 5).
        float hp = 100;
        for (int i = 0; i < 200 && hp == 100; i++) {
            synchronized (GameEngine.getInstance()) {
                hero.setPosition(530, stage.getViewport().getY() + 600);
                hp = hero.getMoveSpeed();
            }
            host.waitFrames(1);
        }
        // A loss that is a multiple of 5 means only b_enemy shots hit, not the contact damage of
        // 10.
        assertEquals(0f, (100 - hp) % 5, 0f);
        assertTrue(hp < 100);

        // Parked under another e_basic, the hero's own fire brings it down: explosion, sound, score and both
        // of its drops (rates 20 %, made sure by a generator that always draws 0).
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getStaticField(NDKSound.class, "soundPool"));
        Enemy target = waitForEnemy(BattlePlane.class, "e_basic");
        // The real generator is kept so the finally block can put it back even when an assertion
        // fails.
        Random random = Randoms.random;
        int distance;
        synchronized (GameEngine.getInstance()) {
            distance = GameController.getInstance().getDistance();
            // nextInt always returns 0, so both 20 % drop rolls succeed.
            Randoms.random = new Random() {
                @Override
                public int nextInt(int bound) {
                    return 0;
                }
            };
        }
        try {
            for (int i = 0; i < 200 && target.isEnabled(); i++) {
                synchronized (GameEngine.getInstance()) {
                    hero.setPosition(target.getX(), stage.getViewport().getY() + 600);
                }
                host.waitFrames(1);
            }
            synchronized (GameEngine.getInstance()) {
                // Restored before the assertions. The finally block restores it again if the loop
                // throws.
                Randoms.random = random;
                assertTrue(target.isDead());
                // The kill adds at least 100 to the score.
                assertTrue(GameController.getInstance().getDistance() >= distance + 100);
                assertTrue(enabledChild(EffectSprite.class, "fx_boom"));
                // With false, a drop the hero has already picked up (disabled) still counts.
                assertTrue(child(HpProp.class, "prop_hp", false));
                assertTrue(child(BombProp.class, "prop_bomb", false));
            }
            assertTrue(sounds.wasResourcePlayed(SoundManager.getInstance().getResId("explode")));
        } finally {
            Randoms.random = random;
        }

        // bp_air2 and bp_air3 (camera moved on to them): flown onto an e_gunner (hp 40), the hero is hurt by
        // its attack (10) and rams it down with its own (20); parked at the right edge, it sees e_swoop loop on
        // t_circle after t_swoop and fire fireworks, e_gunner fire in turn a circle spread, rockets, blasts that
        // burst into rings, and missiles.
        synchronized (GameEngine.getInstance()) {
            // Moves the camera on to the born points of bp_air2 and bp_air3.
            stage.getViewport().setY(1000);
        }
        Enemy rammed = null;
        for (int i = 0; i < 300 && rammed == null; i++) {
            synchronized (GameEngine.getInstance()) {
                hero.setPosition(1240, stage.getViewport().getY() + 600);
                for (Object o : EnemyManager.getInstance().getEnemies()) {
                    Enemy enemy = (Enemy) o;
                    // Only a gunner more than 100 px into the screen is taken. The last match in
                    // the list wins.
                    if ("e_gunner".equals(enemy.tag) && enemy.isEnabled() && screenY(enemy) > 100) {
                        rammed = enemy;
                    }
                }
            }
            host.waitFrames(1);
        }
        synchronized (GameEngine.getInstance()) {
            hp = hero.getMoveSpeed();
            // The hero is set right on the gunner to force contact. Two frames give the collision
            // time to resolve.
            hero.setPosition(rammed.getX(), rammed.getY());
        }
        host.waitFrames(2);
        synchronized (GameEngine.getInstance()) {
            // At least 10 lost, the gunner's attack.
            assertTrue(hero.getMoveSpeed() <= hp - 10);
            assertTrue(rammed.isDead());
        }
        Set<String> fired = new HashSet<String>();
        Set<String> wanted = new HashSet<String>();
        for (String id : new String[] {"enemy_fan", "enemy_spread", "enemy_rocket", "enemy_blast", "blast_ring",
                "enemy_missile"}) {
            wanted.add(id);
        }
        boolean looping = false;
        for (int i = 0; i < 600 && !(looping && fired.containsAll(wanted)); i++) {
            synchronized (GameEngine.getInstance()) {
                hero.setPosition(1240, stage.getViewport().getY() + 600);
                for (Object o : stage.getUpdateList().getItems()) {
                    // An emitter counts only once it has finished. blast_ring comes from the
                    // enemy_blast bullets that burst.
                    if (((BaseEmitter) o).isFinished()) { // all its volleys fired
                        fired.add((String) ReflectionHelpers.getField(o, "configName"));
                    }
                }
                for (Object o : EnemyManager.getInstance().getEnemies()) {
                    Enemy enemy = (Enemy) o;
                    if (enemy.trackPath instanceof LoopingTrack && enemy.isEnabled()) {
                        // Phase 1 is the t_circle loop that follows t_swoop.
                        looping |= ((Integer) ReflectionHelpers.getField(enemy.trackPath, "phase")) == 1;
                    }
                }
            }
            host.waitFrames(1);
        }
        assertTrue(looping);
        assertTrue(fired.toString(), fired.containsAll(wanted));

        // An index past the last formation is logged and gives none.
        assertNull(new EnemyPlaneDef().getFormation(0));
        assertNull(new EnemyPlaneDef().getFormationId(0));
        assertNull(new CannonDef().getFormationName(0));

        // One bullet between two angles, or two on a swing, flies at a real angle.
        synchronized (GameEngine.getInstance()) {
            List<Bullet> shot = new ArrayList<Bullet>();
            // The pool is overridden to record every bullet it hands out.
            BulletPool pool = new BulletPool(stage, 2, 8) {
                @Override
                public Object acquire() {
                    Object bullet = super.acquire();
                    shot.add((Bullet) bullet);
                    return bullet;
                }
            };
            FanShooter fan = new FanShooter(stage);
            fan.load("enemy_spread");
            fan.bulletCount = 1;
            RandomFanShooter randomFan = new RandomFanShooter(stage);
            randomFan.load("enemy_fan");
            randomFan.bulletCount = 1;
            ArcShooter swing = new ArcShooter(stage);
            swing.load("boss_swing");
            swing.bulletCount = 2;
            for (BaseEmitter shooter : new BaseEmitter[] {fan, randomFan, swing}) {
                // Each shooter fires one update and is then taken off the update list, so the
                // stage does not fire it again.
                shooter.start(pool, false, null, 0, 0);
                shooter.update();
                stage.getUpdateList().remove(shooter);
            }
            // 1 + 1 + 2 = 4 bullets.
            assertEquals(4, shot.size());
            for (Bullet bullet : shot) {
                // getDepth is checked as the bullet's angle. NaN or infinity fails here.
                assertTrue(Float.isFinite(bullet.getDepth()));
            }
        }
    }
}
