package unnamed;

import java.util.Stack;

public class ExitPool extends ObjectPool {
  private GameScene container;

  public ExitPool(int capacity) {
    super();
    fill(capacity);
    // All pooled exits are added to the stage once, disabled, and get enabled later through init.
    container = GameController.getInstance().getStage();

    Stack pool = getItems();
    for(int i=0; i < pool.size(); i++) {
      Exit Exit = (Exit)pool.elementAt(i);
      container.addChild(Exit);
    }
  }

  @Override
  public Exit create() {
    return new Exit();
  }
}
