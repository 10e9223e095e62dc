/*
 * Runs one vertically scrolling shooter level. enter loads the hero, its companion shape, the map
 * and the camera; after that, update reads the direction keys, moves the hero, scrolls the view
 * upward and checks for the level end on every frame. Both key moves and touch input only set a
 * target point and some flags. followDrag turns these into hero movement of at most
 * hero.getStartX() per frame, using the shared drag, anchor and track-point fields. Map objects
 * come from loadObjects, props and effects are spawned when other game code asks, and render draws
 * an optional background, then the map, then a flash overlay.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

public class GameScene extends TileMap {
	/** 击中次数统计 */
	private int hitCount;

	/** 玩家角色 */
	public Hero hero;

	/** 出生点集合 */
	private Vector bornPoints;

	/** 场景是否已滚动到顶部 */
	private boolean finished;

	/** Boss 完成后的等待帧计数 */
	private int holdFrames;

	/** 场景滚动速度 */
	private int scrollOffset;

	/** 游戏控制器引用 */
	private GameController gameHost;

	/** 当前背景图 */
	private Image backgroundImage;

	/** 关底转场对话框 */
	private LoopingBackground loopingBackground;

	/** 用户数据 */
	private SaveData playerData;

	/** 道具生成偏移索引 */
	private int spawnIndex;

	/** 当前场景名称 */
	private String sceneName;

	/** 每帧更新的控制状态 */
	private UpdateList updateList;

	/** 拖动目标 X */
	private float targetX;

	/** 拖动目标 Y */
	private float targetY;

	/** 场景效果 */
	private EffectSprite currentEffect;

	/** 英雄护盾 */
	public FadeEffect friendShield;

	/** 盾形态的环绕护盾 */
	public OrbitRing shieldRing;

	/** 效果资源前缀 */
	private static final String[] effectNames = new String[] {
			"effect_2",
			"effect_3", };
	/** 形态类型 */
	private String shapeType = "";

	/** 左飞机 */
	public Wingman trackLeft;

	/** 右飞机 */
	public Wingman trackRight;

	private static Random random = new Random();

	/** 道具散开的移动角度 */
	private static final int[] spawnOffsets = new int[] { 10, 40, 70, 100, 140, 170, };

	/** 触控拖动偏移 X */
	public float dragX;

	/** 触控拖动偏移 Y */
	public float dragY;

	/** 轨迹追踪锚点 X */
	public float anchorX;

	/** 轨迹追踪锚点 Y */
	public float anchorY;

	/** 拖动距离跟踪 */
	public float dragDistance;

	/** 拖动模式开关 */
	public boolean dragActive;

	/** 需要重置轨迹点 */
	public boolean pendingReset;

	/** 前一轨迹点 */
	public TrackPoint leadPoint;

	/** 后一轨迹点 */
	public TrackPoint trailPoint;

	/** 闪屏透明度 */
	private int flashAlpha;

	/** 创建游戏场景 */
	public GameScene(GameController gameController) {
		// hero and both track points start as null here. initShield and resetTrails must run
		// before update, which dereferences them.
		bornPoints = new Vector();
		dragX = 0.0F;
		dragY = 0.0F;
		anchorX = 0.0F;
		anchorY = 0.0F;
		dragDistance = 0.0F;
		dragActive = false;
		holdFrames = 0;
		updateList = new UpdateList();
		// The scene name comes from the controller singleton and not from the gameController
		// argument; render compares it with "scene_2".
		sceneName = GameController.getInstance().getCurrentLevel().getName();
		finished = false;
		gameHost = gameController;
		playerData = SaveData.getInstance();
	}

	/**
	 * 检查关底动画是否结束
	 * @return 动画是否播放完毕
	 */
	private boolean isHoldExpired() {
		// Returns false when there is no boss. Once the boss reports the level done, each call
		// adds one frame. The 30th call and every call after it return true, because holdFrames is
		// never reset here.
		boolean expired = false;
		Boss boss = EnemyManager.getInstance().getBoss();
		if (boss != null) {
			if (boss.isLevelDone()) {
				holdFrames++;
				if (holdFrames >= 30) {
					expired = true;
				}
			}
		}
		return expired;
	}

	/** 场景向上平移 */
	private void scrollWorld() {
		// The viewport starts at the bottom of the map, as set in centerCamera, and moves up by
		// scrollOffset each frame. Once Y reaches 0 or below, finished turns on the looping
		// background in drawOverlay.
		viewport.move(0.0f, -scrollOffset);
		if (viewport.getY() <= 0.0F) {
			finished = true;
		}
	}

	/** 追逐拖动目标 */
	private void followDrag() {
		// Runs once per update. leadPoint is the newest target, and trailPoint is the target from
		// the previous frame, so their difference is how far the target moved since then.
		if (dragActive) {
			leadPoint.set(targetX, targetY);
			// Set by handlePress. The first frame of a new touch moves all reference points onto
			// the target and does not move the hero, so the touch point's distance from the hero
			// causes no jump.
			if (pendingReset) {
				trailPoint.set(targetX, targetY);
				pendingReset = false;
				dragX = trailPoint.getX();
				dragY = trailPoint.getY();
				anchorX = trailPoint.getX();
				anchorY = trailPoint.getY();
			} else {
				// dragX/dragY add up how far the target has moved; anchorX/anchorY mark how much
				// of that the hero has already followed.
				dragX += leadPoint.getX() - trailPoint.getX();
				dragY += leadPoint.getY() - trailPoint.getY();
				float herox = hero.getX();
				float heroy = hero.getY();
				int startx = hero.getStartX();
				// Step cap example with startX 10 and a held up-left key: the offset is (-10,-10),
				// so dragDistance is about 14.14 and the hero moves about 7.07 on each axis. About
				// 2.93 per axis is left for the next frame, which takes the else branch and moves
				// it the rest of the way.
				dragDistance = (float) Math.sqrt(Math.pow(dragX - anchorX, 2D) + Math.pow(dragY - anchorY, 2D));
				// The division only happens on this branch. When the hero has caught up,
				// dragDistance is 0, so the else branch runs and moves it by 0.
				if (dragDistance >= (float) startx) {
					hero.setX(herox + (((dragX - anchorX) * (float) startx) / dragDistance));
					hero.setY(heroy + (((dragY - anchorY) * (float) startx) / dragDistance));
					anchorX += ((dragX - anchorX) * (float) startx) / dragDistance;
					anchorY += ((dragY - anchorY) * (float) startx) / dragDistance;
				} else {
					hero.setX(herox + (dragX - anchorX));
					hero.setY(heroy + (dragY - anchorY));
					anchorX += dragX - anchorX;
					anchorY += dragY - anchorY;
				}
				// The trail point is stored after moving, so next frame's difference counts only
				// new target motion.
				trailPoint.set(targetX, targetY);
			}
		}
	}

	/** 显示出生点 */
	private void activateBornPoints() {
		// Runs every frame from update. Any live BornPoint that loadObjects hid is shown and
		// enabled again.
		for (int i = 0; i < children.size(); i++) {
			Sprite sprite = (Sprite) children.get(i);
			if (sprite != null && sprite.isAlive() && (sprite instanceof BornPoint)) {
				sprite.enable();
				sprite.setVisible(true);
			}
		}
	}

	/**
	 * 添加道具精灵并设置位置
	 * @param prop
	 *            道具精灵
	 * @param propId 道具 id
	 * @param x x坐标位置
	 * @param y y坐标位置
	 */
	private void spawnSprite(MovingProp prop, String propId, float x, float y) {
		// An exception at any step is printed and the remaining steps are skipped, so the prop may
		// be tagged but not added or placed.
		try {
			prop.setTag(propId);
			addChild(prop);
			prop.setPosition(x, y);
			// Every prop spawned here is drawn at depth 10, above the level-2 scene sprites from
			// loadObjects.
			prop.setZ(10.0F);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/** 移动计数与触发阈值 */
	private int moveCount = 0;
	/**
	 * A key press acts on the 1st call, skips the 2nd, then acts on the 3rd call and every call
	 * after it until update resets moveCount when a direction key is released. Holding a key
	 * therefore moves on frames 1, 3, 4, 5 and so on.
	 */
	private int moveThreshold = 3;

	/** 移动向左上方向 */
	private void moveUpLeft(boolean held) {
		if (!hero.isFlying()) {
			return;
		}

		// 更新计数
		moveCount++;

		// 条件：count为1或count≥threshold时执行
		if (moveCount <= 1 || moveCount >= moveThreshold) {
			DebugLog.logInfo("heroMoveRight");
			float herox = hero.getX();
			float heroy = hero.getY();
			// getStartX() returns an int, so a tap halves it with integer division; for example,
			// 15 becomes 7.
			int distance = hero.getStartX();

			if (!held)
				distance /= 2;

			// Each accepted move makes the hero's current position the new trail, drag and anchor
			// point, so the step is measured from where the hero is now and not from an old touch
			// target.
			dragActive = true;
			trailPoint.set(herox, heroy);
			dragX = trailPoint.getX();
			dragY = trailPoint.getY();
			anchorX = trailPoint.getX();
			anchorY = trailPoint.getY();
			targetX = herox - distance; // 左上移动：x减小，y减小
			targetY = heroy - distance;
		}
	}

	/** 移动向右上方向 */
	private void moveUpRight(boolean held) {
		if (!hero.isFlying()) {
			return;
		}

		// 更新计数
		moveCount++;

		// 条件：count为1或count≥threshold时执行
		if (moveCount <= 1 || moveCount >= moveThreshold) {
			DebugLog.logInfo("heroMoveRight");
			float herox = hero.getX();
			float heroy = hero.getY();
			int distance = hero.getStartX();

			if (!held)
				distance /= 2;

			dragActive = true;
			trailPoint.set(herox, heroy);
			dragX = trailPoint.getX();
			dragY = trailPoint.getY();
			anchorX = trailPoint.getX();
			anchorY = trailPoint.getY();
			targetX = herox + distance; // 右上移动：x增大，y减小
			targetY = heroy - distance;
		}
	}

	/** 移动向下左方向 */
	private void moveDownLeft(boolean held) {
		if (!hero.isFlying()) {
			return;
		}

		// 更新计数
		moveCount++;

		// 条件：count为1或count≥threshold时执行
		if (moveCount <= 1 || moveCount >= moveThreshold) {
			DebugLog.logInfo("heroMoveRight");
			float herox = hero.getX();
			float heroy = hero.getY();
			int distance = hero.getStartX();

			if (!held)
				distance /= 2;

			dragActive = true;
			trailPoint.set(herox, heroy);
			dragX = trailPoint.getX();
			dragY = trailPoint.getY();
			anchorX = trailPoint.getX();
			anchorY = trailPoint.getY();
			targetX = herox - distance; // 左下移动：x减小，y增大
			targetY = heroy + distance;
		}
	}

	/** 移动向下右方向 */
	private void moveDownRight(boolean held) {
		if (!hero.isFlying()) {
			return;
		}

		// 更新计数
		moveCount++;

		// 条件：count为1或count≥threshold时执行
		if (moveCount <= 1 || moveCount >= moveThreshold) {
			DebugLog.logInfo("heroMoveRight");
			float herox = hero.getX();
			float heroy = hero.getY();
			int distance = hero.getStartX();

			if (!held)
				distance /= 2;

			dragActive = true;
			trailPoint.set(herox, heroy);
			dragX = trailPoint.getX();
			dragY = trailPoint.getY();
			anchorX = trailPoint.getX();
			anchorY = trailPoint.getY();
			targetX = herox + distance; // 右下移动：x增大，y增大
			targetY = heroy + distance;
		}
	}

	/** 移动向右方向 */
	private void moveRight(boolean held) {
		if (!hero.isFlying()) {
			return;
		}

		// 更新计数
		moveCount++;

		// 条件：count为1或count≥threshold时执行
		if (moveCount <= 1 || moveCount >= moveThreshold) {
			DebugLog.logInfo("heroMoveRight");
			float herox = hero.getX();
			float heroy = hero.getY();
			// Unlike the diagonal methods, the distance is a float. It is still filled from an int
			// quotient, so an odd start value is still rounded down on a tap.
			float distance;
			if (!held)
				distance = hero.getStartX() / 2;
			else
				distance = hero.getStartX();

			dragActive = true;
			trailPoint.set(herox, heroy);
			dragX = trailPoint.getX();
			dragY = trailPoint.getY();
			anchorX = trailPoint.getX();
			anchorY = trailPoint.getY();
			targetX = herox + distance;
			targetY = heroy;
		}
	}

	/** 移动靠左方向 */
	private void moveLeft(boolean held) {
		if (!hero.isFlying()) {
			return;
		}

		// 更新计数
		moveCount++;

		// 条件：count为1或count≥threshold时执行
		if (moveCount <= 1 || moveCount >= moveThreshold) {
			float herox = hero.getX();
			float heroy = hero.getY();
			float distance;
			if (!held)
				distance = hero.getStartX() / 2;
			else
				distance = hero.getStartX();

			dragActive = true;
			trailPoint.set(herox, heroy);
			dragX = trailPoint.getX();
			dragY = trailPoint.getY();
			anchorX = trailPoint.getX();
			anchorY = trailPoint.getY();
			targetX = herox - distance;
			targetY = heroy;
		}
	}

	/** 移动向上方向 */
	private void moveUp(boolean held) {
		if (!hero.isFlying()) {
			return;
		}

		// 更新计数
		moveCount++;

		// 条件：count为1或count≥threshold时执行
		if (moveCount <= 1 || moveCount >= moveThreshold) {
			float herox = hero.getX();
			float heroy = hero.getY();
			float distance;
			if (!held)
				distance = hero.getStartX() / 2;
			else
				distance = hero.getStartX();

			dragActive = true;
			trailPoint.set(herox, heroy);
			dragX = trailPoint.getX();
			dragY = trailPoint.getY();
			anchorX = trailPoint.getX();
			anchorY = trailPoint.getY();
			targetX = herox;
			targetY = heroy - distance;
		}
	}

	/** 移动向下方向 */
	private void moveDown(boolean held) {
		if (!hero.isFlying()) {
			return;
		}

		// 更新计数
		moveCount++;

		// 条件：count为1或count≥threshold时执行
		if (moveCount <= 1 || moveCount >= moveThreshold) {
			float herox = hero.getX();
			float heroy = hero.getY();
			float distance;
			if (!held)
				distance = hero.getStartX() / 2;
			else
				distance = hero.getStartX();

			dragActive = true;
			trailPoint.set(herox, heroy);
			dragX = trailPoint.getX();
			dragY = trailPoint.getY();
			anchorX = trailPoint.getX();
			anchorY = trailPoint.getY();
			targetX = herox;
			targetY = heroy + distance;
		}
	}

	/** 实体帧刷新 */
	@Override
	public void update() {
		// held stays true. Held keys pass it as is, and keys that were only pressed pass !held,
		// which gives the half-size step.
		boolean held = true;

		// -------------------------- 斜向移动逻辑 --------------------------
		if (Input.isKeyHold(4) && Input.isKeyHold(1)) { // 左+上=左上
			moveUpLeft(held);
		} else if (Input.isKeyHold(8) && Input.isKeyHold(1)) { // 右+上=右上
			moveUpRight(held);
		} else if (Input.isKeyHold(4) && Input.isKeyHold(2)) { // 左+下=左下
			moveDownLeft(held);
		} else if (Input.isKeyHold(8) && Input.isKeyHold(2)) { // 右+下=右下
			moveDownRight(held);
		} else {
			// -------------------------- 单向移动逻辑（顺序：下→上→左→右） --------------------------
			// 下方向移动
			if (Input.isKeyHold(2))
				moveDown(held);
			else if (Input.isKeyPressed(2))
				moveDown(!held);

			// 上方向移动
			if (Input.isKeyHold(1))
				moveUp(held);
			else if (Input.isKeyPressed(1))
				moveUp(!held);

			// 左方向移动
			if (Input.isKeyHold(4)) {
				moveLeft(held);
				DebugLog.logInfo("DK_isKeyHold_PAD_LEFT");
			} else if (Input.isKeyPressed(4)) {
				moveLeft(!held);
				DebugLog.logInfo("DK_PAD_LEFT");
			}

			// 右方向移动
			if (Input.isKeyHold(8))
				moveRight(held);
			else if (Input.isKeyPressed(8))
				moveRight(!held);

			// A released direction key starts the tap/hold count over for the next press.
			if (Input.isKeyReleased(4) || Input.isKeyReleased(8) || Input.isKeyReleased(1) || Input.isKeyReleased(2)) {
				moveCount = 0;
			}
		}

		// -------------------------- 后续逻辑处理 --------------------------
		EnemyManager.getInstance().removeDead();
		updateList.updateAll();
		hero.tickCountdown();
		followDrag();
		scrollWorld();
		activateBornPoints();
		handleHoldTimeout();
		syncTracks();
		super.update();
	}

	/** 随机生成金钱道具 */
	public void spawnMoneyProp(float x, float y) {
		// Picks one money prop config at random. If the config list is empty, Random.nextInt(0)
		// throws IllegalArgumentException.
		MoneyProp prop = new MoneyProp();
		Vector moneyProps = GameConfig.getInstance().getMoneyProps();
		String propId = ((PropConfig) moneyProps.elementAt(random.nextInt(moneyProps.size()))).getId();
		spawnSprite(prop, propId, x, y);
	}

	/** 播放场景效果 */
	public void playEffect(float x, float y, boolean playSound, boolean scrolls) {
		// Picks one of the two names in effectNames and passes it to showEffect together with the
		// caller's sound and scroll flags.
		int index = Randoms.nextInt(2);
		showEffect(effectNames[index], x, y, playSound, scrolls);
	}

	/** 设置命中计数 */
	public void setHitCount(int count) {
		hitCount = count;
	}

	/** 渲染 */
	@Override
	public void render(Graphics graphics) {
		// The scene_2 background is loaded on first use and cached. It is drawn before
		// super.render so the map layers cover it, and drawFlash runs last so the flash covers
		// everything.
		if (sceneName.equals("scene_2")) {
			if (backgroundImage == null)
				backgroundImage = ImageLoader.getInstance().load("/kongjianzhan_kongjianzhan.png");
			graphics.drawImage(backgroundImage, 0.0F, 0.0F, 0);
		}
		super.render(graphics);

		drawFlash(graphics);
	}

	/** 加载场景对象 */
	@Override
	protected void loadObjects(DataInputStream ds) {
		int i;
		short count;
		try {
			// Record layout: a short count, then for each object a skipped string, the type, the
			// name, int x, int y, the resource, the slot name and two skipped ints. The reads must
			// stay in this order.
			count = ds.readShort();
			for (i = 0; i < count; i++) {
				ds.readUTF();
				String typeTag = ds.readUTF();
				String nameTag = ds.readUTF();
				int x = ds.readInt();
				int y = ds.readInt();
				String resourceName = ds.readUTF();
				String slotName = ds.readUTF();
				ds.readInt();
				ds.readInt();

				Sprite sprite = null;

				// Born points start hidden and are also kept in bornPoints; activateBornPoints
				// shows them again on the next update.
				if (typeTag.equals("born_point")) {
					sprite = new BornPoint();
					bornPoints.addElement((BornPoint) sprite);
					sprite.setPosition(x, y);
					sprite.load(resourceName);
					sprite.setFrame(0x0c000000, -1);

					sprite.setVisible(false);
				} else if (typeTag.equals("warn_point")) {
					// Warn points always load the fixed "warn_point" resource and ignore
					// resourceName from the record.
					sprite = new WarnPoint();
					sprite.setPosition(x, y);
					sprite.load("warn_point");
					sprite.setFrame(0x0c000000, -1);
				} else if (typeTag.equals("trigger_point")) {
					sprite = new TriggerPoint();
					sprite.setPosition(x, y);
					sprite.load(resourceName);
					sprite.setFrame(0x0c000000, -1);
				} else if (typeTag.equals("scene_sprite")) {
					// Only the resource "yunshi_1" becomes a WanderingActor; every other scene
					// sprite is a plain Sprite. Both are drawn at depth 2 with the frame found by
					// the slot name.
					if (resourceName.equals("yunshi_1")) {
						sprite = new WanderingActor();
						sprite.setPosition(x, y);
						sprite.load(resourceName);
						int slotIndex = sprite.findSlot(slotName);
						sprite.setFrame(slotIndex, -1);
						sprite.setZ(2F);
					} else {
						sprite = new Sprite();
						sprite.setPosition(x, y);
						sprite.load(resourceName);
						int slotIndex = sprite.findSlot(slotName);
						sprite.setFrame(slotIndex, -1);
						sprite.setZ(2F);
					}
				}

				// An unknown type tag is logged and skipped. The next record is still read,
				// because its fields were consumed above.
				if (sprite == null) {
					DebugLog.logError("game layer import sprite dataTagName==" + typeTag + "error!!!");
				} else {
					sprite.setTag(nameTag);
					addChild(sprite);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 生成道具 */
	public void spawnProp(String propId, float x, float y) {
		if (propId == null) {
			ConsoleLog.printError("bornProp err: propId == null.");
			return;
		}

		MovingProp prop = null;

		// 按道具类型选择移动方式
		switch (GameConfig.getInstance().getProp(propId).getType()) {
		case 0:
			prop = new BombProp();
			break;

		case 1:
			prop = new PowerUpProp();
			break;

		case 2:
			prop = new FriendProp();
			break;

		case 3:
			prop = new GoldProp();
			break;

		case 4:
			prop = new HpProp();
			break;

		case 5:
			prop = new MoneyProp();
			break;

		default:
			break;
		}

		if (prop != null) {
			// 取一个散开角度
			int offset = spawnOffsets[spawnIndex];
			spawnIndex++;
			spawnIndex %= 6; // 循环使用偏移值
			prop.setDepth(offset);
			spawnSprite(prop, propId, x, y);
		}
	}

	/** 播放场景特效 */
	public void playSceneEffect(String name, float x, float y, boolean playSound) {
		showEffect(name, x, y, playSound, false);
	}

	/** 显示场景特效 */
	public void showEffect(String name, float x, float y, boolean playSound, boolean scrolls) {
		EffectPool effectPool = EffectManager.getInstance().getEffectPool();
		// The effect sprite comes from the pool that enter creates through
		// EffectManager.createPool, so this must not be called before enter.
		currentEffect = (EffectSprite) effectPool.acquire();
		// The effect name is set inside a try block. If it fails, the stack trace is printed and
		// the effect is still initialised and played.
		try {
			currentEffect.setTag(name);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (currentEffect != null) {
			// The spawn point is moved by Randoms.nextInt(10) on each axis, so repeated effects at
			// one spot do not line up exactly.
			currentEffect.init(effectPool, x + Randoms.nextInt(10), y + Randoms.nextInt(10));
			if (scrolls)
				currentEffect.setScrolls(true);
			if (playSound)
				currentEffect.playSound();
		}
	}

	/** 是否闪屏 */
	public void setFlashing(boolean flashing) {
		this.flashing = flashing;
	}

	/** 按压 */
	@Override
	public boolean handlePress(InputEvent touchEvent) {
		// Stops following and requests a rebase, so the next handleRelease target is treated as a
		// fresh starting point by followDrag.
		pendingReset = true;
		dragActive = false;
		return false;
	}

	/** 随机生成金币道具 */
	public void spawnGoldProp(float x, float y) {
		GoldProp prop = new GoldProp();
		// Same random pick as spawnMoneyProp, but from the gold prop configs.
		Vector goldProps = GameConfig.getInstance().getGoldProps();
		String propId = ((PropConfig) goldProps.elementAt(random.nextInt(goldProps.size()))).getId();
		spawnSprite(prop, propId, x, y);
	}

	/** 击中次数 */
	public void addHits(int count) {
		hitCount += count;
	}

	/** 闪屏标记 */
	private boolean flashing;

	public void drawFlash(Graphics graphics) {
		// flashOverlay is set in enter, so flashing must not be turned on before enter has run.
		if (flashing == true) {
			// Alpha climbs by 17 each frame and wraps to 0 at 255, so one flash cycle takes 15
			// frames (15 × 17 = 255). It keeps repeating while flashing is true.
			flashAlpha += 17;
			graphics.setAlpha(flashAlpha);
			flashOverlay.draw(graphics, 0xB000000, 0.0F, 0.0F, 20);

			// 当flashAlpha≥255时重置
			if (flashAlpha >= 255) {
				flashAlpha = 0;
			}
		}
	}

	private FrameAnimation flashOverlay;

	/**
	 * 清除子弹
	 * 
	 * @param piercing 只清除该属性与之相同的子弹
	 */
	public void stopSprites(boolean piercing) {
		// Iterates the live children list in place. Disabled bullets are skipped before their
		// piercing flag is checked.
		for (int i = 0; i < children.size(); i++) {
			Sprite sprite = (Sprite) children.get(i);
			if (sprite instanceof Bullet) {
				Bullet bullet = (Bullet) sprite;
				if (!bullet.isEnabled())
					continue;
				boolean bulletPiercing = bullet.isPiercing();
				// A bullet is destroyed only when its piercing state matches piercing. Disabled
				// bullets are skipped.
				if (bulletPiercing == piercing)
					bullet.destroy();
			}
		}

	}

	/**
	 * 将拖动目标设为触点位置
	 */
	@Override
	public boolean handleRelease(InputEvent touchEvent) { // 触屏拖动移动飞机

		// Touch only sets a target while the hero is flying. followDrag moves the hero by how far
		// this target shifts between frames, not to the touch point itself.
		if (hero.isFlying()) {
			dragActive = true;
			Vector3 point = touchEvent.getPoint(0);
			targetX = point.getX();
			targetY = point.getY();
		}
		return false;
	}

	/** 设置闪屏透明度 */
	public void setFlashAlpha(int flashAlpha) {
		this.flashAlpha = flashAlpha;
	}

	/** 场景滚动到顶部后绘制循环背景 */
	@Override
	public void drawOverlay(Graphics graphics) {
		// finished is set only by scrollWorld, so the looping background starts only after the
		// viewport has reached the top of the map.
		if (finished && background != null) {
			if (loopingBackground == null) {
				// The background is created once, using the scroll speed and background in effect at
				// the moment the scroll first finishes.
				loopingBackground = new LoopingBackground(scrollOffset, background);
			}
			loopingBackground.update();
			loopingBackground.render(graphics);
		}
	}

	/**
	 * 清零拖动轨迹
	 */
	@Override
	public boolean handleDrag(InputEvent touchEvent) {
		// Zeroes every drag reference and turns off following. The next handleRelease therefore
		// relies on pendingReset from handlePress to set its starting point again.
		dragX = 0;
		dragY = 0;
		anchorX = 0;
		anchorY = 0;
		dragActive = false;
		return false;
	}

	/** 获取控制状态 */
	public UpdateList getUpdateList() {
		return updateList;
	}

	/** 设置场景滚动速度 */
	public void setScrollOffset(int offset) {
		scrollOffset = offset;
	}

	/** 获取命中计数 */
	public int getHitCount() {
		return hitCount;
	}

	/** 重置拖动轨迹点 */
	public void resetTrails() {
		// Must run before update, because the move methods and followDrag call set and get on both
		// points without a null check.
		leadPoint = new TrackPoint();
		trailPoint = new TrackPoint();
		pendingReset = false;
	}

	/** 获取主机 */
	public Hero getHero() {
		return hero;
	}

	/** 获取场景滚动速度 */
	public int getScrollOffset() {
		return scrollOffset;
	}

	/** 关底动画结束后切换数据并跳转下一关 */
	public boolean handleHoldTimeout() {
		boolean flag = true;
		// Returns true only on the frame the level change starts. The boss must be done, at least
		// 30 frames must have passed, and hero.ascend() must return true.
		if (isHoldExpired()) {
			if (hero.ascend()) {
				int i = playerData.getCurrentLevel();
				// Unlocks the item for the level just finished before moving on to the next level.
				playerData.unlockItem(i);
				// When unlockNextLevel returns false, the save is marked paused and the delay screen
				// is shown. Otherwise the result is shown. The method returns true on both paths.
				if (!playerData.unlockNextLevel()) {
					playerData.setPaused(flag);
					gameHost.showDelayScreen();
					return flag;
				}
				gameHost.showResult();
				return flag;
			}
		}
		flag = false;
		return flag;
	}

	/** 获取场景名称 */
	public String getSceneName() {
		return sceneName;
	}

	/** 获取出生点名称 */
	public String getBornPointName() {
		// Returns the first non-null name in the order the points were loaded, or null if there
		// are no points or every name is null.
		for (int i = 0; i < bornPoints.size(); i++) {
			String name = ((BornPoint) bornPoints.get(i)).getFirstName();
			if (name != null)
				return name;
		}

		return null;
	}

	/** 初始化玩家护盾 */
	public void initShield() {
		// The hero singleton is stored first because initShape passes hero to the wingmen it
		// creates and raises its bomb and wave counts.
		hero = Hero.getInstance();

		initShape();

		// The shield is added, activated and placed at depth 7, then disabled, so it stays a child
		// but is only turned on by the store check below.
		friendShield = new FadeEffect();
		friendShield.init(this, "around_friend_hero_shield");
		addChild(friendShield);
		friendShield.activate();
		friendShield.setZ(7f);
		friendShield.disable();
		StoreItemDef storedata = GameConfig.getInstance().getStoreItem("hero_shield");
		// The hero shield is turned on only when the stored index has reached or passed the item'heroId
		// count.
		if (storedata.getIndex() >= storedata.getCount()) {
			friendShield.enable();
		}

		try {
			hero.setOwner(this);

			// Setting the owner or tag can throw; the exception is printed, and the shield setup
			// above stays in place.
			String heroId = GameConfig.getInstance().getHeroPlane().getId();
			hero.setTag(heroId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 获取盾形态护盾 */
	public OrbitRing getShieldRing() {
		return shieldRing;
	}

	/** 获取英雄护盾 */
	public FadeEffect getFriendShield() {
		return friendShield;
	}

	/** 让两侧飞机跟随英雄的横向位置 */
	public void syncTracks() {
		// Wingmen follow only the hero's X position, 60 pixels to each side; their Y position was
		// set once in initShape.
		if (trackLeft != null && trackRight != null) {
			trackLeft.setX(hero.getX() - 60);
			trackRight.setX(hero.getX() + 60);
		}
	}

	/** 场景初始化 */
	public void enter() {
		// initShield runs before loadMap, and centerCamera runs after it, because centerCamera
		// needs both hero and the loaded map's scroll height.
		initShield();
		loadMap("/" + gameHost.getLevelName() + ".scene");
		// Scroll speed equals the level index. With a speed of 0, scrollWorld never moves the
		// view, so finished is set only if the view already starts at the top.
		scrollOffset = gameHost.getLevelIndex();
		EnemyManager.getInstance().init();
		EffectManager.getInstance().createPool();
		centerCamera();
		flashOverlay = AnimationCache.getInstance().load("in_game_menu");
		addChild(new Tank());
	}

	/** 离开场景 */
	public void leave() {
	}

	/** 把镜头移到地图底部并放置英雄 */
	public void centerCamera() {
		float screenWidth = GameEngine.getInstance().getWidth();
		float screenHeight = GameEngine.getInstance().getHeight();
		float scrollHeight = viewport.getScrollHeight();
		// cameraY is the map height minus the screen height, which puts the camera on the bottom screen
		// of the map. The hero starts 60 pixels below the bottom edge of that view.
		float cameraY = scrollHeight - screenHeight;
		viewport.setY(cameraY);
		hero.setPosition(screenWidth / 2.0F, screenHeight + cameraY + 60F);
	}

	/** 启用形态对象 */
	public void removeShapes() {
		// Does nothing when initShape left shapeType empty. Every non-shield shape, including
		// composite, is treated as a pair of wingmen.
		if (shapeType == null || shapeType.equals("")) {
			return;
		}

		if (shapeType.equals("shield")) {
			if (shieldRing != null) {
				shieldRing.enable();
			}
		} else {
			if (trackLeft != null) {
				trackLeft.enable();
				// 取消发射子弹
				trackLeft.setShotDelay(-1);
			}

			if (trackRight != null) {
				trackRight.enable();
				// 取消发射子弹
				trackRight.setShotDelay(-1);
			}
		}
	}

	/** 设置主机形态 */
	public void initShape() {
		// The saved player name chooses the shape. An empty or missing name means no companions,
		// and removeShapes then does nothing.
		String playerName = SaveData.getInstance().getPlayerName();
		if (playerName == null || playerName.equals("")) {
			shapeType = "";
			return;
		}

		shapeType = playerName;
		StoreItemDef storeItem = GameConfig.getInstance().getStoreItem(playerName);
		// The stored item index picks the ring state or the formation used by both companions.
		int index = storeItem.getIndex();
		if (shapeType.equals("shield")) {
			shieldRing = new OrbitRing();
			shieldRing.init(this, "around_friend_dun");
			shieldRing.setOwner(this);
			shieldRing.setRingState(index);
		} else if (shapeType.equals("track")) {
			trackLeft = new Wingman();
			trackLeft.init(storeItem.getFormations()[index], hero);
			trackLeft.setOwner(this);
			// Wingmen start at the bottom edge of the viewport as it is at the time of the call;
			// syncTracks only changes their X position later.
			trackLeft.setY(getViewport().getY() + GameEngine.getInstance().getHeight());

			trackRight = new Wingman();
			trackRight.init(storeItem.getFormations()[index], hero);
			trackRight.setOwner(this);
			trackRight.setY(getViewport().getY() + GameEngine.getInstance().getHeight());

			// The track, around and encircle shapes each add one to the hero's bomb count and
			// wave; shield and composite do not.
			hero.bombCount++;
			hero.wave++;

		} else if (shapeType.equals("around")) {
			trackLeft = new Wingman();
			trackLeft.init(storeItem.getFormations()[index], hero);
			trackLeft.setOwner(this);
			trackLeft.setY(getViewport().getY() + GameEngine.getInstance().getHeight());

			trackRight = new Wingman();
			trackRight.init(storeItem.getFormations()[index], hero);
			trackRight.setOwner(this);
			trackRight.setY(getViewport().getY() + GameEngine.getInstance().getHeight());

			hero.bombCount++;
			hero.wave++;

		} else if (shapeType.equals("encircle")) {
			// Encircle uses WaveTrail wingmen with opposite direction flags, so the two sides
			// mirror each other.
			trackLeft = new WaveTrail();
			trackLeft.init(storeItem.getFormations()[index], hero);
			(((WaveTrail) trackLeft)).setDirection(true);
			trackLeft.setOwner(this);
			trackLeft.setY(getViewport().getY() + GameEngine.getInstance().getHeight());

			trackRight = new WaveTrail();
			trackRight.init(storeItem.getFormations()[index], hero);
			trackRight.setOwner(this);
			(((WaveTrail) trackRight)).setDirection(false);
			trackRight.setY(getViewport().getY() + GameEngine.getInstance().getHeight());

			hero.bombCount++;
			hero.wave++;
		}

		// Tested separately from the chain above. Its formation index is energy slot times gold
		// length plus the store index; for example, "radiation" (p 2) with 3 gold entries and
		// index 1 gives formation 7. An unrecognised energy key keeps p at 0.
		if (shapeType.equals("composite")) {
			int goldLength = storeItem.getGold().length;
			String energyKey = SaveData.getInstance().getEnergyKey();
			int p = 0;
			if (energyKey == null || energyKey.equals("")) {
				p = 0;
			} else if (energyKey.equals("gust")) {
				p = 1;
			} else if (energyKey.equals("radiation")) {
				p = 2;
			} else if (energyKey.equals("Shotgun")) {
				p = 3;
			}

			trackLeft = new Wingman();
			trackLeft.init(storeItem.getFormations()[p * goldLength + index], hero);
			trackLeft.setOwner(this);
			trackLeft.setY(getViewport().getY() + GameEngine.getInstance().getHeight());

			trackRight = new Wingman();
			trackRight.init(storeItem.getFormations()[p * goldLength + index], hero);
			trackRight.setOwner(this);
			trackRight.setY(getViewport().getY() + GameEngine.getInstance().getHeight());
		}
	}

	/** 清除主角激光 */
	public void destroyHeroLasers() {
		// Uses the same scan as stopSprites, but picks bullets by their HeroLaser type instead of
		// their piercing flag.
		for (int i = 0; i < children.size(); i++) {
			Sprite sprite = (Sprite) children.get(i);
			if (sprite instanceof Bullet) {
				Bullet bullet = (Bullet) sprite;
				if (!bullet.isEnabled())
					continue;
				// Only enabled bullets that are HeroLaser instances are destroyed. Other bullets are
				// left alone.
				if (bullet instanceof HeroLaser)
					bullet.destroy();
			}
		}

	}

}
