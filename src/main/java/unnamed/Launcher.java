/*
 * Boots the game: preload creates and resets the screen manager, and start keeps the screen lit,
 * pauses the engine, sets a frame limit of 33, resizes the device to 1280 by 720 and shows a
 * splash holder scene.
 */
package unnamed;

public final class Launcher {

  public static void preload() {
    ScreenManager.getInstance();
    ScreenManager.reset();
  }

  public static void start() {
    Device.setAlwaysLight(true);
    GameEngine gameEngine = GameEngine.getInstance();
    gameEngine.setPaused(true);
    gameEngine.setFrameLimit(33);
    Device.onResize(1280, 720);
    SplashHolderScene splashHolderScene = new SplashHolderScene();
    gameEngine.setScene(splashHolderScene);
  }
}
