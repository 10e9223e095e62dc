/*
 * A beam fired upward from the hero. Each update follows the target with the velX/velY offset plus
 * yOffset. It finds the nearest enemy, active bullet or firing boss gun in its column, and damages
 * it every frame. The beam is destroyed when the result screen shows, the target dies, or the
 * hero's level index changes. render clips the beam to the computed length and draws the hit
 * animation at its end.
 */
package unnamed;

import java.util.Vector;

public class HeroLaser extends Bullet {
  private HeroLaserBulletDef data;
  private float clipTop;
  private float clipBottom;
  private Sprite trail;
  private FrameAnimator nameSprite;
  private Sprite lockedTarget;
  private float targetTop;
  private static int yOffset = -30;
  private int lastState;

  public HeroLaser(Container scene) {
    super(scene);
    nameSprite = null;
    target = Hero.getInstance();
    damage = 10;
    depth = 270;
    lastState = -1;
  }

  /**
   * Always reports alive; the beam's life is ended only by the checks in update.
   */
  @Override
  public boolean isAlive() {
    return true;
  }

  private void scanTarget(Sprite sprite) {
    float x = getX() - 12;
    float y = 0;
    float rangeW = 24;
    // The search column is 24 wide and runs from y=0 down to the beam origin.
    float rangeH = getY() + velY;
    int slotCount = sprite.getSlotValue(0);
    for(int i=0; i<slotCount; i++) {
      short[] slot = sprite.getCoordinates(0, i);
      if( slot != null ) {
        float x2 = sprite.getX() + slot[0];
        float y2 = sprite.getY() + slot[1];
        float w2 = slot[2];
        float h2 = slot[3];
        if( !Collision.intersectsRects(x, y, rangeW, rangeH, x2, y2, w2, h2) ) {
          continue;
        }
        // The box with the largest bottom edge wins, which is the one closest to the hero below
        // it.
        if( lockedTarget == null ) {
          lockedTarget = sprite;
          targetTop = y2 + h2;
        } else if( lockedTarget != null && y2 + h2 > targetTop ) {
          lockedTarget = sprite;
          targetTop = y2 + h2;
        }
      }
    }
  }

  @Override
  public void setDepth(float depth) {
  }

  private int lookupFrame(String tag) {
    return AnimationCache.getInstance().load(data.getAnimationId()).findAction(tag);
  }

  private void findTarget() {
    lockedTarget = null;
    // Starts at -100, so with no hit the beam runs above y=0.
    targetTop = -100;
    Vector enemies = EnemyManager.getInstance().getEnemies();
    for(int i=0; i<enemies.size(); i++) {
      Enemy enemy = (Enemy)enemies.get(i);
      if( !enemy.isDead() ) {
        scanTarget(enemy);
      }
    }
    Vector bullets = BulletManager.getInstance().getActiveBullets();
    for(int i=0; i<bullets.size(); i++) {
      Bullet bullet = (Bullet)bullets.get(i);
      scanTarget(bullet);
    }
    Vector extras = EnemyManager.getInstance().getExtras();
    for(int i=0; i<extras.size(); i++) {
      BossGun extra = (BossGun)extras.get(i);
      if( extra.canFire() ) {
        scanTarget(extra);
      }
    }
    if( lockedTarget != null ) {
      // BossGun is checked before Enemy; a plain bullet that gets locked ends the beam but takes
      // no damage.
      if( lockedTarget instanceof BossGun ) {
        ((BossGun)lockedTarget).takeDamage(damage);
      } else if( lockedTarget instanceof Enemy ) {
        ((Enemy)lockedTarget).takeDamage(damage);
      }
      if( hitSound != null ) {
        stage.playSceneEffect(hitSound, getX(), getY(), false);
      }
    }
    // With getY 500 and targetTop 200, clipTop is -300 and clipBottom is 300. With no target, getY
    // 500 gives -600 and 600.
    clipTop = Math.min(getY(), targetTop) - getY();
    clipBottom = Math.abs(getY() - targetTop);
  }

  @Override
  public void update() {
    GameController gc = GameController.getInstance();
    if( gc != null ) {
      ResultScreen rs = gc.getResultScreen();
      if( rs != null ) {
        if( rs.isEnabled() ) {
          destroy();
          return;
        }
      }
    }
    if( target == null ) {
      destroy();
      if( target != null ) {
        target.setState(0);
      }
    } else {
      if( target instanceof Hero ) {
        int famIndex = Hero.getInstance().getLevelIndex();
        // The first update records the level index; any later change destroys the beam, and
        // destroy resets lastState to -1.
        if( lastState == -1 ) {
          lastState = famIndex;
        } else if( lastState != famIndex ) {
          destroy();
          return;
        }
      }
      if( target.getMoveSpeed() <= 0 ) {
        destroy();
      } else {
        if( animator != null ) {
          animator.update();
        }
        if( nameSprite != null ) {
          nameSprite.update();
        }
        setPosition(target.getX() + velX, target.getY() + velY + yOffset);
        trail.setPosition(target.getX() + velX, target.getY() - 0 + velY + yOffset);
        findTarget();
      }
    }
  }

  @Override
  public void setGroupId(int value) {
    groupId = value;
  }

  @Override
  public void render(Graphics g) {
    g.push();
    // The clip height is 12 shorter than the beam length.
    g.setClip(-400, clipTop, GameEngine.getInstance().getHeight(), clipBottom - 12 );
    super.renderScaled(g, depth);
    g.pop();
    nameSprite.draw(g, 0, (int)clipTop);
  }

  @Override
  public void lookupData(String id) {
    data = (HeroLaserBulletDef)GameConfig.getInstance().getBullet(id);
    damage = data.getAttack();
    load(data.getAnimationId());
    setFrame(lookupFrame(data.getActionId()), -1);
    FrameAnimation fa = AnimationCache.getInstance().load(data.getAnimationId());
    // The hit animator is created once and replayed on each lookupData.
    if( nameSprite == null ) {
      nameSprite = new FrameAnimator(fa);
    }
    nameSprite.play(lookupFrame(data.getHitFireActionId()), -1);
  }

  @Override
  public void enable() {
    if( data != null ) {
      super.enable();
      // The trail is created and added to the world only on the first enable, but its frame is
      // reset on every enable.
      if( trail == null ) {
        trail = new Sprite();
        trail.load(data.getAnimationId());
        trail.setZ(6);
        trail.disable();
        world.addChild(trail);
      }
      trail.setFrame(lookupFrame(data.getShootFireActionId()), -1);
      trail.enable();
      Hero.getInstance().initGraphics(false);
    }
  }

  @Override
  public void disable() {
    super.disable();
    if( trail != null ) {
      trail.disable();
    }
  }

  @Override
  public void destroy() {
    disable();
    lastState = -1;
    BulletManager.getInstance().getType(5).release(this);
  }
}
