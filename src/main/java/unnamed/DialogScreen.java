/*
 * Shows a full-screen dialog with a centre panel and pay buttons that sends the player back to
 * either the level select or the ship scene of its GameScreen, chosen by state. The same choice is
 * made on key code 524288 in update and on a click of the item named back. Touch input goes to the
 * menu group first and falls back to the container when the group does not take it.
 */
package unnamed;

public class DialogScreen extends Container implements ClickListener {
   private ItemGroup menu;
   private GameScreen listener;
   /**
    * 0 returns to the level select and 1 to the ship scene; any other value makes both the key and
    * back do nothing.
    */
   private int state;
   private GameController pendingScene;

   public DialogScreen(GameScreen listener) {
      this.init();
      this.pendingScene = null;
      this.listener = listener;
   }

   private void init() {
      UiLayouts.addCenterPanel(this);
      this.menu = new ItemGroup(this);
      this.addChild(this.menu);
      UiLayouts.addPayButtons(this.menu);
      this.state = 0;
   }

   public void update() {
      super.update();
      // While the key is held, the state picks which listener screen to open; both checks run, so
      // a state change inside openLevelSelect can also trigger openShipScene.
      if (Input.isKeyPressed(524288)) {
         if (this.state == 0) {
            // With a null listener this returns early, so Input.clearKeys is skipped.
            if (this.listener == null) {
               return;
            }

            this.listener.openLevelSelect();
         }

         if (this.state == 1) {
            if (this.listener == null) {
               return;
            }

            this.listener.openShipScene();
         }

         Input.clearKeys();
      }

   }

   public void setState(int state) {
      this.state = state;
   }

   public void onItemClick(Item item) {
      if (item.getName().equals("back")) {
         if (this.state == 0) {
            if (this.listener != null) {
               this.listener.openLevelSelect();
            }
         } else if (this.state == 1 && this.listener != null) {
            this.listener.openShipScene();
         }
      }

   }

   public void render(Graphics g) {
      float width = GameEngine.getInstance().getWidth();
      float height = GameEngine.getInstance().getHeight();
      g.push();
      g.setColor(0);
      // Fills the whole screen with colour 0 before the children are drawn over it.
      g.fillRect(0.0F, 0.0F, width, height);
      g.pop();
      super.render(g);
   }

   public boolean handlePress(InputEvent event) {
      return this.menu.press(event) ? true : super.handlePress(event);
   }

   public boolean handleRelease(InputEvent event) {
      // Returns false when the group's drag takes the event; otherwise the container decides.
      return this.menu.drag(event) ? false : super.handleRelease(event);
   }

   public boolean handleDrag(InputEvent event) {
      return this.menu.release(event) ? true : super.handleDrag(event);
   }
}
