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
      EffectSprite EffectSprite = (EffectSprite)pool.elementAt(i);
      container.addChild(EffectSprite);
    }
  }

  @Override
  public EffectSprite create() {
    return new EffectSprite();
  }
}
