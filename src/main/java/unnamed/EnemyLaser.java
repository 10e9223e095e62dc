/*
 * A beam bullet attached to a target sprite at offset velX/velY. Each update follows the target
 * and runs the beam from that point down to the bottom of the screen, stopping at the highest hero
 * box it touches. It also damages the hero on every frame of contact. groupId counts down the
 * beam's life, and -1 means no countdown. lookupData must run before enable, because enable does
 * nothing without data.
 */
package unnamed;

public class EnemyLaser extends Bullet {
  private EnemyLaserBulletDef data;
  private float clipTop;
  private float clipHeight;
  private float bottomY;
  private Sprite barSprite;
  private FrameAnimator nameSprite;

  public EnemyLaser(Container scene) {
    super(scene);
    damage = 10;
    depth = 90;
  }

  /**
   * Empty so that depth stays at the 90 set in the constructor.
   */
  @Override
  public void setDepth(float depth) {
  }

  private int lookupFrame(String tag) {
    return AnimationCache.getInstance().load(data.getAnimationId()).findAction(tag);
  }

  private void updateBeam() {
    bottomY = target.getY() + GameEngine.getInstance().getHeight();
    Hero hero = Hero.getInstance();
    if(hero.getMoveSpeed() > 0) {
      // The beam is a 24-wide column centred on x, running from the attach point down to bottomY.
      float x = getX() - 12;
      float y = target.getY() + velY;
      float w = 24;
      float h = bottomY - y;
      boolean touched = false;
      int slotCount = hero.getSlotValue(0);
      for(int i=0; i<slotCount; i++) {
        short[] slot = hero.getCoordinates(0, i);
        if(slot != null) {
          float x2 = hero.getX() + slot[0];
          float y2 = hero.getY() + slot[1];
          float w2 = slot[2];
          float h2 = slot[3];
          if( Collision.intersectsRects(x, y, w, h, x2, y2, w2, h2) ) {
            touched = true;
            // Taking the smallest y2 among the touched boxes makes the beam stop at the top of the
            // highest one.
            if( y2 < bottomY ) {
              bottomY = y2;
            }
          }
        }
      }
      if( touched ) {
        hero.takeDamage(damage);
      }
    }
    clipTop = 0;
    clipHeight = bottomY - (target.getY() + velY);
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
    // A groupId of 3 gives three active updates (3→2→1→0), and the fourth destroys the beam.
    // destroy sets -1, so a beam with -1 is never counted down.
    if( target == null || groupId == 0 ) {
      destroy();
      if( target != null ) {
        target.setState(0);
      }
    } else {
      if( animator != null ) {
        animator.update();
      }
      if( nameSprite != null ) {
        nameSprite.update();
      }
      setPosition(target.getX() + velX, target.getY() + velY);
      if( barSprite != null ) {
        barSprite.setPosition(target.getX() + velX, target.getY() + velY);
      }
      super.update();
      updateBeam();
      if( groupId != -1 ) {
        groupId--;
      }
    }
  }

  @Override
  public void render(Graphics g) {
    g.push();
    g.setClip(-400, clipTop, GameEngine.getInstance().getHeight(), clipHeight);
    super.renderScaled(g, depth);
    g.pop();
    // The hit animation is drawn at the beam's end, which is clipTop plus clipHeight.
    nameSprite.draw(g, 0, (int)(clipTop+clipHeight));
  }

  @Override
  public void lookupData(String id) {
    data = (EnemyLaserBulletDef)GameConfig.getInstance().getBullet(id);
    damage = data.getAttack();
    name = data.getAnimationId();
    load(data.getAnimationId());
    setFrame(lookupFrame(data.getActionId()), -1);
    FrameAnimation fa = AnimationCache.getInstance().load(data.getAnimationId());
    nameSprite = new FrameAnimator(fa);
    nameSprite.play(lookupFrame(data.getHitFireActionId()), -1);
  }

  @Override
  public void enable() {
    if( data != null ) {
      super.enable();
      String v = data.getShootFireActionId();
      if( v != null ) {
        // The bar sprite is created and added to the stage only on the first enable; later enables
        // reuse it.
        if( barSprite == null ) {
          barSprite = new Sprite();
          barSprite.load(data.getAnimationId());
          barSprite.setFrame(lookupFrame(data.getShootFireActionId()), -1);
          barSprite.setZ(8);
          barSprite.disable();
          GameController.getInstance().getStage().addChild(barSprite);
        }
        barSprite.enable();
      }
      Hero.getInstance().initGraphics(false);
    }
  }

  @Override
  public void disable() {
    super.disable();
    if( barSprite != null ) {
      barSprite.disable();
    }
  }

  @Override
  public void destroy() {
    groupId = -1;
    disable();
    BulletManager.getInstance().getType(6).release(this);
  }
}
