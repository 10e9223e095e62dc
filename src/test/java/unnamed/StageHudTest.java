/*
 * Plays the selected level, lands one hit on the hero and renders the HUD into Screen, which turns
 * draw calls back into values: each clipRect arms a digit cell that the next drawImage reads, and
 * each setClip logs a bar width under its height. The rows must show distance plus high score, the
 * experience, and 5, and the HP bar its share of energy. Once isAdShown turns true, as it does at
 * the warning, the boss bar must be clipped to the boss's share of its health.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gameengine.jvhe.unifyplatform.ndk.NDKGraphics;

import host.GameHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The in-game HUD draws score, gold, bombs and the HP bar, and the boss bar once the warning has passed. */
@RunWith(RobolectricTestRunner.class)
public class StageHudTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
    }

    @After
    public void stop() {
        host.close();
    }

    /** Reads back what the HUD draws: each number by the row it is drawn in, and the clips of the bars by height. */
    private static class Screen extends NDKGraphics {
        final Map<Float, String> numbers = new HashMap<>();
        final Map<Float, List<Float>> clipWidths = new HashMap<>();
        private float[] cell;

        /** NumberRenderer clips each digit's cell, then draws the digit strip moved left by digit cells. */
        @Override
        public void clipRect(float x, float y, float w, float h) {
            cell = new float[] {x, y, w};
            super.clipRect(x, y, w, h);
        }

        @Override
        public void drawImage(Image img, float x, float y, int w, int h, float[] uv, float[] vertices, int flag) {
            if (cell != null) {
                // The strip is shifted left by the digit's count of cells, so the digit is that
                // shift over the cell width: a cell at x 100, width 20, with the strip at x 40
                // gives (100 - 40) / 20 = 3. Digits of one row concatenate in draw order.
                numbers.merge(cell[1], String.valueOf(Math.round((cell[0] - x) / cell[2])), String::concat);
                // Clearing the cell keeps an image drawn without its own clip from being read as
                // another digit.
                cell = null;
            }
        }

        @Override
        public void setClip(float x, float y, float w, float h) {
            // Keyed by height: in the checks below, 35 is the HP bar's and 17 the boss bar's.
            clipWidths.computeIfAbsent(h, k -> new ArrayList<>()).add(w);
            super.setClip(x, y, w, h);
        }
    }

    private Screen render() {
        Screen screen = new Screen();
        HudOverlay hud = ReflectionHelpers.getField(GameController.getInstance(), "hud");
        hud.render(screen);
        return screen;
    }

    @Test
    public void showsTheCountersAndHpThenTheBossBarAfterTheWarning() {
        host.waitFrames(240);
        synchronized (GameEngine.getInstance()) {
            SaveData.getInstance().setCoins(2);
        }
        host.command("ok");
        StageFlow.playSelectedLevel(host);
        Hero hero = GameController.getInstance().getStage().getHero();
        boolean hit = false;
        // takeDamage is retried every 5 frames, up to 50 times, until it returns true, since the
        // hero may not take the hit at once.
        for (int i = 0; i < 50 && !hit; i++) {
            host.waitFrames(5);
            synchronized (GameEngine.getInstance()) {
                hit = hero.takeDamage(40);
            }
        }
        synchronized (GameEngine.getInstance()) {
            SaveData save = SaveData.getInstance();
            Screen screen = render();
            assertEquals(String.valueOf(GameController.getInstance().getDistance() + save.getHighScore()),
                    screen.numbers.get((float) UiLayouts.scaleY(30)));
            assertEquals(String.valueOf(save.getExperience()), screen.numbers.get((float) UiLayouts.scaleY(70)));
            assertEquals("5", screen.numbers.get(700f));
            // The cast binds to getMoveSpeed alone and the rest is integer math: speed 60 and
            // energy 100 give 60 * 158 / 100 = 94. Exactly one clip of height 35 is expected.
            assertEquals(List.of((float) ((int) hero.getMoveSpeed() * 158 / save.getEnergy())),
                    screen.clipWidths.get(35f));
            assertTrue(hero.getMoveSpeed() < save.getEnergy());
            assertFalse(screen.clipWidths.containsKey(17f));
        }

        for (int i = 0; i < 100 && !SaveData.getInstance().isAdShown(); i++) {
            host.waitFrames(10);
        }
        synchronized (GameEngine.getInstance()) {
            Boss boss = EnemyManager.getInstance().getBoss();
            assertTrue(SaveData.getInstance().isAdShown());
            assertEquals(List.of((float) ((int) boss.getHealth() * 380 / boss.getMaxHealth())),
                    render().clipWidths.get(17f));
        }
    }
}
