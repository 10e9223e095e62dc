/*
 * A singleton in-game scene that loads a level in stages and then routes touch input to its
 * screens. start is called repeatedly and increments mFrameCounter on each call. At counts 10 to
 * 100 it resets globals, loads the level, and builds the GameScene, the optional BackgroundLayer,
 * the HUD, and the overlay screens, most of which start disabled. At 100 it starts music,
 * registers for touch and sets finished. The touch handlers then give each event to the first
 * enabled screen in a fixed order. The show and close methods switch screens and freeze or resume
 * the stage, and disableAll tears everything down.
 */
package unnamed;

public class GameController extends Scene implements Task, TouchListener {
	private static GameController mInstance;
	/**
	 * Tracks load progress, which progress() reports. The touch handlers stay inert while it is
	 * below 100.
	 */
	private int mFrameCounter;

	public GameScene stage;
	public BackgroundLayer background;// 背景层

	public FrameAnimation inGameMenuGroup;

	private HudOverlay hud;

	private PauseMenuScreen pauseMenu;
	private ResultScreen resultScreen;
	private ExitMenu exitMenu;
	private ShipScene shipScene;
	private WordDialog dialog;
	private DelayScreen delayScreen;
	private SlideInScreen slideIn;
	private SoundOptionScreen soundOptions;
	private ScrollMenuScreen scrollMenu;
	private SceneConfig currentLevel;// 当前关卡
	private TitleCurtain curtain;
	private PayConfirmScreen payConfirm;

	private int distance = 0;
	private int unusedCounter = 0;
	private int keyACount = 0;
	private int keyBCount = 0;
	private int keyCCount = 0;
	private int keyDCount = 0;
	private int keyECount = 0;
	private int keyFCount = 0;

	/**
	 * Set by setPaused and showResult, cleared by showExitMenu and setPaused(false). Updates are
	 * stopped by stage.setUpdatable, not by this flag.
	 */
	private boolean paused = false;
	private boolean finished = false;
	private SoundManager soundPlayer = SoundManager.getInstance();

	private GameController() {
	}

	private void resetSystems() {
		AchievementManager.getInstance().resetSession();
		AchievementManager.getInstance().recordLevelResult();
	}

	private void playSound(final String soundPath) {
		// Null and empty paths are skipped.
		if (soundPath != null && !"".equals(soundPath)) {
			soundPlayer.getSoundByPath(soundPath);
		}
	}

	public static GameController getInstance() {
		// Created lazily and dropped in disableAll, so the next getInstance after teardown builds
		// a fresh controller.
		if (mInstance == null)
			mInstance = new GameController();
		return mInstance;
	}

	public void closeShipScene() {
		shipScene.disable();
		hud.enable();
		stage.enable();
		stage.setUpdatable(true);
	}

	public void openScrollMenu() {
		pauseMenu.disable();

		scrollMenu.enable();
		scrollMenu.setCloseAction(0);
	}

	public void closeScrollMenuToPause() {
		pauseMenu.enable();
		scrollMenu.disable();
	}

	public void closeScrollMenuToResult() {
		resultScreen.enable();
		scrollMenu.disable();
	}

	public void closeWordDialog() {
		stage.setUpdatable(true);
		dialog.disable();
	}

	public ResultScreen getResultScreen() {
		return resultScreen;
	}

	/**
	 * Freezes the stage, opens the result screen and saves progress; paused becomes true here and
	 * false in showExitMenu().
	 */
	public void showResult() {
		AchievementManager.getInstance().checkRewards();
		resultScreen.enable();
		hud.disable();

		stage.setUpdatable(false);
		paused = true;

		resultScreen.onOpen();
		if (SaveData.getInstance().getCurrentLevel() - 1 == 0
				&& SaveData.getInstance().getUnlockedLevel() + 1 != 8) {
		}
		// Progress is saved each time the result screen opens.
		SaveData.getInstance().save();
	}

	public void showExitMenu() {
		AchievementManager.getInstance().noopHook();
		exitMenu.enable();
		hud.disable();
		dialog.disable();

		stage.setUpdatable(false);
		paused = false;
	}

	public void showDelayScreen() {
		delayScreen.enable();
		hud.disable();
		stage.setUpdatable(false);
	}

	public void closePayConfirm() {
		payConfirm.disable();
	}

	public void loadCurrentLevel() {
		// The scene is looked up by the save's current level. Every later getter here, and
		// playLevelMusic, depends on this having run.
		currentLevel = GameConfig.getInstance().getSceneById(
				SaveData.getInstance().getCurrentLevel());
		playSound(currentLevel.getGameSound());
	}

	public String getLevelName() {
		return currentLevel.getId();
	}

	public int getLevelIndex() {
		return currentLevel.getSpeed();
	}

	public GameScene getStage() {
		return stage;
	}

	public void update() {
		if (background != null) {
			// Copies the stage's scroll offset into the background before super.update. background
			// stays null when the stage had no background image.
			background.setScrollOffset(stage.getScrollOffset());
		}
		super.update();
	}

	public void addDistance(int delta) {
		distance += delta;
	}

	public void render(Graphics graphics) {
		graphics.push();

		// Fills the whole screen before the children draw, inside push/pop so the fill state does
		// not carry over.
		graphics.fillRect(0, 0.0F, 0.0F, GameEngine.getInstance()
				.getWidth(), GameEngine.getInstance().getHeight());

		graphics.pop();

		super.render(graphics);
	}

	public void start(Object arg) {
		mFrameCounter++;

		// Only the listed counts do work, and the calls in between just advance the counter. Each
		// stage relies on the earlier ones: the stage built at 20 is used at 50 and by the screens
		// built at 70 and 80.
		switch (mFrameCounter) {
		case 10:
			// Clears global state left by a previous game before the level is loaded.
			DarkHoleBomb.darkHoleActive = false;
			EnemyManager.reset();
			TargetSprite.reset();
			GameConfig.initialized = false;
			SaveData.getInstance().setAdShown(false);

			resetSystems();
			loadCurrentLevel();
			Hero.getInstance().disableSprite();
			break;

		case 20:
			stage = new GameScene(this);

			BulletManager.getInstance().initTypes(stage);
			EmitterPool.getInstance().init(stage);

			stage.resetTrails();
			stage.enter();

			// The background is added before the stage, so it comes first in the child order.
			if (stage.getBackground() != null) {
				background = new BackgroundLayer();
				background.setBackground(stage.getBackground());
				addChild(background);
			}
			addChild(stage);
			break;

		case 30:
			hud = new HudOverlay(this);
			addChild(hud);
			break;

		case 50:
			inGameMenuGroup = AnimationCache.getInstance().load("in_game_menu");

			stage.leave();
			break;

		case 70:
			pauseMenu = new PauseMenuScreen(this);
			addChild(pauseMenu);
			pauseMenu.disable();

			shipScene = new ShipScene(null, this);
			addChild(shipScene);
			shipScene.disable();

			soundOptions = new SoundOptionScreen(this);
			addChild(soundOptions);
			soundOptions.disable();
			break;

		case 80:
			resultScreen = new ResultScreen(this);
			addChild(resultScreen);
			resultScreen.disable();

			exitMenu = new ExitMenu(this);
			addChild(exitMenu);
			exitMenu.disable();

			dialog = new WordDialog(this);
			addChild(dialog);
			dialog.disable();

			delayScreen = new DelayScreen(this);
			addChild(delayScreen);
			delayScreen.disable();

			slideIn = new SlideInScreen();
			addChild(slideIn);

			curtain = new TitleCurtain();
			addChild(curtain);

			scrollMenu = new ScrollMenuScreen(this);
			addChild(scrollMenu);
			scrollMenu.disable();

			AchievementBanner.getInstance().setParentScreen(this);

			payConfirm = new PayConfirmScreen(this);
			addChild(payConfirm);
			payConfirm.disable();

			// The pop, gold and warning sounds are fetched by path, and empty entries are skipped.
			GameConfig config = GameConfig.getInstance();
			playSound(config.getPopSound());
			playSound(config.getGoldSound());
			playSound(config.getWarnSound());
			break;

		case 100:
			playLevelMusic();

			TouchInputManager.getInstance().addListener(this);

			curtain.enable();
			curtain.playSound();
			// From here on isDone reports true.
			finished = true;
			break;
		}
	}

	/**
	 * Only the exact strings A to F are counted and anything else is ignored. A null keyName
	 * throws from equals.
	 */
	public void countKey(String keyName) {
		if (keyName.equals("A"))
			keyACount++;
		else if (keyName.equals("B"))
			keyBCount++;
		else if (keyName.equals("C"))
			keyCCount++;
		else if (keyName.equals("D"))
			keyDCount++;
		else if (keyName.equals("E"))
			keyECount++;
		else if (keyName.equals("F"))
			keyFCount++;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		if (paused)
			stage.setUpdatable(false);
		else
			stage.setUpdatable(true);
	}

	public boolean handlePress(InputEvent event) {
		boolean handled = false;
		// Input is ignored until start has reached 100 and every screen exists. payConfirm and the
		// dialog take the event whenever they are enabled, whatever their handler returns. The
		// other screens claim it only when their handler returns true, and the stage only while it
		// is updatable.
		if (mFrameCounter >= 100) {
			if (payConfirm != null && payConfirm.isEnabled()) {
				payConfirm.handlePress(event);
				handled = true;
			} else if (dialog != null && dialog.isEnabled()) {
				dialog.handlePress(event);
				handled = true;
			} else if (stage != null && stage.isEnabled()
					&& stage.isUpdatable() && stage.handlePress(event)) {
				handled = true;
			} else if (hud != null && hud.isEnabled()
					&& hud.handlePress(event)) {
				handled = true;
			} else if (pauseMenu != null && pauseMenu.isEnabled()
					&& pauseMenu.handlePress(event)) {
				handled = true;
			} else if (resultScreen != null && resultScreen.isEnabled()
					&& resultScreen.handlePress(event)) {
				handled = true;
			} else if (exitMenu != null && exitMenu.isEnabled()
					&& exitMenu.handlePress(event)) {
				handled = true;
			} else if (shipScene != null && shipScene.isEnabled()
					&& shipScene.handlePress(event)) {
				handled = true;
			} else if (soundOptions != null && soundOptions.isEnabled()
					&& soundOptions.handlePress(event)) {
				handled = true;
			} else if (scrollMenu != null && scrollMenu.isEnabled()
					&& scrollMenu.handlePress(event)) {
				handled = true;
			}
		}
		return handled;
	}

	public boolean handleRelease(InputEvent event) {
		boolean handled = false;
		// Uses the same order as handlePress. Only the dialog, stage, pause menu and exit menu
		// make this return true. A release taken by payConfirm, the HUD, the result screen, the
		// ship scene, sound options or the scroll menu still returns false.
		if (mFrameCounter >= 100) {
			if (payConfirm != null && payConfirm.isEnabled()) {
				payConfirm.handleRelease(event);
			} else if (dialog != null && dialog.isEnabled()) {
				dialog.handleRelease(event);
				handled = true;
			} else if (stage != null && stage.isEnabled()
					&& stage.isUpdatable() && stage.handleRelease(event)) {
				handled = true;
			} else if (hud != null && hud.isEnabled()
					&& hud.handleRelease(event)) {
			} else if (pauseMenu != null && pauseMenu.isEnabled()
					&& pauseMenu.handleRelease(event)) {
				handled = true;
			} else if (resultScreen != null && resultScreen.isEnabled()
					&& resultScreen.handleRelease(event)) {
			} else if (exitMenu != null && exitMenu.isEnabled()
					&& exitMenu.handleRelease(event)) {
				handled = true;
			} else if (shipScene != null && shipScene.isEnabled()
					&& shipScene.handleRelease(event)) {
			} else if (soundOptions != null && soundOptions.isEnabled()
					&& soundOptions.handleRelease(event)) {
			} else if (scrollMenu != null && scrollMenu.isEnabled()
					&& scrollMenu.handleRelease(event)) {
			}
		}
		return handled;
	}

	public boolean handleDrag(InputEvent event) {
		boolean handled = false;
		if (mFrameCounter >= 100) {
			if (payConfirm != null && payConfirm.isEnabled()) {
				payConfirm.handleDrag(event);
				handled = true;
			} else if (dialog != null && dialog.isEnabled()) {
				if (dialog.handleDrag(event)) {
				}
				handled = true;
			} else if (stage != null && stage.isEnabled()
					&& stage.isUpdatable() && stage.handleDrag(event)) {
				handled = true;
			} else if (hud != null && hud.isEnabled()
					&& hud.handleDrag(event)) {
				handled = true;
			} else if (pauseMenu != null && pauseMenu.isEnabled()
					&& pauseMenu.handleDrag(event)) {
				handled = true;
			} else if (resultScreen != null && resultScreen.isEnabled()
					&& resultScreen.handleDrag(event)) {
				handled = true;
			} else if (exitMenu != null && exitMenu.isEnabled()
					&& exitMenu.handleDrag(event)) {
				handled = true;
			} else if (shipScene != null && shipScene.isEnabled()
					&& shipScene.handleDrag(event)) {
				handled = true;
			} else if (soundOptions != null && soundOptions.isEnabled()
					&& soundOptions.handleDrag(event)) {
				handled = true;
			} else if (scrollMenu != null && scrollMenu.isEnabled()
					&& scrollMenu.handleDrag(event)) {
				handled = true;
			}
		}
		return handled;
	}

	public void disableAll() {
		AchievementBanner.getInstance().dismiss();
		// scrollMenu is torn down and nulled before super.disableAll. Caches and sounds are then
		// released and the singleton cleared, so this instance should not be used afterwards.
		if (scrollMenu != null) {
			scrollMenu.disableAll();
			scrollMenu = null;
		}
		super.disableAll();
		inGameMenuGroup = null;
		ImageLoader.getInstance().clear();
		AnimationCache.getInstance().clear();
		SoundManager.getInstance().releaseAll();
		mInstance = null;
	}

	public HudOverlay getHud() {
		return hud;
	}

	public WordDialog getDialog() {
		return dialog;
	}

	public SoundOptionScreen getSoundOptions() {
		return soundOptions;
	}

	public SceneConfig getCurrentLevel() {
		return currentLevel;
	}

	/**
	 * Resolves the level's game sound path to a resource id and plays it. It needs currentLevel,
	 * so it works only after loadCurrentLevel.
	 */
	public void playLevelMusic() {
		SoundManager soundManager = SoundManager.getInstance();
		soundManager.playSoundById(soundManager.getResId(currentLevel.getGameSound()), -1);
	}

	public int getDistance() {
		return distance;
	}

	public int getKeyECount() {
		return keyECount;
	}

	public int getKeyACount() {
		return keyACount;
	}

	public int getKeyBCount() {
		return keyBCount;
	}

	public int getKeyCCount() {
		return keyCCount;
	}

	public int getKeyDCount() {
		return keyDCount;
	}

	public int getKeyFCount() {
		return keyFCount;
	}

	public boolean isPaused() {
		return paused;
	}

	public void showPauseMenu() {
		pauseMenu.enable();

		pauseMenu.syncMusicState();
		pauseMenu.syncEffectState();

		hud.disable();
	}

	public int progress() {
		return mFrameCounter;
	}

	public boolean isDone() {
		return finished;
	}

	/**
	 * Only pauses when the stage was running, so pausing the app again over a paused game does not
	 * reopen the pause menu.
	 */
	public void onAppPause() {
		// Sound stops on every app pause, and onAppResume restarts only the level music.
		SoundManager.getInstance().stopAll();
		if (stage.isUpdatable()) {
			setPaused(true);
			showPauseMenu();
		}
	}

	public void onAppResume() {
		playLevelMusic();
	}

	public void closeSoundOptions() {
		soundOptions.disable();
		stage.setUpdatable(true);
	}

	public void openShipScene() {
		// Opening the ship scene disables the stage entirely rather than just freezing it.
		// closeShipScene re-enables it and makes it updatable again.
		shipScene.enable();
		stage.disable();
		hud.disable();
		soundOptions.disable();
	}

}
