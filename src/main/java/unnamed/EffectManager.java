/*
 * Lazily created single instance that holds the shared effect pool, built by createPool, and the
 * list of active effects from which a finished EffectSprite removes itself.
 */
package unnamed;

import java.util.Vector;

public class EffectManager {
  private static EffectManager instance = null;
  private EffectPool effectPool;
  private Vector activeEffects;

  private EffectManager() {
    // Initial capacity of 50; the Vector grows past it when needed.
    activeEffects = new Vector(50);
  }

  public static EffectManager getInstance() {
    if( instance == null ) {
      instance = new EffectManager();
    }
    return instance;
  }

  public void removeEffect(EffectSprite effect) {
    activeEffects.remove(effect);
  }

  public void createPool() {
    // Builds 500 effects at once, each placed on the current stage.
    effectPool = new EffectPool(500);
  }

  public EffectPool getEffectPool() {
    return effectPool;
  }
}
