/*
 * Satellite owned by an OrbitRing. moveSpeed serves as its health: takeDamage disables it at zero
 * or below and then returns false. applyRingState copies the firing interval for the ring's
 * current state.
 */
package unnamed;

public class Orb extends FormationActor {
	private OrbitRing ring;

	public Orb(OrbitRing ring) {
		this.ring = ring;
	}

	@Override
	public void update() {
		super.update();
	}

	@Override
	public void render(Graphics g) {
		super.render(g);
	}

	@Override
	public boolean takeDamage(float damage) {
		moveSpeed -= damage;
		boolean result;
		if (moveSpeed <= 0.0f) {
			finish();
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	public void applyRingState() {
		formationDelay = ring.config.getBulletIntervals()[ring.ringState];
		if (ring.config.getFormationIds()[ring.ringState] == null) {
		}
	}

	public void finish() {
		disable();
	}
}
