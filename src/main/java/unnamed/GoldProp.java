/*
 * The prop runs as a two-state machine. In state 0 it keeps its world Y. When the hero comes
 * within 150 units it switches to state 1 and chases the hero at a speed that starts at 6 and
 * rises by one per update up to 14. On pickup it adds experience through SaveData, passes the
 * config's gold type to GameController.countKey, and plays the gold sound instead of the default
 * pop sound. enable resets the state, so a re-enabled prop waits again.
 */
package unnamed;

/**
 * Drifts with the scroll until the player comes within range, then homes in on
 * the player; on contact it grants experience and counts its key.
 */
public class GoldProp extends MovingProp {

	private GoldConfig config;
	private int attackStep;
	private int bulletType;
	private int ticks;
	private Hero player;
	private Line pathFinder;
	private int chaseSpeed;

	private int state = 0;
	private int pathCounter = 0;

	private String effectName;

	public GoldProp() {
		randomizeAngle();
	}

	private void randomizeAngle() {
		depth = Randoms.range(30, 60);
	}

	/**
	 * 检查主角是否在150范围内。
	 * 
	 * @return
	 */
	private boolean canSeePlayer() {
		Hero player = GameController.getInstance().getStage().getHero();
		Vector3 playerPos = new Vector3();
		playerPos.setX(player.getX());
		playerPos.setY(player.getY());

		// Radius test: the hero's position must lie within 150 units of this prop's position.
		if (Collision.isPointInCircle(playerPos, getX(), getY(), 150)) {
			return true;
		}
		return false;

	}

	private void chasePlayer() {
		Hero hero = GameController.getInstance().getStage().getHero();
		float heroY = hero.getY();
		float heroX = hero.getX();
		float curX = this.getX();
		float curY = this.getY();

		float dx = Math.abs(heroX - curX);
		float dy = Math.abs(heroY - curY);

		// Within one step of the hero it snaps onto it: at chaseSpeed 6, a squared distance under
		// 36 snaps.
		if (dx * dx + dy * dy < (chaseSpeed * chaseSpeed)) {
			this.setPosition(heroX, heroY);
		} else {

			// The line is built once, then reset in place by set().
			if (pathFinder == null) {
				pathFinder = Line.create(curX, curY, heroX, heroY);
			}

			// 每隔两帧重新计算路径
			if (--pathCounter <= 0) {
				pathFinder.set(curX, curY, heroX, heroY);
				pathCounter = 2;
			}
			float sign = chaseSpeed;
			// The step is negative when the hero lies to the left.
			if (curX > heroX && sign > 0) {
				sign = 0 - sign;
			}
			// When the horizontal gap is less than one step, the prop moves straight up or down by
			// chaseSpeed instead of following the line.
			if (Math.abs(heroX - curX) < chaseSpeed) {
				if (curY > heroY) {
					curY -= chaseSpeed;
				} else {
					curY += chaseSpeed;
				}
			} else {
				// The new X comes from the line's computeOffset, and Y is read from the line at
				// that X truncated to int.
				curX = pathFinder.computeOffset(curX, sign);
				curY = pathFinder.interpolateY((int) curX);
			}
			this.setPosition(curX, curY);
			// Speed rises 6, 7, … up to 14 and then stays there.
			if (chaseSpeed < 14) {
				chaseSpeed++;
			}
		}
	}

	/**
	 * 存活时间到达后，碰到边缘即消失
	 */
	private void expireAtEdge() {
		if (ticks >= triggerDelay) {
			if (keepInsideX() || keepInsideY()) {
				disable();
			}
		}
	}

	@Override
	public void update() {
		super.update();
		ticks++;
		int speed = stage.getScrollOffset();
		// The scroll is ignored while the camera Y is 0 or less, the same rule MovingProp.update
		// uses.
		if (stage.getViewport().getY() <= 0) {
			speed = 0;
		}

		if (state == 0) {
			// Adding the scroll back cancels the shift applied in super.update, so while waiting
			// the Y does not change.
			this.setY(speed + this.getY());

			if (canSeePlayer()) {
				state = 1;
				// The chase starts at 6 units per update.
				chaseSpeed = 6;
			}
		} else if (state == 1) {
			chasePlayer();
		}

		onUpdate();
		expireAtEdge();
	}

	public void setup(GoldConfig data) {
		attackStep = findSlot(data.getActionIdMove());
		setFrame(attackStep, -1);
	}

	@Override
	public void render(Graphics g) {
		super.render(g);
	}

	@Override
	public void enable() {
		state = 0;
		super.enable();
	}

	@Override
	public void setTag(String tag) {
		config = (GoldConfig) GameConfig.getInstance().getProp(tag);
		if (config == null) {
			ConsoleLog.print("no exit data of this id");
			return;
		}
		super.setTag(tag);

		animationName = config.getAnimationId();
		triggerDelay = config.getDurable();
		// 巡航速度
		moveSpeed = config.getSpeed();
		// 硬币数量
		bulletType = config.getGoldValue();
		// The gold type is the key passed to countKey on pickup.
		effectName = config.getGoldType();
		load(animationName);
		setup(config);
	}

	@Override
	protected void playPickupSound() {
		String popSound = GameConfig.getInstance().getGoldSound();
		int soundId = soundPlayer.getResId(popSound);
		soundPlayer.playSoundById(soundId, 1);
	}

	@Override
	public void onUpdate() {
		player = GameController.getInstance().getStage().getHero();
		// Unlike the other props, there is no hero move-speed check before collection.
		short nums = player.getSlotValue(2);
		for (int i = 0; i < nums; i++) {
			short[] rect = getCoordinates(2, 0);
			short[] rect2 = player.getCoordinates(2, i);
			if (rect != null && rect2 != null) {
				if (Collision.intersectsRects(getX() + rect[0], getY() + rect[1], rect[2], rect[3], player.getX() + rect2[0],
						player.getY() + rect2[1], rect2[2], rect2[3])) {
					// Experience and the key are counted once, however many hero rects overlap.
					SaveData.getInstance().addExperience(this.bulletType);
					GameController.getInstance().countKey(effectName);
					playPickupSound();
					disable();
					break;
				}
			}
		}
	}
}
