package unnamed;

public class Orb extends FormationActor {
	private OrbitRing owner3;

	public Orb(OrbitRing owner3) {
		this.owner3 = owner3;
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
		// Returns false once the orb is destroyed and disabled, true while it survives.
		if (moveSpeed <= 0.0f) {
			finish();
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	public void applyRingState() {
		// Firing interval comes from the ring's current state, which must index the configured
		// arrays.
		formationDelay = owner3.config.getBulletIntervals()[owner3.ringState];
		if (owner3.config.getFormationIds()[owner3.ringState] == null) {
		}
	}

	public void finish() {
		disable();
	}
}
