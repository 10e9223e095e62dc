/*
 * A modal word panel with back and ok buttons over two background sprites. The state field drives
 * timed overlays in render. State 0 shows one animation for up to 300 render calls, then switches
 * to state 2. States 2 and 3 show theirs for up to 60 calls, then return to -1, where no overlay
 * is drawn. Back, or key 524288, opens the exit menu only in state -1. Ok resets the hero to level
 * 0 with zero lives, closes the dialog through the controller and adds 200 experience.
 */
package unnamed;

public class WordDialog extends Container implements ClickListener, Callback {

  private boolean pressed = false;
  private boolean touchHeld = false;
  private boolean closing;
  private int frames = 0;
  private int frameCount = 0;
  /**
   * Counts down in render while state is 2 or 3, and is reset to 60 when it runs out.
   */
  private int closeTimer = 60;
  /**
   * Counts down in render while state is 0, and is reset to 300 when it runs out.
   */
  private int openTimer = 300;
  /**
   * -1 means idle; 0, 2 and 3 select the overlay drawn in render.
   */
  private int state = -1;
  private GameController game;
  private FrameAnimation sprites;
  private ItemGroup buttons;

  public WordDialog(GameController game) {
    this.game = game;
    closing = false;

    Sprite sprite = new Sprite();
    sprite.load("UI03");
    sprite.setFrame(0xc000017, 1);
    sprite.setPosition(240f, 400f);
    addChild(sprite);
    Sprite sprite2 = new Sprite();
    sprite2.load("word");
    sprite2.setFrame(0xc00000c, 1);
    sprite2.setPosition(240f, 350f);
    addChild(sprite2);
    sprites = AnimationCache.getInstance().load("word", false);
    buttons = new ItemGroup(this);
    addChild(buttons);
    Box bounds = new Box();
    // The same Box object is passed as the bounds of both buttons.
    bounds.setBounds(0f, 0f, 85f, 80f);
    ImageButton button1 = ImageButton.create("back", "word", bounds, 0xc000014, 0xc000015,
        442, 237);
    buttons.add(button1);
    button1 = ImageButton.create("ok", "word", bounds, 0xc000012, 0xc000013, 240, 430);
    buttons.add(button1);
  }

  @Override
  public void update() {
    super.update();
    if (Input.isKeyPressed(524288)) {
      if (state == -1) {
        game.showExitMenu();
        closing = false;
        Input.clearKeys();
      }
    }
  }

  public void selectStage(int level) {
    Hero playerHero = game.getStage().getHero();
    playerHero.reset(level);
    playerHero.setLives(0);
    game.closeWordDialog();
  }

  @Override
  public void onItemClick(Item item) {
    final String name = item.getName();
    if (name.equals("back")) {
      if (state == -1) {
        game.showExitMenu();
        closing = false;
      }
    } else if (name.equals("ok")) {
      // confirm sets state to -1 after selectStage, so the 200 experience is added after the
      // dialog has been closed.
      confirm();
      SaveData saveData = SaveData.getInstance();
      saveData.addExperience(200);
    }
  }

  @Override
  public void render(Graphics graphics) {
    super.render(graphics);
    if (state == 0) {
      // The timers advance only when render runs, so their lengths count drawn frames, not update
      // calls.
      boolean visible = tickOpening();
      if (visible) {
        sprites.draw(graphics, 0xb000013, 110, 370);
      }
    } else if (state == 2) {
      boolean visible = tickClosing();
      if (visible) {
        sprites.draw(graphics, 0xb000015, 110, 370);
      }
    } else if (state == 3) {
      boolean visible = tickClosing();
      if (visible) {
        sprites.draw(graphics, 0xb000018, 110, 370);
      }
    }
  }

  @Override
  public boolean handlePress(InputEvent event) {
    return buttons.press(event);
  }

  @Override
  public boolean handleRelease(InputEvent event) {
    if (buttons.drag(event)) {
    }
    return false;
  }

  @Override
  public boolean handleDrag(InputEvent event) {
    // A button hit takes priority over the panel area test below.
    if (buttons.release(event)) {
      return true;
    }
    Vector3 point = event.getPoint(0);
    float x = point.getX();
    float y = point.getY();
    UiResources.storeGroup.getWidth(0xa00000a);
    UiResources.storeGroup.getHeight(0xa00000a);
    // The area is anchored at (90, 350) and sized from a storeGroup module; inside it, the touch
    // is consumed only in state -1.
    if (Collision.intersectsRect(x, y, 90f, 350f, UiResources.storeGroup.getWidth(0xa020005),
        UiResources.storeGroup.getHeight(0xa020005))) {
      if (state != -1) {
        return false;
      }
      dismissDialog();
      this.pressed = false;
      return true;
    }
    // Outside the area, all three touch flags are cleared and the event is not consumed.
    closing = false;
    pressed = false;
    touchHeld = false;
    return false;
  }

  public boolean tickOpening() {
    openTimer -= 1;
    if (openTimer <= 0) {
      // Opening hands over directly to state 2's closing countdown.
      state = 2;
      openTimer = 300;
      return false;
    }
    return true;
  }

  public boolean tickClosing() {
    closeTimer -= 1;
    if (closeTimer <= 0) {
      closeTimer = 60;
      state = -1;
      return false;
    }
    return true;
  }

  public void dismissDialog() {
    InstanceHolder.getInstance();
  }

  public void confirm() {
    selectStage(0);
    state = -1;
  }

  @Override
  public void enable() {
    // The dialog registers itself as the holder's listener before enabling; this is skipped when
    // getInstance returns null.
    InstanceHolder registry = InstanceHolder.getInstance();
    if (registry != null) {
      registry.setListener(this);
    }
    super.enable();
  }
}
