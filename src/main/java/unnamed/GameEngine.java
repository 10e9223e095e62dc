/*
 * Keeps the game loop state in one lazily created engine: a main scene and an overlay scene, both
 * ticked by update and drawn by render, with the overlay drawn last and so on top. update, render
 * and setScene all lock on the engine, so a scene swap cannot interleave with a tick or a frame.
 * Screen shake is an offset plus a tick count: update flips the offset's sign each tick, and
 * render applies it while the count is positive. Width and height come from the device design
 * size.
 */
package unnamed;

public class GameEngine {

  private static GameEngine instance;
  private Scene scene;
  private Scene overlay;
  private int offsetX;
  private int offsetY;
  private int shakeTime;
  private int frameCount;
  private boolean paused;
  private int frameLimit;
  private int updatesPerFrame;
  private int alignment;
  private boolean showFps;
  /**
   * Set by setScene; the next update clears it and breaks out after only counting a frame, so
   * nothing is ticked in that call.
   */
  public boolean sceneChanged;

  private GameEngine() {
    scene = null;
    overlay = new Scene();
    paused = false;
    frameLimit = 0;
    updatesPerFrame = 1;
    sceneChanged = false;
    alignment = 0;
    // The overlay is started at once and is active from construction, while the main scene stays
    // null until setScene.
    overlay.start();
  }

  public static GameEngine getInstance() {
    if (instance == null) {
      instance = new GameEngine();
    }
    return instance;
  }

  public void onAppPause() {
    if (scene != null) {
      scene.onAppPause();
    }
    if (overlay != null) {
      overlay.onAppPause();
    }
  }

  public void onAppResume() {
    if (scene != null) {
      scene.onAppResume();
    }
    if (overlay != null) {
      overlay.onAppResume();
    }
  }

  public void setFrameLimit(int frameLimit) {
    this.frameLimit = frameLimit;
  }

  public void setOffset(int offsetX, int offsetY, int shakeTime) {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.shakeTime = shakeTime;
  }

  /**
   * Replacing a different scene removes the old scene from the touch listeners and disables it.
   * Passing the same scene again only restarts it, and a null scene throws at start().
   */
  public void setScene(Scene scene) {
    synchronized(this) {
      // Clearing the shake first keeps an old scene's shake from carrying into the new one.
      resetOffset();
      if (this.scene != null && this.scene != scene) {
        if (this.scene instanceof TouchListener) {
          TouchInputManager.getInstance().removeListener((TouchListener)this.scene);
        }

        clearScene();
      }

      this.scene = scene;
      this.scene.start();
      sceneChanged = true;
    }
  }

  public void render(Graphics graphic) {
    synchronized(this) {
      graphic.fullScreenClip();
      graphic.push();
      // The offset stays stored after shakeTime reaches zero but is ignored here; only resetOffset
      // zeroes it.
      if (shakeTime > 0) {
        graphic.translate2D(offsetX, offsetY);
      }

      if (scene != null && scene.isVisible()) {
        scene.renderIfActive(graphic);
      }

      if (overlay != null && overlay.isVisible()) {
        overlay.renderIfActive(graphic);
      }

      graphic.pop();
    }
  }

  // flips the box vertically (alignment 0) or rotates it (alignment 2) into screen coordinates
  public void layout(Box box) {
    if (alignment == 0) {
      // Example: with height 720, a box at y 100 with height 50 moves to y 720 - 150 = 570.
      box.setBounds(box.getX(), this.getHeight() - (box.getY() + box.getHeight()), box.getWidth(), box.getHeight());
    } else if (alignment == 2) {
      // Width and height swap; the new x uses height minus the box's bottom edge and the new y
      // uses width minus its right edge.
      box.setBounds(this.getHeight() - (box.getY() + box.getHeight()), this.getWidth() - (box.getX() + box.getWidth()), box.getHeight(), box.getWidth());
    }
  }

  public void setPaused(boolean paused) {
    this.paused = paused;
  }

  public Scene getScene() {
    return scene;
  }

  public boolean isPaused() {
    return paused;
  }

  public int getFrameLimit() {
    return frameLimit;
  }

  public int getFrameCount() {
    return frameCount;
  }

  public boolean isShowFps() {
    return showFps;
  }

  public int getWidth() {
    return Device.getDesignWidth();
  }

  public int getHeight() {
    return Device.getDesignHeight();
  }

  public void resetOffset() {
    offsetX = 0;
    offsetY = 0;
    shakeTime = 0;
  }

  public void clearScene() {
    scene.disableAll();
    scene = null;
  }

  public void update() {
    synchronized(this) {
      // updatesPerFrame starts at 1 and no code here changes it, so each call runs one tick.
      for(int i = 0; i < updatesPerFrame; ++i) {
        ++frameCount;
        // Wraps to zero after 9999999, so the count stays below ten million.
        if (frameCount > 9999999) {
          frameCount = 0;
        }

        if (sceneChanged) {
          sceneChanged = false;
          break;
        }

        // alternate the offset direction each tick while shaking
        if (shakeTime > 0) {
          // Example: an offset of (4, -2) with shakeTime 3 becomes (-4, 2), (4, -2), then (-4, 2),
          // after which render stops applying it.
          shakeTime--;
          offsetX = -offsetX;
          offsetY = -offsetY;
        }

        if (scene != null) {
          this.scene.tick();
        }

        if (overlay != null) {
          this.overlay.tick();
        }

        // Sounds are updated every tick, even with no main scene.
        SoundManager.getInstance().updateSounds();
      }
    }

  }
}
