/*
 * A health pickup that starts at a fixed 45-degree angle and moves, reflects and expires in the
 * same way as the other bouncing props. When it overlaps a hero hit rect it heals the hero by the
 * config's HP value, plays the pickup sound and disables itself; the loop then stops, so a pickup
 * heals only once.
 */
package unnamed;

/**
 * 以45度角在屏幕内反弹移动，碰到主角时加血。<br>
 */
public class HpProp extends MovingProp {

	private HpConfig config;
	private int attackStep;
	private int bulletType;
	private int ticks;
	private Hero player;

	public HpProp() {
		initAngle();
	}

	private void initAngle() {
		// The start angle is fixed; reflections turn 45 into 135 at a side edge or 315 at a top or
		// bottom edge.
		depth = 45;
	}

	/**
	 * 存活时间到达后，碰到边缘即消失
	 */
	private void expireAtEdge() {
		// ticks counts update calls; triggerDelay is the config's durable value. The edge tests
		// also nudge the prop 5 units inward.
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
			// Mirrors left to right: 45 becomes 135.
			depth = 180 - depth;
		}
		if (keepInsideY()) {
			// Mirrors top to bottom: 45 becomes 315.
			depth = 360 - depth;
		}
		setX(getX() + NegatedTrig.negatedHorizontalComponent(depth, moveSpeed));
		setY(getY() + NegatedTrig.negatedVerticalComponent(depth, moveSpeed));
		onUpdate();
		expireAtEdge();
	}

	public void setup(HpConfig data) {
		attackStep = findSlot(data.getActionIdMove());
		setFrame(attackStep, -1);
	}

	@Override
	public void render(Graphics g) {
		super.render(g);
	}

	@Override
	public void setTag(String tag) {
		config = (HpConfig) GameConfig.getInstance().getProp(tag);
		if (config == null) {
			ConsoleLog.print("no exit data of this id");
			return;
		}
		super.setTag(tag);

		animationName = config.getAnimationId();
		triggerDelay = config.getDurable();
		moveSpeed = config.getSpeed();
		// 加血量
		bulletType = config.getHpValue();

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
		// getSlotValue(2) gives the number of hero hit rects; each is read as {x offset, y offset,
		// width, height}.
		short nums = player.getSlotValue(2);
		for (int i = 0; i < nums; i++) {
			short[] rect = getCoordinates(2, 0);
			short[] rect2 = player.getCoordinates(2, i);
			if (rect != null && rect2 != null) {
				if (Collision.intersectsRects(getX() + rect[0], getY() + rect[1], rect[2], rect[3], player.getX() + rect2[0],
						player.getY() + rect2[1], rect2[2], rect2[3])) {
					// 加血
					player.heal(this.bulletType);
					playPickupSound();
					disable();
					break;
				}
			}
		}
	}
}
