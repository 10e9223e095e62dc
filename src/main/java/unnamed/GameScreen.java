/*
 * Hosts the title-side menus as child screens of one scene. start is called over and over as a
 * loading task: each call raises step, and certain counts run one setup stage, so save data,
 * singletons, child screens and menu sound come up in order and isDone turns true at 100. After
 * loading, setState disables the switchable screens and enables the one matching a layer number,
 * and the open methods pass those same numbers to screenFade.fadeIn. Touch events come in through
 * the listener registered in startSession and go to the first enabled child in a fixed priority
 * order.
 */
package unnamed;

public class GameScreen extends Scene implements Task, ScreenHost, TouchListener {
	private TitleCurtain curtain;
	private TitleMenu titleMenu;
	private LevelSelectScreen levelSelect;
	private CloseScreen closeScreen;
	private ShipScene shipScene;
	private InfoScreen infoScreen;
	private ScrollMenuScreen scrollMenu;
	private PayConfirmScreen payConfirm;
	private SoundManager soundPlayer;
	private HeroSelectScene heroSelect;
	private SlideInScreen slideIn;
	private DialogScreen dialogScreen;
	private ScreenFade screenFade;
	/**
	 * Number of start calls so far. progress reports it, and the input handlers act only once it
	 * reaches 100.
	 */
	private int step;
	private boolean finished = false;

	/**
	 * When set, the last loading stage switches to layer 2 instead of leaving the title menu that
	 * initScreens enabled.
	 */
	private boolean fastStart = false;

	public GameScreen(boolean skipLogo) {
		fastStart = skipLogo;
	}

	/**
	 * Returns 0 until loadMenuSound has set soundPlayer in stage 80; after that it looks up the id
	 * of the configured menu sound.
	 */
	private int getMenuSoundId() {
		int soundId;
		if (soundPlayer == null) {
			soundId = 0;
		} else {
			GameConfig config = GameConfig.getInstance();
			soundId = soundPlayer.getResId(config.getMenuSound());
		}

		return soundId;
	}

	/**
	 * If no save can be loaded, one is written so the second load has data to read; the second
	 * load runs either way. Touch input reaches this screen's handlers only because of the
	 * listener registered here.
	 */
	private void startSession() {
		SaveData data = SaveData.getInstance();
		if (!data.load()) {
			data.save();
		}

		data.load();

		TouchInputManager cache = TouchInputManager.getInstance();
		cache.addListener(this);
	}

	/**
	 * Setting soundPlayer here switches on the null-guarded sound calls elsewhere in this class.
	 */
	private void loadMenuSound() {
		GameConfig config = GameConfig.getInstance();
		soundPlayer = SoundManager.getInstance();
		soundPlayer.getSoundByPath(config.getMenuSound());
	}

	/**
	 * Only titleMenu starts enabled. curtain, slideIn and screenFade are added with no enable or
	 * disable call. Every screen field is null until this runs in stage 50, and the step >= 100
	 * check in the input handlers keeps them from being used before that.
	 */
	private void initScreens() {
		levelSelect = new LevelSelectScreen(this);
		addChild(levelSelect);
		levelSelect.disable();

		closeScreen = new CloseScreen(this);
		addChild(closeScreen);
		closeScreen.disable();


		shipScene = new ShipScene(this, null);
		addChild(shipScene);
		shipScene.disable();

		titleMenu = new TitleMenu(this);
		addChild(titleMenu);
		titleMenu.enable();


		infoScreen = new InfoScreen(this);
		addChild(infoScreen);
		infoScreen.disable();

		heroSelect = new HeroSelectScene(this);
		addChild(heroSelect);
		heroSelect.disable();

		curtain = new TitleCurtain();
		addChild(curtain);


		scrollMenu = new ScrollMenuScreen(this);
		addChild(scrollMenu);
		scrollMenu.disable();

		payConfirm = new PayConfirmScreen(this);
		addChild(payConfirm);
		payConfirm.disable();

		dialogScreen = new DialogScreen(this);
		addChild(dialogScreen);
		dialogScreen.disable();


		slideIn = new SlideInScreen();
		addChild(slideIn);

		screenFade = new ScreenFade(this);
		addChild(screenFade);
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
		// push and pop keep the full-screen fill from changing drawing state; the children are
		// drawn over it afterwards.
		canvas.push();
		canvas.fillRect(0, 0.0F, 0.0F, GameEngine.getInstance().getWidth(),
			GameEngine.getInstance().getHeight());
		canvas.pop();
		super.render(canvas);
	}

	@Override
	public void start(Object token) {
		// Only the listed counts do any work, so the tenth call opens the session and the fiftieth
		// builds the screens. Calls after 100 only raise step.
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
				loadMenuSound();
				break;
			case 100:
				// Depends on earlier stages: curtain exists only after stage 50, and music plays
				// only after stage 80 has set soundPlayer.
				curtain.enable();
				curtain.playSound();
				playMenuMusic();

				if (fastStart) {
					setState(2);  // 2 进入菜单画面
				}
				finished = true; // loading is done
				break;
		}
	}


	@Override
	public boolean handlePress(InputEvent event) {
		boolean consumed = false;

		if (step >= 100) {
			if (payConfirm.isEnabled()) {
				payConfirm.handlePress(event);
				consumed = true;
			} else if (screenFade.handlePress(event)) {
				consumed = true;
			} else if (infoScreen.isEnabled()) {
				consumed = infoScreen.handlePress(event);
			} else if (titleMenu.isEnabled()) {
				titleMenu.handlePress(event);
				consumed = true;
			} else if (heroSelect.isEnabled()) {
				heroSelect.handlePress(event);
				consumed = true;
			} else if (slideIn.isEnabled()) {
				consumed = slideIn.handlePress(event);
			} else if (levelSelect.isEnabled()) {
				levelSelect.handlePress(event);
				consumed = true;
			} else if (closeScreen.isEnabled()) {
				closeScreen.handlePress(event);
				consumed = true;
			} else if (shipScene.isEnabled()) {
				shipScene.handlePress(event);
				consumed = true;
			} else if (scrollMenu.isEnabled()) {
				scrollMenu.handlePress(event);
				consumed = true;
			} else if (slideIn.isEnabled()) {
				slideIn.handlePress(event);
				consumed = true;
			} else if(dialogScreen.isEnabled()) {
				consumed = dialogScreen.handlePress(event);
			}
		}

		return consumed;
	}

	@Override
	public void setState(int layer) {
		shipScene.disable();
		titleMenu.disable();
		levelSelect.disable();
		closeScreen.disable();
		scrollMenu.disable();
		payConfirm.disable();
		dialogScreen.disable();
		slideIn.disable();
		heroSelect.disable();

		if (layer == 1) {
			shipScene.enable();
			shipScene.reset();
		} else if (layer == 2) {
			levelSelect.enable();
			int maxLevel = SaveData.getInstance().getUnlockedLevel();
			slideIn.onSelect(maxLevel);
		} else if (layer == 3) {
			scrollMenu.enable();
		} else if (layer == 4) {
			closeScreen.enable();
		} else if (layer == 0) {
			titleMenu.enable();
		} else if (layer == 6) {
			dialogScreen.enable();
		} else if (layer == 7) {  // 教程
			heroSelect.enable();
			heroSelect.onEnter();
		} else if (layer == 5) { // 进入关卡
			 SaveData saveData = SaveData.getInstance();
			 // Stored before the check below, so a ModeScene created there finds the chosen level
			 // in SaveData.
			 saveData.setCurrentLevel(levelSelect.getSelectedIndex());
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
			if (payConfirm.isEnabled()) {
				payConfirm.handleRelease(event);
			} else if (screenFade.handleRelease(event)) {
				// handled by the fade effect
			} else if (infoScreen.isEnabled()) {
				consumed = infoScreen.handleRelease(event);
			} else if (scrollMenu.isEnabled()) {
				scrollMenu.handleRelease(event);
			} else if (heroSelect.isEnabled()) {
				heroSelect.handleRelease(event);
				consumed = true;
			} else if (shipScene.isEnabled()) {
				shipScene.handleRelease(event);
			} else if(dialogScreen.isEnabled()) {
				dialogScreen.handleRelease(event);
			}
		}


		return consumed;

	}

	/**
	 * Sets the hero select state before the fade toward layer 7, the layer setState maps to
	 * heroSelect.
	 */
	public void openHeroSelect(int i) {
		heroSelect.setState(i);

		screenFade.fadeIn(7, 0);
	}

	@Override
	public boolean handleDrag(InputEvent event) {
		boolean consumed = false;

		if (step >= 100) {
			if (payConfirm.isEnabled()) {
				payConfirm.handleDrag(event);
				consumed = true;
			} else if (screenFade.handleDrag(event)) {
				consumed = true;
			} else if (infoScreen.isEnabled()) {
				consumed = infoScreen.handleDrag(event);
			} else if (titleMenu.isEnabled()) {
				titleMenu.handleDrag(event);
				consumed = true;
			} else if (heroSelect.isEnabled()) {
				heroSelect.handleDrag(event);
				consumed = true;
			} else if (slideIn.isEnabled()) {
				slideIn.handleDrag(event);
				consumed = true;
			} else if (levelSelect.isEnabled()) {
				levelSelect.handleDrag(event);
				consumed = true;
			} else if (closeScreen.isEnabled()) {
				closeScreen.handleDrag(event);
				consumed = true;
			} else if (shipScene.isEnabled()) {
				shipScene.handleDrag(event);
				consumed = true;
			} else if (scrollMenu.isEnabled()) {
				scrollMenu.handleDrag(event);
				consumed = true;
			} else if(dialogScreen.isEnabled()) {
				dialogScreen.handleDrag(event);
				consumed = true;
			}
		}

		return consumed;

	}

	@Override
	public void disableAll() {
		AchievementBanner.getInstance().dismiss();
		super.disableAll();
		scrollMenu = null;
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.clear();
		AnimationCache animationCache = AnimationCache.getInstance();
		animationCache.clear();
		SoundManager soundManager = SoundManager.getInstance();
		soundManager.releaseAll();
	}

	public LevelSelectScreen getLevelSelect() {
		return levelSelect;
	}

	public PayConfirmScreen getPayDialog() {
		return payConfirm;
	}

	public void openHelp() {
		infoScreen.enable();
	}

	public void closeHelp() {
		infoScreen.disable();
	}

	public boolean isHelpOpen() {
		return infoScreen.isEnabled();
	}

	public void openTitle() {
		screenFade.fadeIn(0, 0);

	}

	public void openLevelSelect() {
		screenFade.fadeIn(2, 0);

	}

	public void openShipScene() {
		screenFade.fadeIn(1, 0);
	}

	public void openScrollMenu() {
		screenFade.fadeIn(3, 0);

	}

	public void startLevel() {
		screenFade.fadeIn(5, 0);

	}

	public void openPayChoice() {
		// The dialog state is set before the fade to layer 6: 0 for the choice here, 1 in
		// openPayment.
		dialogScreen.setState(0);
		screenFade.fadeIn(6, 0);

	}

	public void openPayment() {
		dialogScreen.setState(1);
		screenFade.fadeIn(6,0);

	}

	public void closeScrollMenu() {
		screenFade.fadeIn(0, 3);
	}

	/**
	 * Saves before the app exits so progress is written.
	 */
	public void resetGame() {
		titleMenu.disable();
		levelSelect.disable();
		SaveData saveData = SaveData.getInstance();
		saveData.save();
		Device.exitApp();
	}

	/**
	 * Exit is always allowed when the title menu is not showing; while it is showing, its isReady
	 * decides.
	 */
	public boolean canExit() {
		return titleMenu.isEnabled() ? titleMenu.isReady() : true;
	}

	public void closePayDialog() {
		payConfirm.disable();
	}

	@Override
	public int progress() {
		return step;
	}

	@Override
	public boolean isDone() {
		return finished;
	}

	@Override
	public void onAppPause() {
		// Both app hooks do nothing until stage 80 has set soundPlayer.
		if (soundPlayer != null) {
			soundPlayer.pauseSound(getMenuSoundId());
		}

	}

	@Override
	public void onAppResume() {
		playMenuMusic();
	}

	public void playMenuMusic() {
		if (soundPlayer != null) {
			soundPlayer.playSoundById(getMenuSoundId(), -1);
		}
	}
}
