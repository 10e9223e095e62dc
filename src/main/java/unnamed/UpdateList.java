package unnamed;

import java.util.List;
import java.util.Vector;

/**
 * Items removed during updates stay until the next updateAll, so the list is not changed mid loop.
 */
public class UpdateList {

  private List items;
  private List pendingRemoval;

  public UpdateList() {
    items = new Vector();
    pendingRemoval = new Vector();
  }

  public void updateAll() {
    if (pendingRemoval.size() > 0) {
      // One entry per removal: an item released and started again before this pass stays listed.
      for (int i = 0; i < pendingRemoval.size(); i++) {
        items.remove(pendingRemoval.get(i));
      }
      pendingRemoval.clear();
    }
    // Items added during the loop are updated in the same pass.
    for (int i = 0; i < items.size(); i++) {
      Updatable item = (Updatable) items.get(i);
      item.update();
    }
  }

  public void remove(Updatable updatable) {
    pendingRemoval.add(updatable);
  }

  public List getItems() {
    return items;
  }

}
