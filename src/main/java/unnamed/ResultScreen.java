/*
 * End-of-run results panel showing the run distance, six key-count bonuses each paired with its
 * per-key value, their total, and a close button. Closing, by a click or by key 8388608, plays the
 * button sound, switches the engine to a new ModeScene, then saves SaveData. The scene mode is 0
 * only when both the controller and SaveData report paused, and 3 otherwise.
 */
package unnamed;

public class ResultScreen extends Container implements ClickListener {

  /**
   * Close button position, scaled once when the class loads.
   */
  private static final int CLOSE_X;
  private static final int CLOSE_Y;

  static {
    CLOSE_X = UiLayouts.scaleX(240);
    CLOSE_Y = UiLayouts.scaleY(730);
  }

  private GameController game;
  private Hero player;
  private ItemGroup buttons;
  private ImageButton closeButton;

  public ResultScreen(GameController game) {
    this.game = game;
    GameScene stage = game.getStage();
    player = stage.getHero();
    UiLayouts.addStatusPanel(this);
    buttons = new ItemGroup(this);
    Box bounds = new Box();
    // Hit bounds of 232 by 56 at origin 0,0, passed to the close button.
    bounds.setBounds(0f, 0f, 232f, 56f);
    closeButton = ImageButton.create("close", "UI03", bounds, 0xc000002, 0xc000003, CLOSE_X, CLOSE_Y);
    buttons.add(closeButton);
    addChild(buttons);
  }

  @Override
  public void update() {
    super.update();
    if (Input.isKeyPressed(8388608)) {
      onItemClick(closeButton);
      Input.clearKeys();
    }
  }

  @Override
  public void onItemClick(Item item) {
    final String name = item.getName();
    if ("close".equals(name)) {
      // Mode 0 needs both pause flags; every other combination leads to mode 3.
      if (game.isPaused()) {
        SaveData saveData = SaveData.getInstance();
        if(saveData.isPaused()) {
          GameConfig.getInstance().playButtonSound();
          ModeScene scene = new ModeScene(0);
          GameEngine engine = GameEngine.getInstance();
          engine.setScene(scene);
          SaveData.getInstance().save();
        } else {
          GameConfig.getInstance().playButtonSound();
          ModeScene scene = new ModeScene(3);
          GameEngine engine = GameEngine.getInstance();
          engine.setScene(scene);
          SaveData.getInstance().save();
        }
      } else {
        GameConfig.getInstance().playButtonSound();
        ModeScene scene = new ModeScene(3);
        GameEngine engine = GameEngine.getInstance();
        engine.setScene(scene);
        SaveData.getInstance().save();
      }
    }
  }

  @Override
  public void render(Graphics graphics) {
    super.render(graphics);
    int distance = game.getDistance();
    UiResources.manaNumbers.drawNumber(graphics, distance, UiLayouts.scaleX(230), UiLayouts.scaleY(204));
    // Each bonus is a count times a fixed value from 50 to 300; e.g. 3 A keys add 150.
    int distanceBonus = game.getKeyACount() * 50;
    drawScorePair(graphics, 50, distanceBonus, UiLayouts.scaleX(225), UiLayouts.scaleY(254));
    int distanceBonus2 = game.getKeyBCount() * 100;
    drawScorePair(graphics, 100, distanceBonus2, UiLayouts.scaleX(225), UiLayouts.scaleY(305));
    int distanceBonus3 = game.getKeyCCount() * 150;
    drawScorePair(graphics, 150, distanceBonus3, UiLayouts.scaleX(225), UiLayouts.scaleY(355));
    int distanceBonus4 = game.getKeyDCount() * 200;
    drawScorePair(graphics, 200, distanceBonus4, UiLayouts.scaleX(225), UiLayouts.scaleY(405));
    int distanceBonus5 = game.getKeyECount() * 250;
    drawScorePair(graphics, 250, distanceBonus5, UiLayouts.scaleX(225), UiLayouts.scaleY(461));
    int distanceBonus6 = game.getKeyFCount() * 300;
    drawScorePair(graphics, 300, distanceBonus6, UiLayouts.scaleX(225), UiLayouts.scaleY(530));
    // E.g. distance 1000 with 2 B keys and 1 F key gives 1000 + 200 + 300 = 1500.
    int totalScore = distance + distanceBonus + distanceBonus2 + distanceBonus3 + distanceBonus4 + distanceBonus5 + distanceBonus6;
    UiResources.manaNumbers.drawNumber(graphics, totalScore, UiLayouts.scaleX(220), UiLayouts.scaleY(619));
  }

  /**
   * Draws the first number at positionX and the second 120 pixels to its right, both at the y
   * passed as value; render passes the per-key value first, then the bonus.
   */
  public void drawScorePair(Graphics graphics, int score, int positionY, int positionX, int value) {
    UiResources.manaNumbers.drawNumber(graphics, score, positionX, value);
    UiResources.manaNumbers.drawNumber(graphics, positionY, positionX + 120, value);
  }

  @Override
  public boolean handlePress(InputEvent event) {
    // Input reaches the buttons only while the group is enabled.
    if (buttons.isEnabled() && buttons.press(event)) {
      return true;
    }
    return false;
  }

  @Override
  public boolean handleRelease(InputEvent event) {
    if (!buttons.isEnabled() || !buttons.drag(event)) {}
    return false;
  }

  @Override
  public boolean handleDrag(InputEvent event) {
    if (buttons.isEnabled() && buttons.release(event)) {
      return true;
    }
    return false;
  }

  public void onOpen() {}

  @Override
  public void disableAll() {
    super.disableAll();
  }
}
