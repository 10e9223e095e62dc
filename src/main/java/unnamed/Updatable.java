/*
 * A contract for anything that advances itself in an update call, such as the items of UpdateList.
 */
package unnamed;

public interface Updatable {

  public void update();

}
