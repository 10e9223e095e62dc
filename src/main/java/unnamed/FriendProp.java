/*
 * A bouncing pickup with the same movement and edge expiry as the other bouncing props. When it
 * overlaps a hero hit rect it locks the hero's controls, plays the pickup sound and disables
 * itself. setTag looks up the config before super.setTag, then loads the animation, lifetime,
 * speed and value, and setup starts the stand frame.
 */
package unnamed;

/**
 * 在屏幕内反弹移动，碰到主角时锁定操作。<br>
 */
public class FriendProp extends MovingProp {

	private FriendConfig config;
	private int attackStep;
	private int bulletType;
	private int ticks;
	private Hero player;

	public FriendProp() {
		randomizeAngle();
	}

	private void randomizeAngle() {
		// Start angle in degrees, from Randoms.range(30, 60).
		depth = Randoms.range(30, 60);
	}

	/**
	 * 存活时间到达后，碰到边缘即消失
	 */
	private void expireAtEdge() {
		// ticks counts update calls; triggerDelay is the config's durable value. keepInsideX and
		// keepInsideY each nudge the prop 5 units inward as they test.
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
			// Mirrors left to right, for example 50 becomes 130.
			depth = 180 - depth;
		}

		if (keepInsideY()) {
			// Mirrors top to bottom, for example 50 becomes 310.
			depth = 360 - depth;
		}
		setX(getX() + NegatedTrig.negatedHorizontalComponent(depth, moveSpeed));

		setY(getY() + NegatedTrig.negatedVerticalComponent(depth, moveSpeed));
		onUpdate();
		expireAtEdge();
	}

	public void setup(FriendConfig data) {
		attackStep = findSlot(data.getActionIdStand());
		setFrame(attackStep, -1);
	}

	@Override
	public void render(Graphics g) {
		super.render(g);
	}

	@Override
	public void setTag(String tag) {
		config = (FriendConfig) GameConfig.getInstance().getProp(tag);
		if (config == null) {
			ConsoleLog.print("no exit data of this id");
			return;
		}
		super.setTag(tag);

		animationName = config.getAnimationId();
		triggerDelay = config.getDurable();
		moveSpeed = config.getSpeed();
		bulletType = config.getFriendValue();

		load(animationName);
		setup(config);
	}

	@Override
	public void onUpdate() {
		player = GameController.getInstance().getStage().getHero();
		// No pickup while the hero's getMoveSpeed() is zero or below.
		if (player.getMoveSpeed() <= 0) {
			return;
		}
		// Slot 2 holds hit rects, read as {x offset, y offset, width, height}; getSlotValue(2)
		// gives the hero's rect count.
		short nums = player.getSlotValue(2);
		for (int i = 0; i < nums; i++) {
			short[] rect = getCoordinates(2, 0);
			short[] rect2 = player.getCoordinates(2, i);
			if (rect != null && rect2 != null) {
				if (Collision.intersectsRects(getX() + rect[0], getY() + rect[1], rect[2], rect[3], player.getX() + rect2[0],
						player.getY() + rect2[1], rect2[2], rect2[3])) {
					player.lockControls();
					playPickupSound();
					disable();
				}
			}
		}
	}
}
