/*
 * A bullet that flies in a straight line. lookupData loads its speed, damage, hit effect and
 * animation from a CannonBulletDef, and destroy returns it to bullet pool type 2.
 */
package unnamed;

public class CannonBullet extends Bullet {

	private CannonBulletDef data;


	public CannonBullet(Container scene) {
		super(scene);
	}

	@Override
	public void update() {
		super.update();
		animator.update();
		// Movement waits until the delay counter reaches zero; after that, each update moves the
		// bullet by lifetime (the speed) along the angle held in depth.
		if( delay == 0 ) {
			setX(getX() + NegatedTrig.negatedHorizontalComponent(depth, lifetime));
			setY(getY() + NegatedTrig.negatedVerticalComponent(depth, lifetime));
		} else {
			delay--;
		}
	}

	@Override
	public void render(Graphics g) {
		animator.draw(g, 0, 0, -depth);
	}

	@Override
	public void lookupData(String id) {
		data = (CannonBulletDef)GameConfig.getInstance().getBullet(id);
		lifetime = data.getSpeed();
		damage = data.getAttack();
		hitSound = data.getEffectOverId();
		name = data.getAnimationId();
		load(name);
		playMoveAction();
	}

	public void playMoveAction() {
		angle = findSlot(data.getActionIdMove());
		setFrame(angle, -1);
	}

	@Override
	public void destroy() {
		disable();
		BulletManager.getInstance().getType(2).release(this);
	}
}
