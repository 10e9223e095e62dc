/*
 * Runs the player actor as one of two lazily created singletons, picked by GameConfig.initialized
 * and both dropped by disableSprite. setTag must run first: it loads the plane config and save
 * data, restores bullets and formation that ascend left in SceneExitData, and builds the press
 * controller through initFromData. update then drives three modes: 0 slides the hero up into play,
 * 2 animates sideways motion, fires formations and damages touching enemies, and 1 is the exit
 * climb driven by ascend. moveSpeed acts as health. Reaching zero calls respawn, whose 60-frame
 * shotCooldown is counted down by tickCountdown into onGoalReached.
 */
package unnamed;

import java.util.Vector;

public class Hero extends FormationActor {
	/**
	 * Used while GameConfig.initialized is false; altInstance is used while it is true.
	 */
	private static Hero instance;
	private static Hero altInstance;
	private int bulletBaseId;
	private int bulletMaxId;
	private String exitName;
	private int mode;
	private int startX;
	private int fireDelay;
	/**
	 * descend keeps this at 60 and update lowers it every frame, so takeDamage is ignored for 60
	 * frames after the descent ends.
	 */
	private int invulnTimer;
	private HorizontalPressController pressController;
	private DarkHoleBomb shooter;
	private SoundManager soundManager;
	private int bulletCount;
	private int ammoReserve;
	private int scrollDistance;
	private FrameAnimator flagsSprite;
	public boolean controlsLocked;
	public int bombCount;
	public int wave;
	public boolean carriedOver;
	private HeroPlaneDef config;
	private SceneExitData sceneTransition;
	private SaveData stats;
	private String exitId;
	private int levelIndex;
	private int lives = 0;
	/**
	 * -1 means idle. respawn sets it to 60 and tickCountdown counts it down.
	 */
	private int shotCooldown = -1;
	/**
	 * -1 means the burst count has not yet been taken from the emitter's priority; 0 stops
	 * updateFormation from firing at all.
	 */
	private int burstCounter = -1;
	private int scrollSpeed = 5;
	/**
	 * Changed only by ascend, and nothing here resets it.
	 */
	private int travelled = 0;
	private boolean alive = true;
	private Sprite body;

	/**
	 * initGraphics(true) creates the flags sprite. body is a second sprite that is shown only
	 * while setDashing(true) is in effect.
	 */
	private Hero() {
		initGraphics(true);
		body = new Sprite();
		body.load("hero_0");
		body.setFrame(201326599, -1);
	}

	/**
	 * setTag calls this after load(exitId). The move action is both the resting frame and the
	 * controller's neutral action, and left and right become its up and down actions.
	 */
	private void initFromData() {
		levelIndex = findSlot(config.getActionIdMove());
		setFrame(levelIndex, -1);
		bulletBaseId = findSlot(config.getActionIdLeft());
		bulletMaxId = findSlot(config.getActionIdRight());
		pressController = new HorizontalPressController(this, levelIndex,
				bulletBaseId, bulletMaxId);
		setState(0);
		lookupData(formationName);
		formationDelay = config.getBulletInterval();
		setZ(6.0f);
	}

	/**
	 * takeDamage calls this when moveSpeed reaches zero. It drops props at the death spot,
	 * disables the hero and every attached stage helper that exists, then arms the countdown.
	 */
	private void respawn() {
		stage.destroyHeroLasers();

		AchievementManager.getInstance().markHeroDied();
		AchievementManager.getInstance().grantFirstLevelDeath();
		spawnItems();

		disable();

		stage.playSceneEffect(exitName, getX(), getY(), true);

		if (stage.trackLeft != null) {
			stage.trackLeft.disable();
		}
		if (stage.trackRight != null) {
			stage.trackRight.disable();
		}
		if (stage.shieldRing != null) {
			stage.shieldRing.disable();
		}
		if (stage.friendShield != null) {
			stage.friendShield.disable();
		}

		// The decremented count is written to SaveData only while it is still positive, so at zero
		// the saved value keeps its previous number.
		lives--;
		if (lives > 0) {
			SaveData.getInstance().setLives(lives);
		}
		shotCooldown = 60;
		burstCounter = -1;
		// Setting the counter equal to the delay makes the next updateFormation fire at once, and
		// the -1 burst counter re-reads the emitter priority.
		formationCounter = formationDelay;
	}

	// Damages the first overlapping hit box of every enemy
	private void checkCollisions() {
		// Slot 2, index 0 is the hero's hit box for the current frame. When it is null, no contact
		// damage is dealt. Entries 0 and 1 are offsets from the actor position.
		short[] hitBox = getCoordinates(2, 0);
		if (hitBox != null) {
			Vector enemies = EnemyManager.getInstance().getEnemies();
			for (int i = 0; i < enemies.size(); i++) {
				Enemy enemy = (Enemy) enemies.get(i);
				short count = enemy.getSlotValue(2);
				for (int boxIndex = 0; boxIndex < count; boxIndex++) {
					short[] enemyBox = enemy.getCoordinates(2, boxIndex);
					if (enemyBox != null
							&& Collision.intersectsRects(enemy.getX()
									+ enemyBox[0], enemy.getY() + enemyBox[1],
									enemyBox[2], enemyBox[3], getX()
											+ hitBox[0], getY() + hitBox[1],
									hitBox[2], hitBox[3])) {
						// Contact damage is the config's attack value held in fireDelay.
						enemy.takeDamage((float) fireDelay);
						if (enemy.isDead()) {
							AchievementManager.getInstance()
									.grantFourthAchievement();
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Keeps x within 30 of each screen edge, and keeps y between 30 below and 100 above the
	 * camera's visible span. Example: height 800 and camera y 1000 keep y in 1030..1700.
	 */
	private void clampToScreen() {
		if (followStage) {
			int width = GameEngine.getInstance().getWidth();
			int height = GameEngine.getInstance().getHeight();
			if (getX() < 30.0f) {
				setX(30.0f);
			} else if (getX() > width - 30) {
				width -= 30;
				setX(width);
			}

			float cameraY = stage.getViewport().getY();
			if (getY() < cameraY + 30.0f) {
				setY(cameraY + 30.0f);
			} else if (getY() > height + cameraY - 100.0f) {
				setY(cameraY + height - 100.0f);
			}
		}
	}

	/**
	 * Returns true only while alive and the current element, cannon or energy key is neither
	 * "radiation" nor "gust". In a GameScene it also requires mode 2. render calls this every
	 * frame, so the dash sprite is also switched here once formationLevel reaches the store item's
	 * count.
	 */
	private boolean isAttackActive() {
		if (alive) {
			if (owner instanceof GameScene) {
				StoreItemDef storeItem = GameConfig.getInstance().getStoreItem(
						SaveData.getInstance().getEnergyKey());
				setDashing(false);
				if (formationLevel >= storeItem.getCount()) {
					setDashing(true);
				}
				if (!"radiation".equals(SaveData.getInstance().getEnergyKey())
						&& !"gust".equals(SaveData.getInstance()
								.getEnergyKey())) {
					if (mode == 2) {
						return true;
					}
				}
			}
			if (owner instanceof ShipScene) {
				if (!"radiation".equals(((ShipScene) owner).getCannonName())
						&& !"gust".equals(((ShipScene) owner).getCannonName())) {
					return true;
				}
			}
			if (owner instanceof HeroSelectScene) {
				if (!"radiation".equals(((HeroSelectScene) owner).getElement())
						&& !"gust".equals(((HeroSelectScene) owner)
								.getElement())) {
					return true;
				}
			}
		}
		return false;
	}

	private void loadSound(String soundPath) {
		// "".equals(null) is false, so the null test still rejects null before the preload.
		if (!"".equals(soundPath) && soundPath != null) {
			soundManager.getSoundByPath(soundPath);
		}
	}

	private void playSound(String soundPath) {
		int index = soundManager.getResId(soundPath);
		soundManager.playSoundById(index, 1);
	}

	public static Hero getInstance() {
		Hero hero;
		if (GameConfig.initialized) {
			if (altInstance == null) {
				altInstance = new Hero();
			}
			hero = altInstance;
		} else {
			if (instance == null) {
				instance = new Hero();
			}
			hero = instance;
		}
		return hero;
	}

	/**
	 * When the store item for the saved energy key has a current formation, it replaces
	 * formationName and sets the level to index + 1. Otherwise both fields are left unchanged.
	 */
	private void loadLevelData() {
		String energyKey = SaveData.getInstance().getEnergyKey();
		StoreItemDef storeItem = GameConfig.getInstance().getStoreItem(energyKey);
		if (storeItem != null && storeItem.getCurrentFormation() != null) {
			formationName = storeItem.getCurrentFormation();
			formationLevel = storeItem.getIndex() + 1;
		}
	}

	@Override
	public void update() {
		super.update();
		body.update();
		if (alive) {
			flagsSprite.update();
		}
		if (mode != 1) {
			clampToScreen();
		}
		if (mode == 0) {
			descend();
		} else if (mode == 2) {
			if (pressController != null) {
				pressController.update();
			}
			updateFormation();
			checkCollisions();
		}
		invulnTimer--;
	}

	@Override
	public void render(Graphics g) {
		boolean attackActive = isAttackActive();
		if (attackActive) {
			flagsSprite.draw(g, 0, -56);
		}
		super.render(g);
		if (attackActive && body.isEnabled()) {
			body.render(g);
		}
	}

	public void setDashing(boolean dashing) {
		body.disable();
		if (dashing) {
			body.enable();
		}
	}

	@Override
	public boolean takeDamage(float damage) {
		boolean damaged = false;
		if (isEnabled() && invulnTimer < 0) {
			moveSpeed -= damage;
			if (moveSpeed <= 0.0f) {
				moveSpeed = 0.0f;
				respawn();
			}
			damaged = true;
		}
		return damaged;
	}

	/**
	 * Example: energy 100, moveSpeed 95, heal(10) gives 105, which is capped to 100.
	 */
	public void heal(int amount) {
		moveSpeed += (float) amount;
		if (moveSpeed >= stats.getEnergy()) {
			moveSpeed = stats.getEnergy();
		}
	}

	@Override
	public void setTag(String tag) {
		config = GameConfig.getInstance().getHeroPlane();
		if (config == null) {
			ConsoleLog.print("no exit data of this id");
		} else {
			sceneTransition = SceneExitData.getInstance();
			stats = SaveData.getInstance();
			super.setTag(tag);
			carriedOver = sceneTransition.hasSavedState;
			// Values saved by ascend are consumed once, then the flag is cleared so the next scene
			// starts from config.
			if (carriedOver) {
				formationName = sceneTransition.sceneName;
				bulletCount = sceneTransition.savedLives;
				bombCount = sceneTransition.savedScore;
				wave = sceneTransition.savedBombs;
				sceneTransition.hasSavedState = false;
			} else {
				formationName = config.getBulletFormationId();
				bulletCount = config.getBomb();
				bombCount = 0;
				wave = 0;
			}
			startX = stats.getMaxEnergy();
			moveSpeed = stats.getEnergy();
			lives = stats.getLives();
			exitId = config.getAnimationId();
			exitName = config.getEffectOverId();
			fireDelay = config.getAttack();
			load(exitId);
			// Runs after the carried-over or default formation is chosen, so a store item's
			// current formation overrides both.
			loadLevelData();
			initFromData();
			formationReady = false;
			// The bomb launcher is created once and reused across later setTag calls until
			// disableSprite releases it.
			if (shooter == null) {
				shooter = new DarkHoleBomb(stage);
			}
			soundManager = SoundManager.getInstance();
			loadSound(config.getBoomSound());
			controlsLocked = false;
		}
	}

	/**
	 * Each call sets alive to true. The flags animator is built only on the first call that passes
	 * true.
	 */
	public void initGraphics(boolean create) {
		alive = true;
		if (create && flagsSprite == null) {
			flagsSprite = new FrameAnimator();
			FrameAnimation animation = AnimationCache.getInstance().load(
					"hero_0");
			flagsSprite.setAnimation(animation);
			flagsSprite.play(201326598, -1);
		}
	}

	public void addBullets(int amount) {
		bulletCount += amount;
	}

	/**
	 * Acts only after updateFormation has set formationText. Example: store count 3 and level 2
	 * raise the level to 3 and load that formation; at level 3 it adds 500 distance instead.
	 */
	public void upgradeBullet(String name) {
		System.out.println("bulletFormationId..." + formationName);
		if (!formationText.equals("")) {
			StoreItemDef storeItem = GameConfig.getInstance().getStoreItem(
					SaveData.getInstance().getEnergyKey());
			if (formationLevel < storeItem.getCount()) {
				formationLevel++;
				lookupData(GameConfig.getInstance().getFormationId(
						formationText, formationLevel));
			} else {
				GameController.getInstance().addDistance(500);
			}
			burstCounter = -1;
			System.out.println("bulletFormationId..." + formationName);
		}
	}

	public void setLives(int lives) {
		this.lives = lives;
	}

	@Override
	public void disableSprite() {
		instance = null;
		altInstance = null;
		if (shooter != null) {
			shooter.disableSprite();
			shooter = null;
		}
		if (body != null) {
			body.disableSprite();
			body = null;
		}
		super.disableSprite();
	}

	/**
	 * Mode 2 needs pressController from initFromData. The snapshot makes the controller start from
	 * the current x, so it sees no motion on its first update.
	 */
	public void setState(int state) {
		mode = state;
		if (state == 2) {
			pressController.snapshotPosition();
			setFrame(levelIndex, -1);
		} else {
			setFrame(201326594, -1);
		}
	}

	/**
	 * Both branches reload level data and differ only in the bonus granted. The hero is centred
	 * horizontally and placed 20 below the visible area in mode 0, so descend slides it back in.
	 */
	public void reset(int type) {
		burstCounter = -1;
		formationCounter = formationDelay;
		moveSpeed = SaveData.getInstance().getEnergy();
		bulletCount = config.getBomb();
		setFrame(levelIndex, -1);
		if (type == 1) {
			AchievementManager.getInstance().grantTwelveBonus();
			loadLevelData();
		} else {
			AchievementManager.getInstance().grantElevenBonus();
			loadLevelData();
		}
		lookupData(formationName);
		controlsLocked = false;
		bombCount = 0;
		wave = 0;
		setPosition(GameEngine.getInstance().getWidth() >> 1, GameEngine
				.getInstance().getHeight()
				+ stage.getViewport().getY() + 20.0f);
		setState(0);
		scrollSpeed = 5;
		scrollDistance = 0;
		stage.removeShapes();
		enable();
	}

	@Override
	public void updateFormation() {
		if (burstCounter != 0) {
			if (stats.isCompleted()) {
				formationName = GameConfig.getInstance().getFormationId("A", 5);
			}
			if (formationCounter == formationDelay) {
				int formationType = GameConfig.getInstance()
						.getFormationType(formationName);
				formationItem = (BaseEmitter) EmitterPool.getInstance()
						.getPool(formationType).acquire();
				if (formationItem != null) {
					formationItem.load(formationName);
					if (burstCounter == -1) {
						// A priority of N allows N bursts. A priority of -1 keeps burstCounter at
						// -1, so there is no limit.
						burstCounter = formationItem.getPriority();
					}
					formationCounter = 0;
					formationText = formationItem.getBulletId();
					formationLevel = formationItem.getBulletDurable();
					formationItem.start(formation, formationReady, this, 0.0f,
							0.0f);
					if (burstCounter != -1) {
						burstCounter--;
					}
					onFormationChanged();
				}
			} else {
				formationCounter++;
			}
		}
	}

	public void reloadBullet() {
		playSound(config.getBoomSound());
	}

	public HeroPlaneDef getConfig() {
		return config;
	}

	/**
	 * Launches the bomb shooter. It takes from bulletCount first, then from the saved coins.
	 * Example: 0 bullets and 3 coins save 2 coins and launch.
	 */
	public void regenerate() {
		if (!DarkHoleBomb.darkHoleActive) {
			ammoReserve = SaveData.getInstance().getCoins();
			int total = bulletCount + ammoReserve;
			// Nothing happens with zero health, during the exit climb, or with no bullets and no
			// coins.
			if (moveSpeed <= 0.0f || mode == 1 || total == 0) {
				return;
			}
			if (bulletCount > 0) {
				bulletCount--;
			} else {
				bulletCount = 0;
				ammoReserve--;
				if (ammoReserve <= 0) {
					ammoReserve = 0;
				}
				SaveData.getInstance().setCoins(ammoReserve);
			}
			AchievementManager.getInstance().countBombUse();
			AchievementManager.getInstance().markBombUsed();
			shooter.launch();
		}
	}

	public int getBulletCount() {
		return bulletCount;
	}

	public int getStartX() {
		return startX;
	}

	public int getMode() {
		return mode;
	}

	public boolean isFlying() {
		return mode == 2;
	}

	/**
	 * Returns formationLevel, not the levelIndex field.
	 */
	public int getLevelIndex() {
		return formationLevel;
	}

	public void lockControls() {
		controlsLocked = true;
	}

	/**
	 * Reached from tickCountdown once the respawn countdown ends. Scene "scene_0" always resets
	 * and zeroes lives, and a lives value of -1 opens the exit menu.
	 */
	public void onGoalReached() {
		if (stage.getSceneName().equals("scene_0")) {
			reset(0);
			setLives(0);
		} else if (lives == -1) {
			GameController.getInstance().showExitMenu();
		} else {
			reset(0);
		}
	}

	/**
	 * Each prop is rolled independently against its rate, so several props can drop from one
	 * death.
	 */
	public void spawnItems() {
		Vector vector = config.getProps();
		if (vector.size() > 0) {
			GameScene gameScene = GameController.getInstance().getStage();
			for (int i = 0; i < vector.size(); i++) {
				PropDropRate drop = (PropDropRate) vector.get(i);
				if (Randoms.nextInt(100) < drop.getRate()) {
					gameScene.spawnProp(drop.getId(), getX(), getY());
				}
			}
		}
	}

	/**
	 * Example: height 800 ends the descent after 200 units, which is 40 frames at speed 5, and
	 * then switches to mode 2.
	 */
	public void descend() {
		if (followStage) {
			scrollDistance += scrollSpeed;
			if (scrollDistance >= GameEngine.getInstance().getHeight() / 2 - 200) {
				setState(2);
			}
			setY(getY() - scrollSpeed);
			invulnTimer = 60;
		}
	}

	/**
	 * Returns false while still climbing. Once travelled exceeds the screen height, it stores the
	 * carry-over for the next setTag and sets scrollSpeed to 0, so later calls return true without
	 * moving.
	 */
	public boolean ascend() {
		boolean done = true;
		travelled += scrollSpeed;
		setState(1);
		if (travelled > GameEngine.getInstance().getHeight()) {
			sceneTransition.sceneName = formationName;
			sceneTransition.savedLives = bulletCount;
			sceneTransition.savedScore = bombCount;
			sceneTransition.savedBombs = wave;
			sceneTransition.hasSavedState = true;
			scrollSpeed = 0;
		} else {
			setY(getY() - scrollSpeed);
			done = false;
		}
		return done;
	}

	/**
	 * From 60, the 61st call triggers onGoalReached. After that the value goes to -1 and keeps
	 * falling, so it never triggers again until respawn re-arms it.
	 */
	public void tickCountdown() {
		if (shotCooldown == 0) {
			onGoalReached();
			shotCooldown = -1;
		} else {
			shotCooldown--;
		}
	}
}
