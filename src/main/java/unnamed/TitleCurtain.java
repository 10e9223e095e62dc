package unnamed;

/**
 * Two bars slide apart until the bottom one is off screen, then the curtain disables itself.
 */
public class TitleCurtain extends Container {
   private Sprite topSprite;
   private Sprite bottomSprite;
   private float offsetX = 0.0F;
   private float offsetY = 0.0F;
   private int step = 8;
   private float speed = 1.0F;
   public static boolean curtainShown;

   public TitleCurtain() {
      this.playMusic();
      // Starts hidden, so curtainShown stays false until enable() is called.
      this.disable();
      this.topSprite = UiLayouts.createBanner();
      this.addChild(this.topSprite);
      this.bottomSprite = UiLayouts.createTopBar();
      this.bottomSprite.setPosition(0.0F, 410.0F);
      this.addChild(this.bottomSprite);
   }

   private void playMusic() {
      // Only looks the sound up, which caches it; nothing plays until playSound.
      SoundManager.getInstance().getSoundByPath(GameConfig.getInstance().getLoadStartSound());
   }

   public void update() {
      super.update();
      // The top bar climbs and the bottom bar drops each frame; offsetX grows negative by step,
      // offsetY grows by step plus an accelerating speed.
      this.topSprite.setY(159.0F + this.offsetX);
      this.bottomSprite.setY(410.0F + this.offsetY);
      this.offsetX -= this.step;
      this.offsetY += this.step;
      // Speed gains 3 per frame, so the bottom bar falls faster each frame; after 1 frame offsetY
      // is 8+4=12, after 2 it is 12+8+7=27.
      this.speed += 3.0F;
      this.offsetY += this.speed;
      // Hide once the bottom bar has slid off screen
      if (this.offsetY > 1000.0F) {
         // From a fresh curtain, offsetY first exceeds 1000 on frame 23: 9*23 + 1.5*23*24 = 1035.
         this.disable();
      }

   }

   public void enable() {
      // curtainShown is static and mirrors the enabled state of the most recently toggled curtain.
      curtainShown = true;
      super.enable();
   }

   public void disable() {
      curtainShown = false;
      super.disable();
   }

   public void playSound() {
      SoundManager soundManager = SoundManager.getInstance();
      int soundId = soundManager.getResId(GameConfig.getInstance().getLoadStartSound());
      // Plays once, and only if the sound is already cached, as the constructor's lookup does.
      soundManager.playSoundById(soundId, 1);
   }
}
