/*
 * Draws its sprites in depth order instead of list order. While sorting is open, update inserts
 * each enabled, updatable, visible sprite into the sorted list, and render walks that list. After
 * rendering an updatable group the list is cleared and rebuilt on the next update. Making the
 * group not updatable sorts once, and render then keeps that order.
 */
package unnamed;

import java.util.Vector;

public class SortedGroup extends Container {

  protected boolean reverseDepth = false;
  protected Vector sorted = new Vector();
  protected boolean sortDone = false;

  public SortedGroup() {
  }

  // keeps sorted ordered by z; with reverseDepth, equal z is ordered by y
  public void insertSorted(Sprite sprite) {
    // Linear scan, so building a list of n sprites costs up to n squared comparisons. Without
    // reverseDepth a sprite goes before the first one with equal or greater z, so among equal z
    // the newest comes first: inserting z 3 into 1, 3 gives 1, 3(new), 3. With reverseDepth, equal
    // z places it before sprites with a larger y.
    if (!sorted.contains(sprite)) {
      for (int i = 0; i < sorted.size(); i++) {
        Sprite other = (Sprite) sorted.elementAt(i);

        boolean insertBefore;
        if (reverseDepth) {
          insertBefore = (sprite.getZ() < other.getZ())
                  || (other.getZ() == sprite.getZ() && other.getY() > sprite.getY());
        } else {
          insertBefore = sprite.getZ() <= other.getZ();
        }

        if (insertBefore) {
          sorted.insertElementAt(sprite, i);
          return;
        }
      }
      sorted.addElement(sprite);
    }
  }

  @Override
  public void update() {
    for (int i = 0; i < children.size(); ++i) {
      Sprite sprite = (Sprite) children.get(i);
      if (sprite.isEnabled() && sprite.isUpdatable()) {
        sprite.update();
        // sortDone limits insertion to the first update after a render; later updates before the
        // next render skip it.
        if (!sortDone && sprite.isVisible()) {
          insertSorted(sprite);
        }
      }
    }

    sortDone = true;
    children.removeAll(removed);
    removed.clear();
  }

  @Override
  public void render(Graphics graphic) {
    for (int i = 0; i < sorted.size(); ++i) {
      Sprite sprite = (Sprite) sorted.elementAt(i);
      if (sprite.isEnabled() && sprite.isVisible()) {
        graphic.push();
        graphic.translate2D(sprite.getX(), sprite.getY());
        sprite.render(graphic);
        graphic.pop();
      }
    }

    // A group that is not updatable keeps its sorted list across frames.
    if (updatable) {
      sorted.clear();
      sortDone = false;
    }

  }

  /**
   * Actor's constructor calls this override before this class's fields are set; passing true there
   * skips sortChildren, which would otherwise run against the still-null lists.
   */
  public void setUpdatable(boolean updatable) {
    this.updatable = updatable;
    if (!this.updatable) {
      sortChildren();
    }

  }

  public void setReverseDepth(boolean reverseDepth) {
    this.reverseDepth = reverseDepth;
  }

  /**
   * Unlike update, this inserts sprites whether or not they are visible.
   */
  public void sortChildren() {
    if (!sortDone) {
      for (int i = 0; i < children.size(); ++i) {
        Sprite sprite = (Sprite) children.get(i);
        if (sprite.isEnabled() && sprite.isUpdatable()) {
          insertSorted(sprite);
        }
      }
      sortDone = true;
    }
  }
}
