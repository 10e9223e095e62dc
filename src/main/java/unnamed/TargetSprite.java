/*
 * Runs a shootable target that, once enabled, sits at one of two spots and counts missile hits
 * down from ten, then plays an explosion before moving on. update tests every enabled Missile
 * among the owner container's children against a box around the target. render either draws the
 * target or, at zero remaining, advances the explosion and relocates once it has finished.
 * setOwner must be called before the first update, because the hit scan reads the owner's
 * children.
 */
package unnamed;

import java.util.List;

/**
 * A singleton target that alternates between two spots; it counts down as missiles touch it,
 * then plays a one-off animation before moving on.
 */
public class TargetSprite extends Sprite {
   private static TargetSprite instance;
   private int remaining;
   private Container owner;
   private Sprite explosion;
   /**
    * Even counts place the target at x 420 and odd counts at 860; the count rises on every move,
    * so the spots alternate.
    */
   private int flipCount;

   public static void reset() {
      instance = null;
   }

   public static TargetSprite getInstance() {
      if (instance == null) {
         instance = new TargetSprite();
      }

      return instance;
   }

   private void moveToNextSpot() {
      // First enable: flipCount 0 gives x 420, then flipCount becomes 1, so the next move goes to
      // 860.
      float x = this.flipCount % 2 == 0 ? 420.0F : 860.0F;
      this.setPosition(x, 345.0F);
      ++this.flipCount;
      this.remaining = 10;
   }

   public void update() {
      super.update();
      if (this.remaining > 0) {
         List children = this.owner.getChildren();

         for(int i = 0; i < children.size(); ++i) {
            Sprite child = (Sprite)children.get(i);
            if (child instanceof Missile && child.isEnabled()) {
               Missile plane = (Missile)child;
               // Both boxes are 32 by 32 and centred on their sprites' positions.
               short[] bounds = new short[]{-16, -16, 32, 32};
               if (Collision.intersectsRects(plane.getX() + (float)bounds[0], plane.getY() + (float)bounds[1], (float)bounds[2], (float)bounds[3], this.getX() - 16.0F, this.getY() - 16.0F, 32.0F, 32.0F)) {
                  plane.destroy();
                  this.remaining -= 1;
                  // On the tenth hit the explosion restarts at the target's position and the scan
                  // ends, so no further missiles are destroyed in this frame.
                  if (this.remaining <= 0) {
                     int slot = this.explosion.findSlot("action0");
                     this.explosion.setFrame(slot, 2);
                     this.explosion.setFrame(slot, 1);
                     this.explosion.setPosition(this.getX(), this.getY());
                     return;
                  }
               }
            }
         }

      }
   }

   public void setOwner(Container owner) {
      this.owner = owner;
   }

   public void render(Graphics g) {
      // Relocation happens in render, not update: once the explosion animation reports finished,
      // moveToNextSpot sets remaining back to 10.
      if (this.remaining <= 0) {
         this.explosion.update();
         this.explosion.render(g);
         if (this.explosion.getAnimator().isFinished()) {
            this.moveToNextSpot();
            return;
         }
      } else {
         super.renderScaled(g, (int)this.depth);
      }

   }

   public void enable() {
      // The sprites are loaded only on the first enable; later enables just move the target and
      // reset its count.
      if (this.getData() == null) {
         this.load("dj_s2");
         short loopMode = -1;
         int slot = this.findSlot("action0");
         this.setFrame(slot, loopMode);
         this.explosion = new Sprite();
         this.explosion.load("bob03");
         byte playMode = 1;
         slot = this.explosion.findSlot("action0");
         this.explosion.setFrame(slot, playMode);
         this.setDepth(90.0F);
      }

      this.moveToNextSpot();
      super.enable();
   }

   public void disable() {
      super.disable();
   }

   public int getRemaining() {
      return this.remaining;
   }
}
