/*
 * Holds the containers of one screen and drives them; tick and renderIfActive do work only after
 * start has moved the state from 0 to 2. With a camera set, update moves the scene to the negated
 * camera position, and render shifts every container whose getActive is false by that amount,
 * while active containers are drawn without the shift. disableAll disables each container, its
 * sprites and then the scene itself.
 */
package unnamed;

import java.util.Vector;

public class Scene extends Actor {

  private int state;
  protected Camera camera;
  protected Vector children = new Vector();

  public Scene() {
    this.state = 0;
  }

  public boolean addChild(Container container) {
    boolean result;
    // Duplicates by equality are rejected and return false.
    if (children.contains(container)) {
      result = false;
    } else {
      children.add(container);
      result = true;
    }
    return result;
  }

  public void onAppPause() {
  }

  public void onAppResume() {
  }

  public void start() {
    // Only state 0 moves to 2, so calling start on a started scene changes nothing.
    if (state == 0) {
      state = 2;
    }
  }

  public void removeChild(Container container) {
    children.remove(container);
  }

  public void tick() {
    if (state == 2) {
      update();
    }
  }

  public void renderIfActive(Graphics graphic) {
    if (state == 2) {
      render(graphic);
    }
  }

  public void disableAll() {
    Container container;
    for (int i = 0; i < children.size(); ++i) {
      container = (Container) children.get(i);
      container.disableAll();
    }

    disable();
  }

  public void update() {
    if (camera != null) {
      camera.update();
      // Example: a camera at (200, 50) puts the scene at (-200, -50).
      setPosition(-camera.getX(), -camera.getY());
    }

    int i;
    for (i = 0; i < children.size(); ++i) {
      Container container = (Container) children.get(i);
      // prepare runs for every container, even disabled ones, before the enabled and updatable
      // check.
      container.prepare();
      if (container.isEnabled() && container.isUpdatable()) {
        container.update();
      }
    }
  }

  @Override
  public void render(Graphics graphic) {
    int i;

    for (i = 0; i < children.size(); ++i) {
      Container container = (Container) children.get(i);
      boolean restore = false;
      // The camera translation gets its own push so it can be undone after the container, leaving
      // the next container unaffected.
      if (this.camera != null && !container.getActive()) {
        graphic.push();
        graphic.translate2D(-camera.getX(), -camera.getY());
        restore = true;
      }

      if (container.isEnabled() && container.isVisible()) {
        // The clip is reset to the full screen before each visible container is drawn.
        graphic.fullScreenClip();
        graphic.push();
        graphic.translate2D(container.getX(), container.getY());
        container.render(graphic);
        graphic.pop();
      }

      if (restore) {
        graphic.pop();
      }
    }
  }
}
