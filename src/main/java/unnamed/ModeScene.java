/*
 * Runs a loading scene that builds a TaskThread for the chosen mode in start, then polls its task
 * on each update and switches the engine to the task's target once progress reaches 100. Modes 0
 * and 3 load a new GameScreen, the second with true passed in; mode 1 uses the shared
 * GameController.
 */
package unnamed;

public class ModeScene extends Scene {
   private TaskThread gameFlow;
   private int mode;
   private int progress;
   protected int stage;

   public ModeScene(int mode) {
      this.mode = -1;
      this.stage = 0;
      this.progress = 0;
      this.mode = mode;
      UiResources.loadResources();
      Container layer = new Container();
      this.addChild(layer);
      UiLayouts.addLevelLayer(layer);
   }

   public void update() {
      super.update();
      Scene next = null;
      // start must run before the first update, because gameFlow is assigned only there; the task
      // is given null.
      this.gameFlow.getTask().start(next);
      this.progress = this.gameFlow.getTask().progress();
      // Switch scenes once loading has finished
      if (this.progress == 100) {
         next = this.gameFlow.getTarget();
         GameEngine.getInstance().setScene(next);
      }

   }

   public void render(Graphics g) {
      g.push();
      g.fillRect(0, 0.0F, 0.0F, GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight());
      g.pop();
      super.render(g);
   }

   public void start() {
      super.start();
      this.stage = 0;
      switch(this.mode) {
      case 0:
         GameScreen defaultScreen = new GameScreen(false);
         this.gameFlow = new TaskThread(defaultScreen, defaultScreen);
         break;
      case 1:
         GameController controller = GameController.getInstance();
         this.gameFlow = new TaskThread(controller, controller);
      // Mode 1 falls through to this break, so it builds only the controller flow; mode 2 and
      // unknown modes leave gameFlow unchanged.
      case 2:
      default:
         break;
      case 3:
         GameScreen flaggedScreen = new GameScreen(true);
         this.gameFlow = new TaskThread(flaggedScreen, flaggedScreen);
      }

   }
}
