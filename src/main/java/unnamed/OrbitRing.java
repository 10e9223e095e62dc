/*
 * Circles up to four orbs around the hero. init must run first because it builds the orbs and
 * applies the configured level. While any orb is enabled, the angle advances by the current
 * state's step and each enabled orb is placed at the configured distance. Once every orb is
 * destroyed, the ring waits 991 updates and then re-enables orbs for its state: 2 orbs in state 0,
 * 3 in state 1 and 4 from state 2.
 */
package unnamed;

public class OrbitRing extends FormationActor {
	private static final int[] ANGLES_A = { 0, 180, 90, 270 };
	/**
	 * Thirds used in state 1. The fourth entry belongs to the orb that is disabled in that state.
	 */
	private static final int[] ANGLES_B = { 0, 120, 240, 360 };
	protected AroundFriendDef config;
	private Orb[] orbs;
	private int phase;
	private int timer;
	protected int ringState = 0;
	private int angle = 0;
	/**
	 * Fetched once when the ring is constructed.
	 */
	private Hero hero = Hero.getInstance();

	private int getFrameIndex() {
		return AnimationCache.getInstance()
				.load(config.getAnimationId())
				.findAction(config.getActionId());
	}

	@Override
	public void update() {
		if (phase == 1) {
			timer++;
			if (timer > 990) {
				setRingState(ringState);
				phase = 0;
			}
		} else if (allOrbsReady()) {
			timer = 0;
			phase = 1;
		} else {
			angle += config.getStepAngles()[ringState];
			float heroX = hero.getX();
			float heroY = hero.getY();
			int distance = config.getDistance();
			for (int i = 0; i < 4; i++) {
				if (orbs[i].isEnabled()) {
					int orbAngle = angle + ANGLES_A[i];
					if (ringState == 1) {
						orbAngle = angle + ANGLES_B[i];
					}
					// Example: distance 50 and angle 90 put the orb 50 along x from the hero with
					// no y offset.
					orbs[i].setPosition(Trig.sinDegrees(orbAngle) * distance
							+ heroX, Trig.cosDegrees(orbAngle) * distance
							+ heroY);
				}
			}
		}
	}

	public void init(Container parent, String configName) {
		config = GameConfig.getInstance().getAroundFriend(configName);
		orbs = new Orb[4];
		for (int i = 0; i < 4; i++) {
			orbs[i] = new Orb(this);
			orbs[i].load(config.getAnimationId());
			orbs[i].setFrame(getFrameIndex(), -1);
			orbs[i].setZ(7.0f);
			orbs[i].setOwner(parent);
			orbs[i].disable();
		}
		setRingState(config.getLevel());
		phase = 0;
	}

	@Override
	public void enable() {
		super.enable();
		setUpdatable(true);
		// The ring itself stays hidden; only its orbs are drawn.
		setVisible(false);
	}

	@Override
	public void disable() {
		super.disable();
		for (int i = 0; i < 4; i++) {
			orbs[i].disable();
		}
	}

	public Orb[] getOrbs() {
		return orbs;
	}

	/**
	 * Returns true only when no orb is enabled.
	 */
	public boolean allOrbsReady() {
		boolean result = false;
		for (int i = 0; i < 4; i++) {
			if (orbs[i].isEnabled()) {
				return result;
			}
		}
		result = true;
		return result;
	}

	public void setRingState(int ringState) {
		int i = 0;
		this.ringState = ringState;
		if (ringState >= 2) {
			for (; i < 4; i++) {
				orbs[i].enable();
				orbs[i].applyRingState();
			}
		} else if (ringState >= 1) {
			orbs[0].enable();
			orbs[0].applyRingState();
			orbs[1].enable();
			orbs[1].applyRingState();
			orbs[2].enable();
			orbs[2].applyRingState();
			orbs[3].disable();
		} else {
			orbs[0].enable();
			orbs[0].applyRingState();
			orbs[1].enable();
			orbs[1].applyRingState();
			orbs[2].disable();
			orbs[3].disable();
		}
	}
}
