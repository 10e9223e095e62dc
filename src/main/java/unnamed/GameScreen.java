package unnamed;

public class GameScreen extends Scene implements Task, ScreenHost, TouchListener {
	private TitleScreen sound;
	private TitleScreen2 background;
	private LevelSelectScreen menu;
	private CloseScreen title;
	private ShipScene overlay;
	private InfoScreen help;
	private ScrollMenuScreen dialogs;
	private PayConfirmScreen payDialog;
	private SoundManager storage;
	private HeroSelectScene tutorial;
	private SlideInScreen popup;
	private DialogScreen shop;
	private FadeEffect2 gameScreen;
	private int step;
	private boolean paused = false;

	private boolean fastStart = false;

	public GameScreen(boolean skipLogo) {
		fastStart = skipLogo;
	}

	private int getSaveValue() {
		int slot;
		if (storage == null) {
			slot = 0;
		} else {
			GameConfig config = GameConfig.getInstance();
			slot = storage.getResId(config.getMenuSound());
		}

		return slot;
	}

	private void startSession() {
		SaveData data = SaveData.getInstance();
		if (!data.load()) {
			data.save();
		}

		data.load();

		TouchInputManager cache = TouchInputManager.getInstance();
		cache.addListener(this);
	}

	private void createSaveStore() {
		GameConfig config = GameConfig.getInstance();
		storage = SoundManager.getInstance();
		storage.getSoundByPath(config.getMenuSound());
	}

	private void initScreens() {
		menu = new LevelSelectScreen(this);
		addChild(menu);
		menu.disable();

		title = new CloseScreen(this);
		addChild(title);
		title.disable();


		overlay = new ShipScene(this, null);
		addChild(overlay);
		overlay.disable();

		background = new TitleScreen2(this);
		addChild(background);
		background.enable();


		help = new InfoScreen(this);
		addChild(help);
		help.disable();

		tutorial = new HeroSelectScene(this);
		addChild(tutorial);
		tutorial.disable();

		sound = new TitleScreen();
		addChild(sound);


		dialogs = new ScrollMenuScreen(this);
		addChild(dialogs);
		dialogs.disable();

		payDialog = new PayConfirmScreen(this);
		addChild(payDialog);
		payDialog.disable();

		shop = new DialogScreen(this);
		addChild(shop);
		shop.disable();


		popup = new SlideInScreen();
		addChild(popup);

		gameScreen = new FadeEffect2(this);
		addChild(gameScreen);
	}

	@Override
	public void update() {
		super.update();
	}

	@Override
	public void onTimer(int timerId) {
	}

	@Override
	public void render(Graphics canvas) {
		canvas.push();
		canvas.fillRect(0, 0.0F, 0.0F, GameEngine.getInstance().getWidth(),
			GameEngine.getInstance().getHeight());
		canvas.pop();
		super.render(canvas);
	}

	@Override
	public void start(Object token) {
		step++;

		switch (step) {
			case 10:
				startSession();
				break;
			case 20:
				TargetSprite.getInstance();
				TargetSprite.reset();
				GameConfig.getInstance();
				break;
			case 30:
				Hero hero = Hero.getInstance();
				hero.disableSprite();
				break;
			case 50:
				initScreens();
				break;
			case 70:
				AchievementManager.getInstance();
				AchievementBanner.getInstance().setParentScreen(this);
				AchievementManager.getInstance().save();
				break;
			case 80:
				createSaveStore();
				break;
			case 100:
				sound.enable();
				sound.playSound();
				saveSlot();

				if (fastStart) {
					setState(2);  // 2 进入菜单画面
				}
				paused = true; // loading is done
				break;
		}
	}


	@Override
	public boolean handlePress(InputEvent event) {
		boolean consumed = false;

		if (step >= 100) {
			if (payDialog.isEnabled()) {
				payDialog.handlePress(event);
				consumed = true;
			} else if (gameScreen.handlePress(event)) {
				consumed = true;
			} else if (help.isEnabled()) {
				consumed = help.handlePress(event);
			} else if (background.isEnabled()) {
				background.handlePress(event);
				consumed = true;
			} else if (tutorial.isEnabled()) {
				tutorial.handlePress(event);
				consumed = true;
			} else if (popup.isEnabled()) {
				consumed = popup.handlePress(event);
			} else if (menu.isEnabled()) {
				menu.handlePress(event);
				consumed = true;
			} else if (title.isEnabled()) {
				title.handlePress(event);
				consumed = true;
			} else if (overlay.isEnabled()) {
				overlay.handlePress(event);
				consumed = true;
			} else if (dialogs.isEnabled()) {
				dialogs.handlePress(event);
				consumed = true;
			} else if (popup.isEnabled()) {
				popup.handlePress(event);
				consumed = true;
			} else if(shop.isEnabled()) {
				consumed = shop.handlePress(event);
			}
		}

		return consumed;
	}

	@Override
	public void setState(int layer) {
		overlay.disable();
		background.disable();
		menu.disable();
		title.disable();
		dialogs.disable();
		payDialog.disable();
		shop.disable();
		popup.disable();
		tutorial.disable();

		if (layer == 1) {
			overlay.enable();
			overlay.reset();
		} else if (layer == 2) {
			menu.enable();
			int maxLevel = SaveData.getInstance().getUnlockedLevel();
			popup.onSelect(maxLevel);
		} else if (layer == 3) {
			dialogs.enable();
		} else if (layer == 4) {
			title.enable();
		} else if (layer == 0) {
			background.enable();
		} else if (layer == 6) {
			shop.enable();
		} else if (layer == 7) {  // 教程
			tutorial.enable();
			tutorial.onEnter();
		} else if (layer == 5) { // 进入关卡
			 SaveData saveData = SaveData.getInstance();
			 saveData.setCurrentLevel(menu.getSelectedIndex());
			 saveData.setHardMode(true);

				if (saveData.isHardMode() || saveData.getCurrentLevel() == 0) {
					ModeScene modeScene = new ModeScene(1);
					GameEngine.getInstance().setScene(modeScene);
				}
		}
	}

	@Override
	public boolean handleRelease(InputEvent event) {
		boolean consumed = false;

		if (step >= 100) {
			if (payDialog.isEnabled()) {
				payDialog.handleRelease(event);
			} else if (gameScreen.handleRelease(event)) {
				// handled by the fade effect
			} else if (help.isEnabled()) {
				consumed = help.handleRelease(event);
			} else if (dialogs.isEnabled()) {
				dialogs.handleRelease(event);
			} else if (tutorial.isEnabled()) {
				tutorial.handleRelease(event);
				consumed = true;
			} else if (overlay.isEnabled()) {
				overlay.handleRelease(event);
			} else if(shop.isEnabled()) {
				shop.handleRelease(event);
			}
		}


		return consumed;

	}

	public void notifyLevel(int i) {
		tutorial.setState(i);

		gameScreen.fadeIn(7, 0);
	}

	@Override
	public boolean handleDrag(InputEvent event) {
		boolean consumed = false;

		if (step >= 100) {
			if (payDialog.isEnabled()) {
				payDialog.handleDrag(event);
				consumed = true;
			} else if (gameScreen.handleDrag(event)) {
				consumed = true;
			} else if (help.isEnabled()) {
				consumed = help.handleDrag(event);
			} else if (background.isEnabled()) {
				background.handleDrag(event);
				consumed = true;
			} else if (tutorial.isEnabled()) {
				tutorial.handleDrag(event);
				consumed = true;
			} else if (popup.isEnabled()) {
				popup.handleDrag(event);
				consumed = true;
			} else if (menu.isEnabled()) {
				menu.handleDrag(event);
				consumed = true;
			} else if (title.isEnabled()) {
				title.handleDrag(event);
				consumed = true;
			} else if (overlay.isEnabled()) {
				overlay.handleDrag(event);
				consumed = true;
			} else if (dialogs.isEnabled()) {
				dialogs.handleDrag(event);
				consumed = true;
			} else if(shop.isEnabled()) {
				shop.handleDrag(event);
				consumed = true;
			}
		}

		return consumed;

	}

	@Override
	public void disableAll() {
		AchievementBanner.getInstance().dismiss();
		super.disableAll();
		dialogs = null;
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.clear();
		AnimationCache animationCache = AnimationCache.getInstance();
		animationCache.clear();
		SoundManager soundManager = SoundManager.getInstance();
		soundManager.releaseAll();
	}

	public LevelSelectScreen getMainMenu() {
		return menu;
	}

	public PayConfirmScreen getPayDialog() {
		return payDialog;
	}

	public void openHelp() {
		help.enable();
	}

	public void closeHelp() {
		help.disable();
	}

	public boolean isHelpOpen() {
		return help.isEnabled();
	}

	public void openMainMenu() {
		gameScreen.fadeIn(0, 0);

	}

	public void openOptions() {
		gameScreen.fadeIn(2, 0);

	}

	public void openSettings() {
		gameScreen.fadeIn(1, 0);
	}

	public void openRanking() {
		gameScreen.fadeIn(3, 0);

	}

	public void openStore() {
		gameScreen.fadeIn(5, 0);

	}

	public void openPayChoice() {
		shop.setState(0);
		gameScreen.fadeIn(6, 0);

	}

	public void openPayment() {
		shop.setState(1);
		gameScreen.fadeIn(6,0);

	}

	public void openPauseMenu() {
		gameScreen.fadeIn(0, 3);
	}

	public void resetGame() {
		background.disable();
		menu.disable();
		SaveData saveData = SaveData.getInstance();
		saveData.save();
		Device.exitApp();
	}

	public boolean canExit() {
		return background.isEnabled() ? background.isReady() : true;
	}

	public void refreshPayDialog() {
		payDialog.disable();
	}

	@Override
	public int progress() {
		return step;
	}

	@Override
	public boolean isDone() {
		return paused;
	}

	@Override
	public void onActivate() {
		if (storage != null) {
			storage.pauseSound(getSaveValue());
		}

	}

	@Override
	public void onDeactivate() {
		saveSlot();
	}

	public void saveSlot() {
		if (storage != null) {
			storage.playSoundById(getSaveValue(), -1);
		}
	}
}
