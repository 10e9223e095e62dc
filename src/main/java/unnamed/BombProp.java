/*
 * A pickup that bounces around the visible screen and, when its hit rect touches one of the hero's
 * hit rects, adds bullets to the hero, plays the pickup sound and disables itself. setTag loads
 * the animation, lifetime, speed and bullet value from config, then setup starts the move frame.
 * Each update runs the scroll shift in MovingProp, reflects the angle at an edge and steps along
 * it. It then tests for pickup and, once the lifetime is reached, disables itself at the next
 * edge.
 */
package unnamed;

/**
 * 在屏幕内反弹移动，碰到主角时增加子弹。<br>
 */
public class BombProp extends MovingProp {

	private BombConfig config;
	private int attackStep;
	private int bulletType;
	private int ticks;
	private Hero player;

	public BombProp() {
		randomizeAngle();
	}

	private void randomizeAngle() {
		// Start angle in degrees, taken from Randoms.range(30, 60).
		depth = Randoms.range(30, 60);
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
			// Mirrors the angle left to right: 40 becomes 140, reversing horizontal travel.
			depth = 180 - depth;
		}

		if (keepInsideY()) {
			// Mirrors the angle top to bottom: 40 becomes 320, reversing vertical travel.
			depth = 360 - depth;
		}
		setX(getX() + NegatedTrig.negatedHorizontalComponent(depth, moveSpeed));

		setY(getY() + NegatedTrig.negatedVerticalComponent(depth, moveSpeed));
		onUpdate();
		expireAtEdge();
	}

	public void setup(BombConfig data) {
		attackStep = findSlot(data.getActionIdMove());
		setFrame(attackStep, -1);
	}

	@Override
	public void render(Graphics g) {
		super.render(g);
	}

	@Override
	public void setTag(String tag) {
		super.setTag(tag);
		config = (BombConfig) GameConfig.getInstance().getProp(tag);
		if (config == null) {
			ConsoleLog.print("no exit data of this id");
			return;
		}
		animationName = config.getAnimationId();
		triggerDelay = config.getDurable();
		moveSpeed = config.getSpeed();
		bulletType = config.getBombValue();

		load(animationName);
		setup(config);
	}

	@Override
	public void onUpdate() {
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
					// The pickup effect and sound run once, then the item is disabled.
					player.addBullets(this.bulletType);
					playPickupSound();
					disable();
					break;
				}
			}
		}
	}
}
