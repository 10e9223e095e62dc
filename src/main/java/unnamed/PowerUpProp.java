/*
 * A bouncing power-up whose animation alternates every 200 ticks, between A and B or between C and
 * D, depending on the phase letter from config. On pickup it upgrades the hero's bullet with the
 * current letter. setTag calls super.setTag before the config lookup. setup only resolves the four
 * frame slots, and runPattern sets the frame each update, so setTag must run before update.
 */
package unnamed;

/**
 * 在屏幕内反弹移动，按阶段循环切换动画，碰到主角时升级子弹。<br>
 */
public class PowerUpProp extends MovingProp {

	private PowerUpConfig config;
	private int attackA, attackB, attackC, attackD;
	private String phase;
	private int ticks;
	private Hero player;

	public PowerUpProp() {
		randomizeAngle();
	}

	private void randomizeAngle() {
		depth = Randoms.range(30, 60);
	}

	/** 每200帧在A/B或C/D之间切换 */
	private void runPattern() {
		// Only the letters A to D set a frame. A and B swap only with each other, as do C and D,
		// so the two pairs never mix.
		if (phase.equals("A")) {
			setFrame(attackA, -1);
			// runPattern runs after ticks++, so the first swap comes on update 200, then 400, and
			// so on.
			if (ticks % 200 == 0) {
				phase = "B";
			}
		} else if (phase.equals("B")) {
			setFrame(attackB, -1);
			if (ticks % 200 == 0) {
				phase = "A";
			}
		} else if (phase.equals("C")) {
			setFrame(attackC, -1);
			if (ticks % 200 == 0) {
				phase = "D";
			}
		} else if (phase.equals("D")) {
			setFrame(attackD, -1);
			if (ticks % 200 == 0) {
				phase = "C";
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

		// 碰到边缘时反射角度
		if (keepInsideX()) {
			depth = 180 - depth;
		}

		if (keepInsideY()) {
			depth = 360 - depth;
		}
		setX(getX() + NegatedTrig.negatedHorizontalComponent(depth, moveSpeed));

		setY(getY() + NegatedTrig.negatedVerticalComponent(depth, moveSpeed));
		runPattern();
		onUpdate();
		expireAtEdge();
	}

	public void setup(PowerUpConfig data) {
		attackA = findSlot(data.getActionIdA());
		attackB = findSlot(data.getActionIdB());
		attackC = findSlot(data.getActionIdC());
		attackD = findSlot(data.getActionIdD());
	}

	@Override
	public void render(Graphics g) {
		super.render(g);
	}

	@Override
	public void setTag(String tag) {
		super.setTag(tag);
		config = (PowerUpConfig) GameConfig.getInstance().getProp(tag);
		if (config == null) {
			ConsoleLog.print("no exit data of this id");
			return;
		}

		animationName = config.getAnimationId();
		triggerDelay = config.getDurable();
		moveSpeed = config.getSpeed();
		phase = config.getPhase();

		load(animationName);
		setup(config);
	}

	@Override
	public void onUpdate() {
		// Skips collection once the prop is disabled.
		if (!isEnabled()) {
			return;
		}
		player = GameController.getInstance().getStage().getHero();
		if (player.getMoveSpeed() <= 0) {
			return;
		}
		short nums = player.getSlotValue(2);
		for (int i = 0; i < nums; i++) {
			short[] rect = getCoordinates(2, 0);
			short[] rect2 = player.getCoordinates(2, i);
			if (rect != null && rect2 != null) {
				if (Collision.intersectsRects(getX() + rect[0], getY() + rect[1], rect[2], rect[3], player.getX() + rect2[0],
						player.getY() + rect2[1], rect2[2], rect2[3])) {
					// The inner check keeps the upgrade and sound to one per pickup, and return
					// ends the loop after the first overlapping rect.
					if (isEnabled()) {
						// The upgrade gets whatever letter is current, so the result depends on
						// when the prop is caught.
						player.upgradeBullet(phase);
						playPickupSound();
					}
					disable();

					return;

				}
			}
		}
	}
}
