/*
 * After fill(total), every item in the pool's stack is added to the stage, so pooled enemies sit
 * in the scene even while disabled.
 */
package unnamed;

import java.util.Stack;

public class EnemyPool extends ObjectPool {
  private int type;
  private GameScene stage;

  public EnemyPool(int type, int total) {
    super();
    this.type = type;
    fill(total);
    stage = GameController.getInstance().stage;

    Stack pool = getItems();
    for(int i=0; i < pool.size(); i++) {
      FormationActor enemy = (FormationActor)pool.elementAt(i);
      stage.addChild(enemy);
    }
  }

  @Override
  public Enemy create() {
    // Type 0 builds BattlePlane and type 1 Tank; any other type gives null entries.
    switch(type) {
    case 0:
      return new BattlePlane();
    case 1:
      return new Tank();
    default:
      return null;
    }
  }
}
