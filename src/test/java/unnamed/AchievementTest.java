package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import gameengine.jvhe.unifyplatform.ndk.NDKSound;
import host.GameHost;

import android.media.SoundPool;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** An achievement earned in play, its reward, banner, sound and save. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {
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
    public void aBombEarnsItsAchievementWithRewardBannerSoundAndSave() throws Exception {
        host.waitFrames(240);
        for (String line : new String[] {"ok", "wait 40", "ok", "wait 40", "ok", "wait 260"}) {
            host.command(line); // title "start", level 0, hero select "play": the level runs
        }
        // describe() is the failure message, so a failure shows which screen the game is on.
        assertTrue(host.describe(), host.describe().startsWith("GameController"));
        Vector<?> achievements = GameConfig.getInstance().getAchievements();
        AchievementItem bombUsed = (AchievementItem) achievements.get(7); // Type 7, Value 1, Reward 10
        assertEquals(7, bombUsed.getType());
        assertFalse(bombUsed.isUnlocked());
        int gold = SaveData.getInstance().getExperience();
        // Cleared so the later check only sees sounds played after the bomb.
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getStaticField(NDKSound.class, "soundPool"));
        sounds.clearPlayed();

        host.command("ok"); // OK in play fires the bomb: Hero.regenerate -> countBombUse
        assertTrue(bombUsed.isUnlocked());
        assertEquals(1, bombUsed.getProgress());
        // The reward of 10 is added within the same command that earns it.
        assertEquals(gold + 10, SaveData.getInstance().getExperience());

        // The banner slides in (y -45 -> 45) showing it and plays its sound.
        AchievementBanner banner = AchievementBanner.getInstance();
        // Polls at most 100 times, 5 frames apart (500 frames), for state 3, where the banner
        // rests.
        for (int i = 0; i < 100 && (byte) ReflectionHelpers.getField(banner, "state") != 3; i++) {
            host.waitFrames(5);
        }
        synchronized (GameEngine.getInstance()) {
            assertSame(bombUsed, ReflectionHelpers.getField(banner, "achievement"));
            assertEquals(45f, ((Vector3) ReflectionHelpers.getField(banner, "position")).getY(), 0f);
        }
        assertTrue(sounds.wasResourcePlayed(SoundManager.getInstance().getResId("achievement")));

        // Restarting the level (pause, "reStart") saves the achievements with their progress.
        for (String line : new String[] {"back", "wait 5", "down", "ok", "wait 60"}) {
            host.command(line);
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stg2acmfile.bin");
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The file starts with a version string.
            assertEquals("1.0.0", in.readUTF());
            in.skipBytes(7 * 5); // int progress + boolean unlocked per achievement before it
            // Seven records of 5 bytes (4 for the int, 1 for the boolean) are skipped, so this
            // reads achievement 7.
            assertEquals(1, in.readInt());
            assertTrue(in.readBoolean());
        }

        // Levels unlocked one after another from three below the last make the reverse streak.
        synchronized (GameEngine.getInstance()) {
            AchievementManager manager = AchievementManager.getInstance();
            // Levels 5 to 7, each recorded right after it is unlocked, give a streak of 3.
            for (int level = 5; level <= 7; level++) {
                SaveData.getInstance().setUnlockedLevel(level);
                manager.recordLevelResult();
            }
            assertTrue(manager.hasReverseStreak(3));
        }
    }
}
