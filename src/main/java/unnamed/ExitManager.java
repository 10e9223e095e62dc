package unnamed;

import java.util.Vector;

public class ExitManager {
  private static ExitManager instance = null;
  private ExitPool exitPool;
  /**
   * Only removal is done here; nothing in this class adds to the list.
   */
  private Vector activeExits;

  private ExitManager() {
    activeExits = new Vector(50);
  }

  public static ExitManager getInstance() {
    if( instance == null ) {
      instance = new ExitManager();
    }
    return instance;
  }

  public void removeExit(Exit Exit) {
    activeExits.remove(Exit);
  }

  public void createPool() {
    // Builds 500 exits at once, each placed on the current stage.
    exitPool = new ExitPool(500);
  }

  public ExitPool getExitPool() {
    return exitPool;
  }
}
