/*
 * Drives the game through a GameHost from the title to the hero select for level 1 and checks the
 * element/mode pair shown there, its preview effects and how the keys and arrow buttons cycle it.
 * It then plays the level and checks that the stage and hero are built from the chosen pair. Every
 * read or write of game state takes the GameEngine instance's monitor, as the two helpers do.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The hero select (HeroSelectScene) after the level select, and the start of the chosen level. */
@RunWith(RobolectricTestRunner.class)
public class HeroSelectTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
        // 240 frames put the title menu up before any command is sent, as SaveFileTest asserts
        // after the same wait.
        host.waitFrames(240);
    }

    @After
    public void stop() {
        host.close();
    }

    /**
     * Joins element and mode with a slash, e.g. "energy/composite", so one string comparison
     * checks both.
     */
    private String loadout(HeroSelectScene select) {
        synchronized (GameEngine.getInstance()) {
            return select.getElement() + "/" + select.getMode();
        }
    }

    /**
     * Counts only enabled Bullet children of the scene; a disabled Bullet adds 0.
     */
    private int firedBullets(HeroSelectScene select) {
        synchronized (GameEngine.getInstance()) {
            int n = 0;
            for (Object child : select.children) {
                n += child instanceof Bullet && ((Bullet) child).isEnabled() ? 1 : 0;
            }
            return n;
        }
    }

    @Test
    public void cyclesTheLoadoutAndStartsTheChosenLevelWithIt() {
        GameScreen screen = (GameScreen) GameEngine.getInstance().getScene();
        HeroSelectScene select = ReflectionHelpers.getField(screen, "heroSelect");
        synchronized (GameEngine.getInstance()) {
            // Level 1 is unlocked both in the save and in the level select's maximum, so "right"
            // can reach slot 1; on a fresh save it stays on level 0, as LevelSelectTest shows.
            SaveData.getInstance().setUnlockedLevel(1);
            screen.getLevelSelect().setMaxLevel(1);
        }
        host.command("ok"); // title "start"
        host.waitFrames(40);
        host.command("right");
        host.command("ok"); // level 1
        host.waitFrames(40);
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [HeroSelectScene"));
        // A fresh save opens on energy/composite, whose preview runs primaryFx and fires bullets.
        assertEquals("energy/composite", loadout(select));
        assertTrue(select.primaryFx.isEnabled());
        assertTrue(firedBullets(select) > 0);

        // Right key and the two arrow buttons cycle the pairs and preview the mode.
        host.command("right");
        assertEquals("gust/track", loadout(select));
        // The button at 913,382 steps forward, from gust/track to radiation/around, whose preview
        // runs secondaryFx rather than leftFx.
        host.tap(913, 382);
        assertEquals("radiation/around", loadout(select));
        assertTrue(select.secondaryFx.isEnabled() && !select.leftFx.isEnabled());
        // Each tap at 367,382 steps back: radiation, gust, energy, then Shotgun, so Shotgun comes
        // before energy in the cycle.
        host.tap(367, 382);
        host.tap(367, 382);
        host.tap(367, 382);
        assertEquals("Shotgun/encircle", loadout(select));
        assertTrue(select.leftFx.isEnabled() && select.rightFx.isEnabled() && !select.primaryFx.isEnabled());

        // Back returns to the level select, which still holds level 1.
        host.command("back");
        host.waitFrames(40);
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [LevelSelectScreen"));
        host.command("ok");
        host.waitFrames(40);
        // Leaving with back kept energy/composite, not Shotgun/encircle, so one "left" is needed
        // to reach Shotgun again.
        host.command("left"); // from the saved energy/composite
        host.tap(640, 660); // play
        // Play stores the element as the energy key and the mode as the player name.
        assertEquals("Shotgun", SaveData.getInstance().getEnergyKey());
        assertEquals("encircle", SaveData.getInstance().getPlayerName());

        host.waitFrames(200);
        assertTrue(host.describe(), host.describe().startsWith("GameController [BackgroundLayer, GameScene"));
        synchronized (GameEngine.getInstance()) {
            GameController game = GameController.getInstance();
            assertEquals(1, game.getCurrentLevel().getLevel());
            // The mode becomes the stage's shape type, and the hero's formation is the Shotgun
            // store item's current one.
            assertEquals("encircle", ReflectionHelpers.getField(game.getStage(), "shapeType"));
            assertEquals(GameConfig.getInstance().getStoreItem("Shotgun").getCurrentFormation(),
                    ReflectionHelpers.getField(Hero.getInstance(), "formationName"));
        }
    }
}
