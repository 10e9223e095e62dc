package unnamed;

/**
 * Singleton scene that builds the in-game UI in stages across loading ticks; start() advances a
 * counter and each milestone creates one group of layers.
 */
public class GameController extends Scene implements Task, TouchListener {
	private static GameController mInstance;
	private int mFrameCounter;

	public GameScene stage;
	public BackgroundLayer background;// 背景层

	public FrameAnimation inGameMenuGroup;

	private HudOverlay menuLayer;

	private PauseMenuScreen statusBar;
	private ResultScreen mainPanel;
	private ExitMenu sidePanel;
	private ShipScene toolbar;
	private WordDialog dialog;
	private DelayScreen infoPanel;
	private SlideInScreen overlay;
	private SoundOptionScreen scoreBoard;
	private ScrollMenuScreen pauseLayer;
	private SceneConfig currentLevel;// 当前关卡
	private TitleScreen musicPlayer;
	private PayConfirmScreen helpLayer;

	private int distance = 0;
	private int unusedCounter = 0;
	private int keyACount = 0;
	private int keyBCount = 0;
	private int keyCCount = 0;
	private int keyDCount = 0;
	private int keyECount = 0;
	private int keyFCount = 0;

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
		if (soundPath != null && !"".equals(soundPath)) {
			soundPlayer.getSoundByPath(soundPath);
		}
	}

	/**
	 * Lazily creates the instance; disableAll() clears it, so the next call after teardown builds
	 * a fresh controller.
	 */
	public static GameController getInstance() {
		if (mInstance == null)
			mInstance = new GameController();
		return mInstance;
	}

	public void enterMenu() {
		toolbar.disable();
		menuLayer.enable();
		stage.enable();
		stage.setUpdatable(true);
	}

	public void showStartMenu() {
		statusBar.disable();

		pauseLayer.enable();
		pauseLayer.setCloseAction(0);
	}

	public void showInfoPanel() {
		statusBar.enable();
		pauseLayer.disable();
	}

	public void hideMainPanel() {
		mainPanel.enable();
		pauseLayer.disable();
	}

	public void showMessage() {
		stage.setUpdatable(true);
		dialog.disable();
	}

	public ResultScreen getSidePanel() {
		return mainPanel;
	}

	/**
	 * Freezes the stage, opens the result screen and saves progress; paused becomes true here and
	 * false in resumeGame().
	 */
	public void pauseGame() {
		AchievementManager.getInstance().checkRewards();
		mainPanel.enable();
		menuLayer.disable();

		stage.setUpdatable(false);
		paused = true;

		mainPanel.onOpen();
		if (SaveData.getInstance().getCurrentLevel() - 1 == 0
				&& SaveData.getInstance().getUnlockedLevel() + 1 != 8) {
		}
		SaveData.getInstance().save();
	}

	public void resumeGame() {
		AchievementManager.getInstance().noopHook();
		sidePanel.enable();
		menuLayer.disable();
		dialog.disable();

		stage.setUpdatable(false);
		paused = false;
	}

	public void closeInfoPanel() {
		infoPanel.enable();
		menuLayer.disable();
		stage.setUpdatable(false);
	}

	public void showTutorial() {
		helpLayer.disable();
	}

	/**
	 * Must run before playLevelMusic() and the level getters, which read currentLevel without a
	 * null check.
	 */
	public void loadCurrentLevel() {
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

	/**
	 * Copies the stage scroll offset to the background before children update, so the background
	 * scrolls in step with the stage in the same frame.
	 */
	public void update() {
		if (background != null) {
			background.setScrollOffset(stage.getScrollOffset());
		}
		super.update();
	}

	public void addDistance(int delta) {
		distance += delta;
	}

	/**
	 * Fills the whole screen before the children draw, so nothing from the previous frame shows
	 * through.
	 */
	public void render(Graphics graphics) {
		graphics.push();

		graphics.fillRect(0, 0.0F, 0.0F, GameEngine.getInstance()
				.getWidth(), GameEngine.getInstance().getHeight());

		graphics.pop();

		super.render(graphics);
	}

	/**
	 * Called once per loading tick; only ticks 10, 20, 30, 50, 70, 80 and 100 do work, and each
	 * relies on the fields the earlier ticks created.
	 */
	public void start(Object arg) {
		mFrameCounter++;

		switch (mFrameCounter) {
		// Clears static state left over from a previous game before this level is loaded.
		case 10:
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
			// The stage must exist before the bullet and emitter pools are bound to it and before
			// the background reads its image.
			stage = new GameScene(this);

			BulletManager.getInstance().initTypes(stage);
			EmitterPool.getInstance().init(stage);

			stage.resetTrails();
			stage.enter();

			// The background is added before the stage so it draws underneath; it is skipped when
			// the stage has no background image.
			if (stage.getBackground() != null) {
				background = new BackgroundLayer();
				background.setBackground(stage.getBackground());
				addChild(background);
			}
			addChild(stage);
			break;

		case 30:
			menuLayer = new HudOverlay(this);
			addChild(menuLayer);
			break;

		case 50:
			inGameMenuGroup = AnimationCache.getInstance().load("in_game_menu");

			stage.leave();
			break;

		case 70:
			statusBar = new PauseMenuScreen(this);
			addChild(statusBar);
			statusBar.disable();

			toolbar = new ShipScene(null, this);
			addChild(toolbar);
			toolbar.disable();

			scoreBoard = new SoundOptionScreen(this);
			addChild(scoreBoard);
			scoreBoard.disable();
			break;

		// Panels are added in this order, so later ones draw above earlier ones; most start
		// disabled until a show method enables them.
		case 80:
			mainPanel = new ResultScreen(this);
			addChild(mainPanel);
			mainPanel.disable();

			sidePanel = new ExitMenu(this);
			addChild(sidePanel);
			sidePanel.disable();

			dialog = new WordDialog(this);
			addChild(dialog);
			dialog.disable();

			infoPanel = new DelayScreen(this);
			addChild(infoPanel);
			infoPanel.disable();

			overlay = new SlideInScreen();
			addChild(overlay);

			musicPlayer = new TitleScreen();
			addChild(musicPlayer);

			pauseLayer = new ScrollMenuScreen(this);
			addChild(pauseLayer);
			pauseLayer.disable();

			AchievementBanner.getInstance().setParentScreen(this);

			helpLayer = new PayConfirmScreen(this);
			addChild(helpLayer);
			helpLayer.disable();

			GameConfig config = GameConfig.getInstance();
			playSound(config.getPopSound());
			playSound(config.getGoldSound());
			playSound(config.getWarnSound());
			break;

		// Tick 100 is the last step; input handlers ignore events until the counter reaches it.
		case 100:
			playLevelMusic();

			TouchInputManager.getInstance().addListener(this);

			musicPlayer.enable();
			musicPlayer.playSound();
			finished = true;
			break;
		}
	}

	/**
	 * Names other than "A" to "F" are ignored; a null name throws.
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

	/**
	 * Gives the press to the first enabled layer in priority order. The help and dialog layers
	 * take every event while enabled, even when their own handler declines it.
	 */
	public boolean handlePress(InputEvent event) {
		boolean handled = false;
		// Before loading finishes some layers are still null, so no input is routed.
		if (mFrameCounter >= 100) {
			if (helpLayer != null && helpLayer.isEnabled()) {
				helpLayer.handlePress(event);
				handled = true;
			} else if (dialog != null && dialog.isEnabled()) {
				dialog.handlePress(event);
				handled = true;
			} else if (stage != null && stage.isEnabled()
					&& stage.isUpdatable() && stage.handlePress(event)) {
				handled = true;
			} else if (menuLayer != null && menuLayer.isEnabled()
					&& menuLayer.handlePress(event)) {
				handled = true;
			} else if (statusBar != null && statusBar.isEnabled()
					&& statusBar.handlePress(event)) {
				handled = true;
			} else if (mainPanel != null && mainPanel.isEnabled()
					&& mainPanel.handlePress(event)) {
				handled = true;
			} else if (sidePanel != null && sidePanel.isEnabled()
					&& sidePanel.handlePress(event)) {
				handled = true;
			} else if (toolbar != null && toolbar.isEnabled()
					&& toolbar.handlePress(event)) {
				handled = true;
			} else if (scoreBoard != null && scoreBoard.isEnabled()
					&& scoreBoard.handlePress(event)) {
				handled = true;
			} else if (pauseLayer != null && pauseLayer.isEnabled()
					&& pauseLayer.handlePress(event)) {
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * Same order as handlePress, but some layers consume the release without reporting it as
	 * handled.
	 */
	public boolean handleRelease(InputEvent event) {
		boolean handled = false;
		if (mFrameCounter >= 100) {
			if (helpLayer != null && helpLayer.isEnabled()) {
				helpLayer.handleRelease(event);
			} else if (dialog != null && dialog.isEnabled()) {
				dialog.handleRelease(event);
				handled = true;
			} else if (stage != null && stage.isEnabled()
					&& stage.isUpdatable() && stage.handleRelease(event)) {
				handled = true;
			} else if (menuLayer != null && menuLayer.isEnabled()
					&& menuLayer.handleRelease(event)) {
			} else if (statusBar != null && statusBar.isEnabled()
					&& statusBar.handleRelease(event)) {
				handled = true;
			} else if (mainPanel != null && mainPanel.isEnabled()
					&& mainPanel.handleRelease(event)) {
			} else if (sidePanel != null && sidePanel.isEnabled()
					&& sidePanel.handleRelease(event)) {
				handled = true;
			} else if (toolbar != null && toolbar.isEnabled()
					&& toolbar.handleRelease(event)) {
			} else if (scoreBoard != null && scoreBoard.isEnabled()
					&& scoreBoard.handleRelease(event)) {
			} else if (pauseLayer != null && pauseLayer.isEnabled()
					&& pauseLayer.handleRelease(event)) {
			}
		}
		return handled;
	}

	public boolean handleDrag(InputEvent event) {
		boolean handled = false;
		if (mFrameCounter >= 100) {
			if (helpLayer != null && helpLayer.isEnabled()) {
				helpLayer.handleDrag(event);
				handled = true;
			} else if (dialog != null && dialog.isEnabled()) {
				if (dialog.handleDrag(event)) {
				}
				handled = true;
			} else if (stage != null && stage.isEnabled()
					&& stage.isUpdatable() && stage.handleDrag(event)) {
				handled = true;
			} else if (menuLayer != null && menuLayer.isEnabled()
					&& menuLayer.handleDrag(event)) {
				handled = true;
			} else if (statusBar != null && statusBar.isEnabled()
					&& statusBar.handleDrag(event)) {
				handled = true;
			} else if (mainPanel != null && mainPanel.isEnabled()
					&& mainPanel.handleDrag(event)) {
				handled = true;
			} else if (sidePanel != null && sidePanel.isEnabled()
					&& sidePanel.handleDrag(event)) {
				handled = true;
			} else if (toolbar != null && toolbar.isEnabled()
					&& toolbar.handleDrag(event)) {
				handled = true;
			} else if (scoreBoard != null && scoreBoard.isEnabled()
					&& scoreBoard.handleDrag(event)) {
				handled = true;
			} else if (pauseLayer != null && pauseLayer.isEnabled()
					&& pauseLayer.handleDrag(event)) {
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * Clears the shared caches and the singleton, so this controller must not be used after this
	 * call.
	 */
	public void disableAll() {
		AchievementBanner.getInstance().dismiss();
		if (pauseLayer != null) {
			pauseLayer.disableAll();
			pauseLayer = null;
		}
		super.disableAll();
		inGameMenuGroup = null;
		ImageLoader.getInstance().clear();
		AnimationCache.getInstance().clear();
		SoundManager.getInstance().releaseAll();
		mInstance = null;
	}

	public HudOverlay getMenuLayer() {
		return menuLayer;
	}

	public WordDialog getDialog() {
		return dialog;
	}

	public SoundOptionScreen getScoreBoard() {
		return scoreBoard;
	}

	public SceneConfig getCurrentLevel() {
		return currentLevel;
	}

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

	public void refreshMenus() {
		statusBar.enable();

		statusBar.syncMusicState();
		statusBar.syncEffectState();

		menuLayer.disable();
	}

	public int progress() {
		return mFrameCounter;
	}

	public boolean isDone() {
		return finished;
	}

	/**
	 * Only pauses when the stage was running, so reactivating an already paused game does not
	 * reopen the pause menu.
	 */
	public void onActivate() {
		SoundManager.getInstance().stopAll();
		if (stage.isUpdatable()) {
			setPaused(true);
			refreshMenus();
		}
	}

	public void onDeactivate() {
		playLevelMusic();
	}

	public void showOverlay() {
		scoreBoard.disable();
		stage.setUpdatable(true);
	}

	public void hideAllPanels() {
		toolbar.enable();
		stage.disable();
		menuLayer.disable();
		scoreBoard.disable();
	}

}
