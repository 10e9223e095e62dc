/*
 * In-game heads-up layer. It builds its background sprites and buttons once, then each frame draws
 * the score, two counters and an HP bar, plus a boss health bar when a SaveData flag is set. Each
 * bar clips a full-length sprite to a width proportional to current over maximum value, anchored
 * at the bar's right end. Keys and button clicks route to onItemClick, which either opens the
 * pause menu or calls regenerate on the hero. Key and release input is ignored while the
 * controller's dialog or sound options are enabled.
 */
package unnamed;

public class HudOverlay extends Container implements ClickListener {

  private ItemGroup buttons;
  private FrameAnimation sprites;
  private ImageButton pauseButton;
  /**
   * Index of the "hp" store item, read once in init; 0, 1 or 2 selects a bar of 158, 214 or 270
   * pixels and zero, one or two extra segment sprites.
   */
  private int hpLevel;
  private boolean active4 = false;
  private GameController game;

  public HudOverlay(GameController game) {
    this.game = game;
    init();
  }

  private void drawBossBar(Graphics graphics) {
    SaveData saveData = SaveData.getInstance();
    if (saveData.isAdShown()) {
      // The frame is drawn whenever the flag is set, even when there is no boss.
      sprites.drawModule(graphics, 0xa000001, UiLayouts.scaleX(86) + 201, 0f, 0);
      graphics.fullScreenClip();
      Boss boss = EnemyManager.getInstance().getBoss();
      if (boss != null) {
        int health = (int) boss.getHealth();
        // Negative health is clamped to zero so the clip width never goes below zero; maxhealth
        // must be nonzero, or the integer division throws.
        if (health < 0) {
          health = 0;
        }
        int maxhealth = boss.getMaxHealth();
        // The width scales the 380-pixel bar by health over maxhealth; e.g. 50 of 200 gives 95,
        // and clipLeft = 380 - 95 + startX, so the visible part stays flush with the bar's right
        // end.
        int startX = 7 + UiLayouts.scaleX(86) + 201;
        int width = (health * 380) / maxhealth;
        int clipLeft = 380 - width + startX;
        graphics.setClip(clipLeft, 0f, width, 17f);
        sprites.drawModule(graphics, 0xa000002, startX, 0f, 0);
        // The clip is restored so later drawing is not cut to the bar.
        graphics.fullScreenClip();
      }
    }
  }

  private void drawHpBar(Graphics graphics) {
    GameScene stage = game.getStage();
    Hero hero = stage.getHero();
    // This value is scaled against SaveData's energy, which must be nonzero for the integer
    // division.
    int health = (int) hero.getMoveSpeed();
    SaveData saveData = SaveData.getInstance();
    int saveHealth = saveData.getEnergy();
    // Each level widens the bar by 56 pixels and moves its left edge 56 to the left, so the right
    // end stays at 1163; e.g. level 0 with 79 of 158 shows 79 pixels starting at 1084.
    if (hpLevel == 0) {
      int width = (health * 158) / saveHealth;
      graphics.setClip(158 - width + 1005, UiLayouts.scaleY(767), width, 35f);
    } else if (hpLevel == 1) {
      int width = (health * 214) / saveHealth;
      graphics.setClip(214 - width + 949, UiLayouts.scaleY(767), width, 35f);
      sprites.drawModule(graphics, 0xa000003, 949f, UiLayouts.scaleY(767), 0);
    } else if (hpLevel == 2) {
      int width = (health * 270) / saveHealth;
      graphics.setClip(270 - width + 893, UiLayouts.scaleY(767), width, 35f);
      sprites.drawModule(graphics, 0xa000003, 893f, UiLayouts.scaleY(767), 0);
      sprites.drawModule(graphics, 0xa000003, 949f, UiLayouts.scaleY(767), 0);
    }
    // These three segments are drawn inside the clip set above, so only the filled part of them
    // shows.
    sprites.drawModule(graphics, 0xa000003, 1005f, UiLayouts.scaleY(767), 0);
    sprites.drawModule(graphics, 0xa000003, 1059f, UiLayouts.scaleY(767), 0);
    sprites.drawModule(graphics, 0xa000003, 1117f, UiLayouts.scaleY(767), 0);
    // Full-screen clip is restored so the boss bar and later drawing are not cut.
    graphics.fullScreenClip();
  }

  /**
   * Children are added in draw order: the base frame, the bottom panel, the button group, then one
   * or two extra segment sprites for hp levels 1 and 2. The sprite cache for the bars is loaded
   * last.
   */
  private void init() {
    Sprite sprite = new Sprite();
    sprite.load("UI02");
    sprite.setFrame(0xc000000, 1);
    sprite.setPosition(0f, 0f);
    addChild(sprite);
    Sprite sprite2 = new Sprite();
    sprite2.load("UI02");
    sprite2.setFrame(0xc000005, 1);
    sprite2.setPosition(UiLayouts.scaleX(480), UiLayouts.scaleY(800));
    addChild(sprite2);
    buttons = new ItemGroup(this);
    addChild(buttons);
    UiLayouts.addPauseButton(buttons);
    // pauseButton holds the button returned by addSkillButton; update passes it to onItemClick.
    pauseButton = UiLayouts.addSkillButton(buttons);
    GameConfig config = GameConfig.getInstance();
    StoreItemDef storeItem = config.getStoreItem("hp");
    hpLevel = storeItem.getIndex();
    if (hpLevel == 1 || hpLevel == 2) {
      Sprite sprite3 = new Sprite();
      sprite3.load("UI02");
      sprite3.setFrame(0xc000006, 1);
      sprite3.setPosition(UiLayouts.scaleX(217), UiLayouts.scaleY(800));
      addChild(sprite3);
      if (hpLevel == 2) {
        Sprite sprite4 = new Sprite();
        sprite4.load("UI02");
        sprite4.setFrame(0xc000006, 1);
        sprite4.setPosition(UiLayouts.scaleX(160), UiLayouts.scaleY(800));
        addChild(sprite4);
      }
    }
    sprites = AnimationCache.getInstance().load("UI02");
  }

  /**
   * Marks the controller paused before opening its pause menu.
   */
  private void resume() {
    game.setPaused(true);
    game.showPauseMenu();
  }

  private void pauseGame() {
    resume();
    GameConfig.getInstance().playButtonSound();
  }

  @Override
  public void update() {
    super.update();
    // Either key pauses only while the dialog and the sound options are closed.
    boolean key = Input.isKeyPressed(524288) || Input.isKeyPressed(4194304);
    if (key && !GameController.getInstance().getDialog().isEnabled() && !GameController.getInstance().getSoundOptions().isEnabled()) {
      pauseGame();
      Input.clearKeys();
    } else if ((Input.isKeyPressed(8388608) || Input.isKeyPressed(4194304)) && !GameController.getInstance().getDialog().isEnabled() && !GameController.getInstance().getSoundOptions().isEnabled()) {
      onItemClick(pauseButton);
      Input.clearKeys();
    }
  }

  @Override
  public void onItemClick(Item item) {
    // Any name other than pause or skill is ignored.
    String itemName = item.getName();
    if (itemName.equals("pause")) {
      pauseGame();
    } else if (itemName.equals("skill")) {
      GameScene stage = game.getStage();
      Hero hero = stage.getHero();
      hero.regenerate();
    }
  }

  @Override
  public void render(Graphics graphics) {
    super.render(graphics);
    // The score shown is the run distance plus the saved high score; flag 8 right-aligns each
    // number at its x.
    int score = game.getDistance();
    SaveData saveData = SaveData.getInstance();
    score += saveData.getHighScore();
    UiResources.staminaNumbers.drawNumberAligned(graphics, score, UiLayouts.scaleX(476), UiLayouts.scaleY(30), 8);
    int coins = saveData.getExperience();
    UiResources.manaNumbers.drawNumberAligned(graphics, coins, UiLayouts.scaleX(476), UiLayouts.scaleY(70), 8);
    GameScene stage = game.getStage();
    Hero playerHero = stage.getHero();
    // Hero bullet count plus saved coins, drawn at fixed, unscaled coordinates.
    int bullets = playerHero.getBulletCount() + saveData.getCoins();
    UiResources.staminaNumbers.drawNumberAligned(graphics, bullets, 1274, 700, 8);
    // Bars are drawn after the numbers and the child sprites, so they sit on top.
    drawHpBar(graphics);
    drawBossBar(graphics);
  }

  @Override
  public boolean handlePress(InputEvent event) {
    // Presses go straight to the buttons, with no dialog check.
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
    event.getPoint(0);
    // Buttons take a release only while the dialog and the sound options are closed.
    return !game.getDialog().isEnabled() && !game.getSoundOptions().isEnabled() && buttons.release(event);
  }
}
