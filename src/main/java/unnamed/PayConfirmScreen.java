/*
 * Shows a confirm/cancel dialog whose owner is either a GameController or a GameScreen, depending
 * on the constructor used. onItemClick closes the dialog through whichever owner is non-null and
 * rewrites level and experience progress in SaveData.
 */
package unnamed;

public class PayConfirmScreen extends Container implements ClickListener {
  private Sprite okPanel;
  private Sprite messagePanel;
  private ItemGroup buttons;
  private GameScreen gameScreen;
  private GameController gameController;

  public PayConfirmScreen(GameController owner) {
    gameScreen = null;
    gameController = owner;
    buildLayout();
  }

  public PayConfirmScreen(GameScreen owner) {
    gameController = null;
    gameScreen = owner;
    buildLayout();
  }

  /**
   * The button names "payOK" and "cancel" must match the strings onItemClick tests. Both buttons
   * share one bounds Box, and depths 12 and 13 put the message sprite above the panel.
   */
  private void buildLayout() {
    buttons = new ItemGroup(this);
    addChild(buttons);

    okPanel = new Sprite();
    okPanel.load("UI03");
    okPanel.setFrame(201326615, 1);
    okPanel.setPosition(240.0F, 400.0F);
    okPanel.setDepth(12.0F);
    addChild(okPanel);

    messagePanel = new Sprite();
    messagePanel.load("word");
    messagePanel.setFrame(201326616, 1);
    messagePanel.setPosition(226.0F, 330.0F);
    messagePanel.setDepth(13.0F);
    addChild(messagePanel);

    buttons = new ItemGroup(this);
    buttons.setZ(13.0F);
    addChild(buttons);

    Box bounds = new Box();
    bounds.setBounds(0.0F, 0.0F, 69.0F, 64.0F);
    ImageButton confirm =
        ImageButton.create("payOK", "word", bounds, 201326610, 201326611, 240,
            430);
    buttons.add(confirm);
    ImageButton cancel =
        ImageButton.create("cancel", "word", bounds, 201326612, 201326613,
            442, 237);
    buttons.add(cancel);
  }

  @Override
  public void update() {
    super.update();
    // Clears Input's keys whenever this key is reported pressed during this screen's update.
    if (Input.isKeyPressed(524288)) {
      Input.clearKeys();
    }
  }

  @Override
  public void onItemClick(Item button) {
    String name = button.getName();
    if (!name.equals("payOK")) {
      if (name.equals("cancel")) {
        if (gameController != null) {
          gameController.closePayConfirm();
        } else if (gameScreen != null) {
          gameScreen.closePayDialog();
        }

        SaveData.getInstance().setUnlockedLevel(0);
        SaveData.getInstance().setCurrentLevel(0);
        SaveData.getInstance().save();
      }
    } else {
      if (gameController != null) {
        gameController.closePayConfirm();
      } else if (gameScreen != null) {
        gameScreen.closePayDialog();
        gameScreen.getLevelSelect().setMaxLevel(7);
        gameScreen.getLevelSelect().refreshIcons();
        gameScreen.getLevelSelect().highlight(0);
      }
      SaveData.getInstance().addExperience(600);
      SaveData.getInstance().setUnlockedLevel(7);
      SaveData.getInstance().setCurrentLevel(1);
      SaveData.getInstance().save();
    }
  }

  @Override
  public void render(Graphics canvas) {
    super.render(canvas);
  }

  @Override
  public boolean handlePress(InputEvent event) {
    return buttons.press(event);
  }

  @Override
  public boolean handleRelease(InputEvent event) {
    return buttons.drag(event);
  }

  @Override
  public boolean handleDrag(InputEvent event) {
    return buttons.release(event);
  }
}
