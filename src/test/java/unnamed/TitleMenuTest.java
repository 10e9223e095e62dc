/*
 * Walks the title highlight through indices 0 to 2 with left and right, checking the wrap both
 * ways, then confirms start and expects the level select once a fade has run.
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

/** The title menu: left/right move the highlight over start, about, store; ok on start fades to the level select. */
@RunWith(RobolectricTestRunner.class)
public class TitleMenuTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
        host.waitFrames(240);
    }

    @After
    public void stop() {
        host.close();
    }

    private int highlighted() {
        TitleMenu title = ReflectionHelpers.getField(GameEngine.getInstance().getScene(), "titleMenu");
        // Same reflective read as the other title tests: the title menu's private selected index.
        return ReflectionHelpers.getField(title, "selectedMainIndex");
    }

    @Test
    public void keysMoveTheHighlightAndOkOnStartOpensTheLevelSelect() {
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [TitleMenu"));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, highlighted());
        host.key(KeyEvent.KEYCODE_DPAD_LEFT);
        // From 1 the first left reaches 0, the second wraps to 2.
        host.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("left from start wraps to the last button", 2, highlighted());
        // Right from the last button wraps back to 0.
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, highlighted());

        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("the fade runs first", host.describe().startsWith("GameScreen [TitleMenu"));
        // 30 frames cover the fade, after which the level select heads the scene.
        host.waitFrames(30);
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [LevelSelectScreen"));
    }
}
