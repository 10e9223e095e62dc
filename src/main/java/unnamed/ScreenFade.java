/*
 * Draws a full-screen black layer whose alpha moves 15 per update while running. fadeIn starts a
 * rise; on reaching 255 it reverses into a fall with the same ids and tells the listener the next
 * state. A fall ends at 0 by passing the target id to the listener's onTimer and stopping. While
 * running, all three input handlers return true.
 */
package unnamed;

public class ScreenFade extends Container {

  private int alpha;
  private int nextId;
  private int targetId;
  private boolean fadingOut;
  private boolean running;
  private ScreenHost listener;

  public ScreenFade(ScreenHost listener) {
    this.running = false;
    this.listener = listener;
  }

  @Override
  public void update() {
    if (running) {
      super.update();
      if (fadingOut) {
        // From 255 a fall takes 17 updates, since 255 / 15 = 17; the end value is clamped so no
        // overshoot is drawn.
        alpha -= 15;
        if (alpha <= 0) {
          listener.onTimer(targetId);
          running = false;
          alpha = 0;
        }

      } else {
        alpha += 15;
        if (alpha >= 255) {
          // Reversal happens before setState, and alpha is pinned at 255 so the next update starts
          // the fall from full black.
          fadeOut(nextId, targetId);
          listener.setState(nextId);
          alpha = 255;
        }
      }
    }
  }

  public void fadeOut(int nextId, int targetId) {
    this.nextId = nextId;
    this.targetId = targetId;
    fadingOut = true;
    running = true;
  }

  @Override
  public void render(Graphics graphic) {
    int viewWidth = GameEngine.getInstance().getWidth();
    int viewHeight = GameEngine.getInstance().getHeight();
    // Alpha is applied to the children and the black rectangle drawn over them, then reset to 255
    // so later drawing is opaque.
    graphic.setAlpha(alpha);
    super.render(graphic);
    graphic.push();
    graphic.setColor(0x000000);
    graphic.fillRect(0.0f, 0.0f, viewWidth, viewHeight);
    graphic.pop();
    graphic.setAlpha(255);
  }

  @Override
  public boolean handlePress(InputEvent event) {
    return running;
  }

  public void fadeIn(int nextId, int targetId) {
    this.nextId = nextId;
    this.targetId = targetId;
    fadingOut = false;
    running = true;
  }

  @Override
  public boolean handleRelease(InputEvent event) {
    return running;
  }

  @Override
  public boolean handleDrag(InputEvent event) {
    return running;
  }
}
