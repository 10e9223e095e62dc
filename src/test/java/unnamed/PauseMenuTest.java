/*
 * Plays a stage and works the pause menu by the HUD button, back, menu and the up/down/OK keys.
 * Its items are, in order, close, restart, quit, music and effect sound. The test first checks
 * that OK fires no bomb while a dialog is open. It then checks the sound toggles, resuming,
 * restarting to a new GameController and quitting to the title.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import gameengine.jvhe.unifyplatform.ndk.NDKSound;
import host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The pause menu: opened by the HUD button, back and menu; its items resume, toggle sounds, restart, quit. */
@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {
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
     * The pause menu, the HUD overlay and the stage's updatable flag must all flip together; a
     * paused state shows the menu, hides the HUD and stops stage updates.
     */
    private void assertPaused(boolean paused) {
        assertEquals(host.describe(), paused, host.describe().contains("PauseMenuScreen"));
        assertEquals(host.describe(), !paused, host.describe().contains("HudOverlay"));
        synchronized (GameEngine.getInstance()) {
            assertEquals(!paused, GameController.getInstance().getStage().isUpdatable());
        }
    }

    @Test
    public void itemsResumeToggleSoundsRestartAndQuit() {
        host.waitFrames(240);
        host.command("ok");
        StageFlow.playSelectedLevel(host);
        GameController game = GameController.getInstance();

        // OK sets off no bomb (the skill button) behind an open dialog.
        Hero hero = game.getStage().getHero();
        // Waits at most 150 frames until the hero reports isFlying, so the bomb count read next is
        // the one OK would spend.
        for (int i = 0; i < 30 && !hero.isFlying(); i++) {
            host.waitFrames(5);
        }
        int bombs = hero.getBulletCount();
        synchronized (GameEngine.getInstance()) {
            game.getDialog().enable();
        }
        // With the dialog enabled, OK leaves the bomb count unchanged; the dialog is disabled
        // again before the pause steps.
        host.command("ok");
        synchronized (GameEngine.getInstance()) {
            assertEquals(bombs, hero.getBulletCount());
            assertTrue(bombs > 0);
            game.getDialog().disable();
        }

        // The pause menu opens on its first item, close.
        host.tap(40, 30);
        assertPaused(true);
        PauseMenuScreen menu = ReflectionHelpers.getField(game, "pauseMenu");
        // Three downs reach the fourth item (music, type 1), whose OK also stops the music player;
        // one more down and OK turn effects off (type 0).
        host.command("down");
        host.command("down");
        host.command("down");
        host.command("ok");
        host.command("down");
        host.command("ok");
        synchronized (GameEngine.getInstance()) {
            assertFalse(SoundManager.getInstance().isTypeEnabled(1));
            assertFalse(NDKSound.getMusicPlayer().isPlaying());
            assertFalse(SoundManager.getInstance().isTypeEnabled(0));
            // The "off" icons: UI03 actions 0x0C00000C and 0x0C000010 (the animator keeps the index).
            assertEquals(0x0C, ((ImageButton) ReflectionHelpers.getField(menu, "musicButton")).getIdleFrame());
            assertEquals(0x10, ((ImageButton) ReflectionHelpers.getField(menu, "effectButton")).getIdleFrame());
        }
        // Up from "effectSound" to "close", the first item.
        for (int i = 0; i < 4; i++) {
            host.command("up");
        }
        // OK on close resumes the stage.
        host.command("ok");
        assertPaused(false);

        // Back both opens and closes the pause menu.
        host.command("back");
        assertPaused(true);
        host.command("back");
        assertPaused(false);

        // One down selects restart; it builds a new GameController, so the local game refers to
        // the old one from here on.
        host.command("menu");
        assertPaused(true);
        host.command("down");
        host.command("ok");
        StageFlow.waitFor(host, "HudOverlay");
        assertNotSame(game, GameController.getInstance());

        // In the new stage's pause menu, two downs from the first item reach quit, which leads to
        // the title.
        host.command("back");
        host.command("down");
        host.command("down");
        host.command("ok");
        StageFlow.waitFor(host, "TitleMenu");
    }
}
