package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import host.GameHost;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * stage01's boss: it comes in with a part of each kind BossPartFactory builds, every gun fires its cannon's
 * formations, the hero's bullets wear it down, at half health the guns of its first step explode and vanish while
 * the others fight on, and its death holds the stage, then brings the result. Speed-ups: the camera is moved on to
 * just short of the boss's born point, and the hero is placed by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class BossTest {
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
    public void theBossComesFightsPartByPartAndItsDeathEndsTheStage() {
        host.waitFrames(240);
        host.command("ok");
        StageFlow.playSelectedLevel(host);
        GameScene stage = GameController.getInstance().getStage();
        Hero hero = stage.getHero();
        Boss boss = EnemyManager.getInstance().getBoss();
        synchronized (GameEngine.getInstance()) {
            // Moves the camera to just short of bp_boss (y 100), so the boss is born within the
            // 100-frame wait below rather than after the whole scroll.
            stage.getViewport().setY(130); // bp_boss sits at y 100
        }

        // Polls for at most 100 frames. The assertion after the loop reports a boss that never
        // came.
        for (int i = 0; i < 100 && !boss.isEnabled(); i++) {
            host.waitFrames(1);
        }
        synchronized (GameEngine.getInstance()) {
            assertTrue(boss.isEnabled()); // at its born point's enter point (640, -120) above the screen
            assertEquals(640f, boss.getX(), 0f);
            assertTrue(boss.getY() < stage.getViewport().getY());
        }

        // It comes with its parts: the body and one gun of each type, all open to the hero's bullets.
        Map<Class<?>, BossGun> parts = new HashMap<Class<?>, BossGun>();
        synchronized (GameEngine.getInstance()) {
            // Every route element's actor is a BossGun, the body included. Each must also be
            // listed among the manager's extras, which the hero's bullets are tested against.
            for (Object o : boss.routeGroup.getElements()) {
                BossGun part = (BossGun) ((Element) o).getActor();
                // Keyed by class, so two parts of one kind keep only the last. The check below
                // asks only that each kind is present.
                parts.put(part.getClass(), part);
                assertTrue(EnemyManager.getInstance().getExtras().contains(part));
            }
        }
        for (Class<?> kind : new Class<?>[] {BossBodyElement.class, MachineGun.class, AimGun.class, FixGun.class,
                TransformGun.class, LaserGun.class}) {
            assertTrue(kind.getSimpleName(), parts.containsKey(kind));
        }

        // Out of the boss's way, the hero waits until every gun has fired each formation of its cannon (the
        // laser as a beam) and the boss's bullets have hurt it.
        Set<String> fired = new HashSet<String>();
        Set<String> wanted = new HashSet<String>();
        for (String id : new String[] {"boss_line", "boss_aim", "boss_windmill", "boss_missile", "boss_swing",
                "boss_whip", "boss_laser"}) {
            wanted.add(id);
        }
        boolean beam = false;
        // Up to 700 frames. It stops early once a laser beam has been seen and every cannon
        // formation id has appeared.
        for (int i = 0; i < 700 && !(beam && fired.containsAll(wanted)); i++) {
            synchronized (GameEngine.getInstance()) {
                // Placed again every frame at x 100, screen y 600, so the hero stays out of the
                // boss's way while the camera scrolls.
                hero.setPosition(100, stage.getViewport().getY() + 600);
                for (Object o : stage.getUpdateList().getItems()) {
                    // Only emitters owned by a GunEmitter are counted, so the formations of enemy
                    // planes still on stage do not count.
                    if (ReflectionHelpers.getField(o, "parent") instanceof GunEmitter) {
                        fired.add((String) ReflectionHelpers.getField(o, "configName"));
                    }
                }
                for (Object child : stage.children) {
                    // With |= the flag stays true after a beam ends.
                    beam |= child instanceof EnemyLaser && ((EnemyLaser) child).isEnabled();
                }
            }
            host.waitFrames(1);
        }
        assertTrue(fired.toString(), beam);
        assertTrue(fired.toString(), fired.containsAll(wanted));
        synchronized (GameEngine.getInstance()) {
            // getMoveSpeed is read as the hero's health, which starts at 100. Below 100 means the
            // boss's bullets hit it.
            assertTrue(hero.getMoveSpeed() < 100);
            // The hero has not fired into the boss yet, so its health is still the full 600.
            assertEquals(600f, boss.getHealth(), 0f);

            // A homing shot whose target is gone does not keep it, with the guns to choose from.
            Missile seeker = new Missile(stage);
            Sprite gone = new Sprite();
            // A Sprite that was never added to the stage stands for a target that is gone.
            ReflectionHelpers.setField(seeker, "lockedTarget", gone);
            ReflectionHelpers.callInstanceMethod(seeker, "acquireTarget");
            assertNotSame(gone, ReflectionHelpers.getField(seeker, "lockedTarget"));

            // The aim gun follows the hero inside its sweep (210 to 330 degrees), not to a bound.
            AimGun aim = (AimGun) parts.get(AimGun.class);
            // Starting at 270 makes the gun turn toward the hero instead of already pointing at
            // it.
            ReflectionHelpers.setField(aim, "aimAngle", 270);
            // The offset (73, 200) puts the hero between 280 and 300 degrees from the gun. That is
            // inside the 210 to 330 sweep and far from both bounds, so an angle clamped to a bound
            // fails the equality.
            hero.setPosition(aim.getX() + 73, aim.getY() + 200);
            int toHero = aim.normalizeAngle((int) Trig.toDegrees(Trig.angleOfVector(aim.getX(), aim.getY(),
                    hero.getX(), hero.getY())));
            assertTrue(toHero > 280 && toHero < 300);
            aim.aimAtHero();
            assertEquals(toHero, (int) ReflectionHelpers.getField(aim, "currentAngle"));
        }

        // Under the boss, the hero's fire wears it down; at half health (ai_step 0: hp_percent 50) the machine,
        // aim and laser guns, which have no gun for step 1, explode and vanish, while the fixed and transform guns
        // go on into step 1.
        BossGun[] firstStep = {parts.get(MachineGun.class), parts.get(AimGun.class), parts.get(LaserGun.class)};
        boolean gone = false;
        // Up to 600 frames with the hero under the boss at x 640, firing into it.
        for (int i = 0; i < 600 && !gone; i++) {
            synchronized (GameEngine.getInstance()) {
                hero.setPosition(640, stage.getViewport().getY() + 600);
                // Set true only if all three first-step guns are both disabled and gone from the
                // extras.
                gone = true;
                for (BossGun gun : firstStep) {
                    gone &= !gun.isEnabled() && !EnemyManager.getInstance().getExtras().contains(gun);
                }
            }
            host.waitFrames(1);
        }
        synchronized (GameEngine.getInstance()) {
            assertTrue(gone);
            assertEquals(1, boss.getCurrentStep());
            // 300 is half of the boss's 600 health. The step change must come at or below it,
            // before death.
            assertTrue(boss.getHealth() > 0 && boss.getHealth() <= 300);
            assertTrue(parts.get(FixGun.class).isEnabled() && parts.get(TransformGun.class).isEnabled());
            assertTrue(parts.get(BossBodyElement.class).isEnabled());
        }

        // The rest of its health, then its parts fade out, the stage holds and the result comes.
        int distance = GameController.getInstance().getDistance();
        for (int i = 0; i < 600 && boss.getHealth() > 0; i++) {
            synchronized (GameEngine.getInstance()) {
                hero.setPosition(640, stage.getViewport().getY() + 600);
            }
            host.waitFrames(1);
        }
        assertTrue(boss.getHealth() <= 0);
        // Right at death the level is not yet done: the death holds the stage until the result
        // screen comes.
        assertFalse(boss.isLevelDone());
        StageFlow.waitFor(host, "ResultScreen");
        synchronized (GameEngine.getInstance()) {
            assertTrue(boss.isLevelDone());
            // The boss's kill adds at least 5000 to the score.
            assertTrue(GameController.getInstance().getDistance() >= distance + 5000);
            for (BossGun part : parts.values()) {
                assertFalse(part.isEnabled());
            }
        }

        // A paused animator that runs backward (loop off), as the aim gun's does, holds its frame.
        synchronized (GameEngine.getInstance()) {
            FrameAnimator frames = new FrameAnimator(AnimationCache.getInstance().load("boss"));
            // Played backward with loop off, then paused. After 100 updates it must still be
            // playing and not finished.
            frames.play(0x0C000000, -1);
            frames.setLoop(false);
            frames.pause();
            for (int i = 0; i < 100; i++) {
                frames.update();
            }
            assertTrue(frames.isPlaying() && !frames.isFinished());
        }
    }
}
