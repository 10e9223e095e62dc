package unnamed;

import java.util.Stack;

public class EffectPool extends ObjectPool {
  private GameScene container;

  public EffectPool(int capacity) {
    super();
    fill(capacity);
    // All pooled effects are added to the stage once, disabled, and get enabled later through init.
    container = GameController.getInstance().getStage();

    Stack pool = getItems();
    for(int i=0; i < pool.size(); i++) {
      Effect Effect = (Effect)pool.elementAt(i);
      container.addChild(Effect);
    }
  }

  @Override
  public Effect create() {
    return new Effect();
  }
}
