/*
 * Presses right and ok while the title's curtain runs, then checks after the curtain that neither
 * acted: the highlight is still 0 and the title still shown, while a key pressed afterwards moves
 * the highlight.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Keys pressed while the title's opening curtain (TitleCurtain) still runs are ignored, not kept for later. */
@RunWith(RobolectricTestRunner.class)
public class TitleCurtainTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
    }

    @After
    public void stop() {
        host.close();
    }

    private int highlighted() {
        // Both fields are private, so they are read by reflection from the current scene's title
        // menu.
        TitleMenu title = ReflectionHelpers.getField(GameEngine.getInstance().getScene(), "titleMenu");
        return ReflectionHelpers.getField(title, "selectedMainIndex");
    }

    @Test
    public void keysDuringTheCurtainAreIgnored() {
        // Polls one frame at a time, up to 400, so the keys land while the curtain is running.
        for (int i = 0; i < 400 && !TitleCurtain.curtainShown; i++) {
            host.waitFrames(1);
        }
        assertTrue("the curtain runs", TitleCurtain.curtainShown);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("still in the curtain", TitleCurtain.curtainShown);

        // 60 frames give any kept key time to act, so a highlight still at 0 shows none was kept.
        host.waitFrames(60);
        assertEquals(0, highlighted());
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [TitleMenu"));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("after the curtain keys work", 1, highlighted());
    }
}
