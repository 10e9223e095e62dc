/*
 * Groups sprites into one layer that updates and draws them in list order. Each sprite is drawn
 * after the graphics are translated to its X and Y. Sprites placed in the removed list leave
 * children only after the update loop finishes, and the removed list is then emptied. The three
 * input handlers return false here, and subclasses such as ScreenFade override them.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

public class Container extends Actor {
  protected List children = new Vector<>();
  protected List removed = new Vector<>();
  protected boolean active = false;

  public Container() {
  }

  public boolean addChild(Sprite child) {
    boolean result = false;
    // contains tests equality, so adding the same sprite twice returns false and keeps one entry.
    if (children != null && !children.contains(child)) {
      children.add(child);
      result = true;
    }

    return result;
  }

  public boolean handlePress(InputEvent event) {
    return false;
  }

  public boolean handleRelease(InputEvent event) {
    return false;
  }

  public boolean handleDrag(InputEvent event) {
    return false;
  }

  public void disableAll() {
    for (int i = 0; i < children.size(); ++i) {
      Sprite sprite = (Sprite) children.get(i);
      // Each sprite is disabled first, then the container itself.
      sprite.disableSprite();
    }

    disable();
  }

  public boolean getActive() {
    return active;
  }

  @Override
  public void update() {
    int top;
    for (top = 0; top < children.size(); ++top) {
      Sprite sprite = (Sprite) children.get(top);
      if (sprite.isEnabled() && sprite.isUpdatable()) {
        sprite.update();
      }
    }

    children.removeAll(removed);
    removed.clear();
  }

  public List getChildren() {
    return children;
  }

  @Override
  public void render(Graphics graphic) {
    for (int i = 0; i < children.size(); ++i) {
      Sprite sprite = (Sprite) children.get(i);
      if (sprite.isEnabled() && sprite.isVisible()) {
        // The push and pop around each sprite keep one sprite's translation from carrying into the
        // next.
        graphic.push();
        graphic.translate2D(sprite.getX(), sprite.getY());
        sprite.render(graphic);
        graphic.pop();
      }
    }
  }
}
