package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.GameHost;

import android.text.format.Time;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The daily login (NDKlogin) checked by AchievementManager at the start. */
@RunWith(RobolectricTestRunner.class)
public class DailyLoginTest {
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
    public void theFirstStartOfADayRecordsItAndEarnsTheDailyAchievement() throws Exception {
        host.waitFrames(240);
        Time today = new Time();
        today.setToNow();
        // "1945_login" holds year, month and day as three ints in that order. The first start of
        // the day writes it.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "1945_login");
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            assertEquals(today.year, in.readInt());
            // Time.month counts from 0 and is stored as is.
            assertEquals(today.month, in.readInt());
            assertEquals(today.monthDay, in.readInt());
        }
        // checkDaily: the type 0 achievement (Value 1, Reward 10) is earned and paid.
        AchievementItem daily = (AchievementItem) GameConfig.getInstance().getAchievements().get(0);
        assertEquals(0, daily.getType());
        assertTrue(daily.isUnlocked());
        assertEquals(1, daily.getProgress());
        // The experience equals the daily reward of 10, so it was paid exactly once.
        assertEquals(10, SaveData.getInstance().getExperience());

        // A second start that day is not a new day: it earns nothing, even where the achievement
        // file was lost. The first start of a later day is a new day.
        assertFalse(LoginBase.create().checkDailyLogin());
        synchronized (GameEngine.getInstance()) {
            // The achievement is reset, its file deleted and the manager rebuilt. Only the login
            // file is left to keep the day from counting again.
            daily.reset();
            new File(RuntimeEnvironment.getApplication().getFilesDir(), "stg2acmfile.bin").delete();
            ReflectionHelpers.callConstructor(AchievementManager.class);
            assertFalse(daily.isUnlocked());
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // A date one year back makes today a later day than the stored one.
            out.writeInt(today.year - 1);
            out.writeInt(today.month);
            out.writeInt(today.monthDay);
        }
        assertTrue(LoginBase.create().checkDailyLogin());
    }
}
