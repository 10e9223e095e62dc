/*
 * A Stack-backed pool of objects built by the subclass's create. The sized constructor and fill
 * preload that many objects. acquire pops the most recently pushed one, or returns null when
 * empty, and release pushes back any non-null object.
 */
package unnamed;

import java.util.Stack;

public abstract class ObjectPool {

  protected Stack items = new Stack();

  public ObjectPool() {}

  public ObjectPool(int size) {
    int index = 0;
    while (index < size) {
      Object item = create();
      items.push(item);
      index++;
    }
  }

  public void fill(int count) {
    for (int i = 0; i < count; i++) {
      Object item = create();
      items.push(item);
    }
  }

  public boolean release(Object item) {
    boolean result;
    if (item == null) {
      result = false;
    } else {
      items.push(item);
      result = true;
    }
    return result;
  }

  public abstract Object create();

  public Stack getItems() {
    return items;
  }

  public Object acquire() {
    if (items.isEmpty()) {
      System.out.println("pool is empty!");
      return null;
    }
    return items.pop();
  }
}
