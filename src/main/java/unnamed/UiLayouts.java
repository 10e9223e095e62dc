/*
 * Static helpers that build positioned sprites and image buttons for menus and the HUD, then
 * attach them to the caller's Container or ItemGroup. Positions passed through scaleX and scaleY
 * map a 480 by 800 layout onto the engine's current width and height; literal positions are used
 * unscaled. The cached column and row coordinates serve addStatusPanel. Each sprite either loads a
 * named image set or takes UiResources.loadingGroup before its frame is chosen.
 */
package unnamed;

public class UiLayouts {
  /**
   * These are computed once, when the class initializes. They reflect the engine size at that
   * moment, and GameEngine must be ready before UiLayouts is first used. A later size change does
   * not move them.
   */
  private static final int panelX = scaleX(240);
  private static final int panelY = scaleY(367);
  private static final int columnX = scaleX(190);
  private static final int row1Y = scaleY(214);
  private static final int row2Y = scaleY(264);
  private static final int row3Y = scaleY(314);
  private static final int row4Y = scaleY(363);
  private static final int row5Y = scaleY(413);
  private static final int row6Y = scaleY(470);
  private static final int row7Y = scaleY(540);

  /**
   * Scales from a 480-wide layout: with width 1000, scaleX(190) = 1000/480*190 = 395.8, which the
   * int cast truncates to 395.
   */
  public static int scaleX(int value) {
    return (int)(GameEngine.getInstance().getWidth() / 480.0F * value);
  }

  public static Sprite createPlaceholder() {
    return createStateIcon(0);
  }

  /**
   * Adds two copies of one frame at the same height. The right copy sits at x 1280 and is mirrored
   * with setFlipX, and both are at depth 10. These x values are not scaled.
   */
  public static void addHudBars(Container parent) {
    Sprite left = new Sprite();
    left.setData(UiResources.loadingGroup);
    left.setPosition(0.0F, 65.0F);
    left.setFrame(201326594, -1);
    left.setDepth(10.0F);
    Sprite right = new Sprite();
    right.setData(UiResources.loadingGroup);
    right.setPosition(1280.0F, 65.0F);
    right.setFrame(201326594, -1);
    right.setFlipX(true);
    right.setDepth(10.0F);
    parent.addChild(left);
    parent.addChild(right);
  }

  /**
   * The normal and pressed images use the same frame, so pressing the button shows no visual
   * change. Its position is fixed, not scaled.
   */
  public static void addBackButton(ItemGroup group) {
    Box box = new Box();
    box.setBounds(0.0F, 0.0F, 140.0F, 86.0F);
    Sprite normal = new Sprite();
    normal.load("UI01");
    normal.setFrame(201326664, 1);
    Sprite pressed = new Sprite();
    pressed.load("UI01");
    pressed.setFrame(201326664, 1);
    ImageButton button = ImageButton.createWithImages("back", box, normal, pressed);
    button.setPosition(1230.0F, 693.0F);
    group.add(button);
  }

  /**
   * Only mode 0 adds anything: a "back" and a "pay" button sharing one 140 by 86 Box, each with
   * its own normal and pressed frames. Any other mode leaves the group untouched.
   */
  public static void addNavButtons(ItemGroup group, int mode) {
    if (mode == 0) {
      Box box = new Box();
      box.setBounds(0.0F, 0.0F, 140.0F, 86.0F);
      Sprite backNormal = new Sprite();
      backNormal.load("UI01");
      backNormal.setFrame(201326596, 1);
      Sprite backPressed = new Sprite();
      backPressed.load("UI01");
      backPressed.setFrame(201326597, 1);
      ImageButton back = ImageButton.createWithImages("back", box, backNormal, backPressed);
      back.setPosition(50.0F, 28.0F);
      group.add(back);
      Sprite nextNormal = new Sprite();
      nextNormal.load("UI01");
      nextNormal.setFrame(201326598, 1);
      Sprite nextPressed = new Sprite();
      nextPressed.load("UI01");
      nextPressed.setFrame(201326599, 1);
      ImageButton next = ImageButton.createWithImages("pay", box, nextNormal, nextPressed);
      next.setPosition(430.0F, 28.0F);
      group.add(next);
    }
  }

  /**
   * Reads the experience value from SaveData on every call and draws it with
   * UiResources.expNumbers at a fixed position.
   */
  public static void drawBadge(Graphics canvas) {
    UiResources.expNumbers.drawNumberAligned(canvas, SaveData.getInstance().getExperience(), 157, 180, 8);
  }

  /**
   * Scales from an 800-high layout: with height 1600, scaleY(400) = 1600/800*400 = 800.
   */
  public static int scaleY(int value) {
    return (int)(GameEngine.getInstance().getHeight() / 800.0F * value);
  }

  public static Sprite createSecondPlaceholder() {
    return createStateIcon(1);
  }

  /**
   * Builds the level backdrop from the other helpers. The top bar is moved from its default y of
   * 920 to 410, then the banner, both HUD bars and one more loadingGroup icon are added. That
   * icon's y is scaled but its x of 1110 is not.
   */
  public static void addLevelLayer(Container parent) {
    Sprite background = createTopBar();
    background.setPosition(0.0F, 410.0F);
    parent.addChild(background);
    parent.addChild(createBanner());
    addHudBars(parent);
    Sprite iconA = new Sprite();
    iconA.setData(UiResources.loadingGroup);
    iconA.setFrame(201326595, 1);
    iconA.setPosition(1110.0F, scaleY(722));
    parent.addChild(iconA);

  }

  /**
   * Adds a "pause" button with a 120 by 105 hit box at a fixed position.
   */
  public static void addPauseButton(ItemGroup group) {
    Box box = new Box();
    box.setBounds(0.0F, 0.0F, 120.0F, 105.0F);
    Sprite normal = new Sprite();
    normal.load("UI02");
    normal.setFrame(201326593, 1);
    Sprite pressed = new Sprite();
    pressed.load("UI02");
    pressed.setFrame(201326594, 1);
    ImageButton button = ImageButton.createWithImages("pause", box, normal, pressed);
    button.setPosition(32.0F, 11.0F);
    group.add(button);
  }

  /**
   * Gives the same image and position as createStateIcon(0), but sets the frame before the
   * position.
   */
  public static Sprite createIcon() {
    Sprite icon = new Sprite();
    icon.load("UI01");
    icon.setFrame(201326592, 1);
    icon.setPosition(scaleX(240), scaleY(400));
    return icon;
  }

  /**
   * Used by both placeholder factories. States 0 and 1 pick different frames; any other state
   * returns a sprite with no frame set, centred at the scaled 240, 400.
   */
  private static Sprite createStateIcon(int state) {
    Sprite icon = new Sprite();
    icon.load("UI01");
    icon.setPosition(scaleX(240), scaleY(400));
    if (state == 0) {
      icon.setFrame(201326592, 1);
    } else if (state == 1) {
      icon.setFrame(201326593, 1);
    }
    return icon;
  }

  /**
   * Unlike the other button helpers, this returns the "skill" button as well as adding it, so the
   * caller can keep a reference.
   */
  public static ImageButton addSkillButton(ItemGroup group) {
    Box box = new Box();
    box.setBounds(0.0F, 0.0F, 73.0F, 75.0F);
    Sprite normal = new Sprite();
    normal.load("UI02");
    normal.setFrame(201326600, 1);
    Sprite pressed = new Sprite();
    pressed.load("UI02");
    pressed.setFrame(201326601, 1);
    ImageButton button = ImageButton.createWithImages("skill", box, normal, pressed);
    button.setPosition(1218.0F, 668.0F);
    group.add(button);
    return button;
  }

  /**
   * Lays out a panel and seven rows. Each row has an icon at columnX and a digit sprite at columnX
   * + 58, and rows two to seven add a second digit sprite at columnX + 171. The first row's icon
   * comes from UI02 and the rest from gameProps. The offsets are added after scaling, so at width
   * 960 the icons sit at x 380 and the digits at 438 and 551.
   */
  public static void addStatusPanel(Container parent) {
    Sprite panel = new Sprite();
    panel.load("UI03");
    panel.setFrame(201326614, 1);
    panel.setPosition(panelX, panelY);
    parent.addChild(panel);
    Sprite icon1 = new Sprite();
    icon1.load("UI02");
    icon1.setFrame(201326602, 1);
    icon1.setPosition(columnX, row1Y);
    parent.addChild(icon1);
    Sprite dig1 = new Sprite();
    dig1.load("UI03");
    dig1.setFrame(201326613, 1);
    dig1.setPosition((columnX + 58), row1Y);
    parent.addChild(dig1);
    Sprite icon2 = new Sprite();
    icon2.load("gameProps");
    icon2.setFrame(201326595, 1);
    icon2.setPosition(columnX, row2Y);
    parent.addChild(icon2);
    Sprite dig2 = new Sprite();
    dig2.load("UI03");
    dig2.setFrame(201326612, 1);
    dig2.setPosition((columnX + 58), row2Y);
    parent.addChild(dig2);
    Sprite dig3 = new Sprite();
    dig3.load("UI03");
    dig3.setFrame(201326613, 1);
    dig3.setPosition((columnX + 171), row2Y);
    parent.addChild(dig3);
    Sprite icon3 = new Sprite();
    icon3.load("gameProps");
    icon3.setFrame(201326596, 1);
    icon3.setPosition(columnX, row3Y);
    parent.addChild(icon3);
    Sprite dig4 = new Sprite();
    dig4.load("UI03");
    dig4.setFrame(201326612, 1);
    dig4.setPosition((columnX + 58), row3Y);
    parent.addChild(dig4);
    Sprite dig5 = new Sprite();
    dig5.load("UI03");
    dig5.setFrame(201326613, 1);
    dig5.setPosition((columnX + 171), row3Y);
    parent.addChild(dig5);
    Sprite icon4 = new Sprite();
    icon4.load("gameProps");
    icon4.setFrame(201326597, 1);
    icon4.setPosition(columnX, row4Y);
    parent.addChild(icon4);
    Sprite dig6 = new Sprite();
    dig6.load("UI03");
    dig6.setFrame(201326612, 1);
    dig6.setPosition((columnX + 58), row4Y);
    parent.addChild(dig6);
    Sprite dig7 = new Sprite();
    dig7.load("UI03");
    dig7.setFrame(201326613, 1);
    dig7.setPosition((columnX + 171), row4Y);
    parent.addChild(dig7);
    Sprite icon5 = new Sprite();
    icon5.load("gameProps");
    icon5.setFrame(201326598, 1);
    icon5.setPosition(columnX, row5Y);
    parent.addChild(icon5);
    Sprite dig8 = new Sprite();
    dig8.load("UI03");
    dig8.setFrame(201326612, 1);
    dig8.setPosition((columnX + 58), row5Y);
    parent.addChild(dig8);
    Sprite dig9 = new Sprite();
    dig9.load("UI03");
    dig9.setFrame(201326613, 1);
    dig9.setPosition((columnX + 171), row5Y);
    parent.addChild(dig9);
    Sprite icon6 = new Sprite();
    icon6.load("gameProps");
    icon6.setFrame(201326599, 1);
    icon6.setPosition(columnX, row6Y);
    parent.addChild(icon6);
    Sprite dig10 = new Sprite();
    dig10.load("UI03");
    dig10.setFrame(201326612, 1);
    dig10.setPosition((columnX + 58), row6Y);
    parent.addChild(dig10);
    Sprite dig11 = new Sprite();
    dig11.load("UI03");
    dig11.setFrame(201326613, 1);
    dig11.setPosition((columnX + 171), row6Y);
    parent.addChild(dig11);
    Sprite icon7 = new Sprite();
    icon7.load("gameProps");
    icon7.setFrame(201326600, 1);
    icon7.setPosition(columnX, row7Y);
    parent.addChild(icon7);
    Sprite dig12 = new Sprite();
    dig12.load("UI03");
    dig12.setFrame(201326612, 1);
    dig12.setPosition((columnX + 58), row7Y);
    parent.addChild(dig12);
    Sprite dig13 = new Sprite();
    dig13.load("UI03");
    dig13.setFrame(201326613, 1);
    dig13.setPosition((columnX + 171), row7Y);
    parent.addChild(dig13);
  }

  /**
   * Banner, top bar and HUD bars take their image data from UiResources.loadingGroup instead of
   * loading an image set by name.
   */
  public static Sprite createBanner() {
    Sprite banner = new Sprite();
    banner.setData(UiResources.loadingGroup);
    banner.setPosition(0.0F, 159.0F);
    banner.setFrame(201326592, 1);
    return banner;
  }

  public static void addCenterPanel(Container parent) {
    Sprite panelF = new Sprite();
    panelF.load("UI03");
    panelF.setFrame(201326616, -1);
    panelF.setPosition(240.0F, 375.0F);
    parent.addChild(panelF);
  }

  /**
   * All five buttons share one 231 by 60 Box. The four pay buttons stack at x 240 from y 260 to
   * 500 in steps of 80, and "back" sits at 421, 161.
   */
  public static void addPayButtons(ItemGroup group) {
    Box box = new Box();
    box.setBounds(0.0F, 0.0F, 231.0F, 60.0F);
    group.add(ImageButton.create("pay_A", "word", box, 201326592, 201326593, 240, 260));
    group.add(ImageButton.create("pay_B", "word", box, 201326594, 201326595, 240, 340));
    group.add(ImageButton.create("pay_C", "word", box, 201326596, 201326597, 240, 420));
    group.add(ImageButton.create("pay_D", "word", box, 201326598, 201326599, 240, 500));
    group.add(ImageButton.create("back", "word", box, 201326600, 201326601, 421, 161));
  }

  public static Sprite createTopBar() {
    Sprite topA = new Sprite();
    topA.setData(UiResources.loadingGroup);
    topA.setPosition(240.0F, 920.0F);
    topA.setFrame(201326593, 1);
    return topA;
  }

  public static Sprite createHintIcon() {
    Sprite hint = new Sprite();
    hint.load("UI01");
    hint.setFrame(201326634, 1);
    hint.setPosition(4.0F, 169.0F);
    return hint;
  }

  public static Sprite createTitleBack() {
    Sprite back = new Sprite();
    back.load("title01");
    back.setFrame(201326592, 1);
    GameEngine.getInstance().getWidth();
    GameEngine.getInstance().getHeight();
    back.setPosition(-2.0F, -2.0F);
    return back;
  }

  /**
   * The three title layers share x scaleX(240) and differ only in frame and scaled y: 140, 470 and
   * 800.
   */
  public static Sprite createTitleTop() {
    Sprite top = new Sprite();
    top.load("title01");
    top.setFrame(201326593, -1);
    top.setPosition(scaleX(240), scaleY(140));
    return top;
  }

  public static Sprite createTitleMid() {
    Sprite mid = new Sprite();
    mid.load("title01");
    mid.setFrame(201326594, -1);
    mid.setPosition(scaleX(240), scaleY(470));
    return mid;
  }

  public static Sprite createTitleLow() {
    Sprite low = new Sprite();
    low.load("title01");
    low.setFrame(201326595, -1);
    low.setPosition(scaleX(240), scaleY(800));
    return low;
  }

  public static Sprite createFrame() {
    Sprite frame = new Sprite();
    frame.load("UI03");
    frame.setFrame(201326592, 1);
    frame.setPosition(scaleX(240), scaleY(375));
    return frame;
  }

  /**
   * Placed at a fixed 240, 270, unlike createFrame, which scales its position.
   */
  public static Sprite createDialogBox() {
    Sprite dlg = new Sprite();
    dlg.load("UI04");
    dlg.setFrame(201326592, 1);
    dlg.setPosition(240.0F, 270.0F);
    return dlg;
  }
}
