package unnamed;

import static org.junit.Assert.assertTrue;

import host.GameHost;

/** A player's steps around a stage, shared by the stage tests. */
final class StageFlow {
    private StageFlow() {
    }

    /**
     * Lets frames pass (at most 3000) until the scene's description contains the text, then two
     * more: the engine runs no tick in the frame after a scene switch, so a key pressed then is lost.
     */
    static void waitFor(GameHost host, String text) {
        // At most 300 × 10 frames.
        for (int i = 0; i < 300 && !host.describe().contains(text); i++) {
            host.waitFrames(10);
        }
        // On failure, the message shows the scene actually reached.
        assertTrue(host.describe(), host.describe().contains(text));
        host.waitFrames(2);
    }

    /** OK on the highlighted level, OK (play) on the hero select; returns once the stage runs. */
    static void playSelectedLevel(GameHost host) {
        waitFor(host, "LevelSelectScreen");
        host.waitFrames(40);
        host.command("ok");
        waitFor(host, "HeroSelectScene");
        host.waitFrames(40);
        host.command("ok");
        waitFor(host, "HudOverlay");
    }

    /** Waits until the stage has brought its boss in, then deals it its whole health. */
    static void killBoss(GameHost host) {
        for (int i = 0; i < 300; i++) {
            synchronized (GameEngine.getInstance()) {
                // getBoss is read without a null check before the boss comes in. isEnabled is what
                // marks it as arrived.
                Boss boss = EnemyManager.getInstance().getBoss();
                if (boss.isEnabled()) {
                    // Its whole health in one hit.
                    boss.takeDamage(boss.getHealth());
                    return;
                }
            }
            host.waitFrames(10);
        }
        // Reached after 300 × 10 frames with no boss.
        throw new AssertionError("no boss came in: " + host.describe());
    }
}
