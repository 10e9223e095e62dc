/*
 * Runs a boss made of parts. setTag loads its definition by name, builds an ElementGroup of parts,
 * and sorts the parts with gunType 0 into waypoints by their step value. Each update moves the
 * parts with the boss. While health remains, it also advances the path follower, arms the other
 * parts for currentStep once they are idle, and hands over from one waypoint to the next.
 * takeDamage lowers health and bumps currentStep when health drops to a percentage of max HP taken
 * from the path follower. At zero it stops stage sprites and fades the parts, and the level ends
 * once the last waypoint is dead.
 */
package unnamed;

import java.util.Vector;

public class Boss extends Enemy {

	private int currentTick;
	private int maxStepCount;

	protected BossPlaneDef levelData;
	protected ElementGroup routeGroup;
	protected int totalSteps;
	protected int currentStep;
	protected boolean levelDone = false;
	protected boolean canMove = true;
	/**
	 * Holds the parts with gunType 0, sorted by getStep(). It stays null when no part has gunType
	 * 0, yet isSingleWaypoint, and so any update while the boss is alive, reads its length.
	 */
	private BossBodyElement[] waypoints = null;
	private BossBodyElement lastWaypoint = null;
	private Vector pendingUnits = new Vector();
	protected PathFollower pathFollower = new PathFollower(this);

	public Boss(String name) {
	}

	/**
	 * With one candidate, that part is enabled directly. With more, sortWaypoints orders them and
	 * enables index 0. Either way lastWaypoint ends up as the highest-step part, whose death
	 * checkLevelComplete waits for.
	 */
	private void buildWaypoints() {
		int i = 0;
		Vector candidates = new Vector();
		Vector elements = routeGroup.getElements();

		for (int j = 0; j < elements.size(); j++) {
			Element element = (Element) elements.get(j);
			BossGun gun = (BossGun) element.getActor();
			if (gun != null && gun.gunType == 0) {
				candidates.add((BossBodyElement) gun);
			}
		}

		int size = candidates.size();
		if (size > 0) {
			waypoints = new BossBodyElement[size];

			if (size == 1) {
				waypoints[0] = (BossBodyElement) candidates.get(0);
				waypoints[0].enable();
				setLastWaypoint();
			} else {
				while (i < size) {
					waypoints[i] = (BossBodyElement) candidates.get(i);
					i++;
				}
				sortWaypoints();
				initWaypointPaths();
				setLastWaypoint();
			}
		}
	}

	private void setLastWaypoint() {
		int length = waypoints.length;
		lastWaypoint = waypoints[length - 1];
	}

	private void refreshWaypoints() {
		// Once the last waypoint is fading, the loop is skipped, so later lethal hits don't reset
		// the parts again. Otherwise every part is reset, and the waypoints, plus the other parts
		// that still have a current gun, are set FADING.
		boolean isLast = lastWaypoint.hasFlag(BossGun.FADING);
		if (!isLast) {
			Vector elements = routeGroup.getElements();
			for (int i = 0; i < elements.size(); i++) {
				Element element = (Element) elements.get(i);
				BossGun gun = (BossGun) element.getActor();
				if (gun != null) {
					gun.reset();
					if (gun.gunType == 0) {
						gun.setFlags(BossGun.FADING);
					} else {
						GunEmitter currentGun = gun.getCurrentGun();
						if (currentGun != null) {
							gun.setFlags(BossGun.FADING);
						}
					}
				}
			}
		}
	}

	private void showLevelEnd() {
		GameController.getInstance().addDistance(moveMode);
	}

	/**
	 * Returns false as soon as a non-waypoint part whose gunType is not 3 has a gun for the
	 * previous step and is not idle. An empty group yields true.
	 */
	private boolean allUnitsArrived() {
		boolean result = false;
		Vector elements = routeGroup.getElements();
		for (int i = 0; i < elements.size(); i++) {
			Element element = (Element) elements.get(i);
			BossGun gun = (BossGun) element.getActor();
			if (gun != null && gun.gunType != 0 && gun.gunType != 3) {
				GunEmitter targetGun = gun.getGun(currentStep - 1);
				if (targetGun != null && !gun.isIdle()) {
					return result;
				}
			}
		}
		result = true;
		return result;
	}

	private void moveUnitsToStep() {
		// Step 0 has no previous step, so arming starts only after the first advanceStep. It then
		// waits until allUnitsArrived, and each part whose gun for the new step was still disabled
		// selects that gun and gets the RUN flag.
		if (currentStep != 0 && allUnitsArrived()) {
			Vector elements = routeGroup.getElements();
			for (int i = 0; i < elements.size(); i++) {
				Element element = (Element) elements.get(i);
				BossGun gun = (BossGun) element.getActor();
				if (gun != null && gun.gunType != 0 && tryAdvanceUnit(gun)) {
					gun.selectGun(currentStep);
					gun.setFlags(BossGun.RUN);
				}
			}
		}
	}

	/**
	 * The waypoint for step n sits at index n-1; when its OFFLINE flag is set it starts the next
	 * one. The step count must stay below the waypoint count, or this read goes past the end.
	 */
	private void advanceWaypoint() {
		if (!isSingleWaypoint() && currentStep != 0) {
			int index = currentStep - 1;
			BossBodyElement waypoint = waypoints[index];
			if (!waypoint.isStepBusy()) {
				waypoint.enterWait();
				waypoint.resetGun(currentStep - 1);
			}
			if (waypoint.hasFlag(BossGun.OFFLINE)) {
				BossBodyElement next = waypoints[currentStep];
				if (!next.isEnabled()) {
					next.startRetreat();
					next.selectGun(currentStep);
				}
			}
		}
	}

	private void resetProgress() {
		currentTick = 0;
		maxStepCount = computeMaxStep();
	}

	/**
	 * Resets the previous step's gun and enables this step's gun. It returns true only when that
	 * gun existed and was disabled, so a part is armed once per step even though moveUnitsToStep
	 * runs every frame.
	 */
	private boolean tryAdvanceUnit(BossGun gun) {
		boolean result = false;
		if (gun != null && gun.isEnabled() && gun.hasGuns()) {
			gun.resetGun(currentStep - 1);
			GunEmitter emitter = gun.getGun(currentStep);
			if (emitter != null && !emitter.isEnabled()) {
				emitter.enable();
				result = true;
			}
		}
		return result;
	}

	/**
	 * Takes the largest getGunType(currentStep) over all parts and skips -1 values. With no parts,
	 * or only -1 values, it returns 0.
	 */
	private int computeMaxStep() {
		Vector elements = routeGroup.getElements();
		int max = 0;
		for (int j = 0; j < elements.size(); j++) {
			Element element = (Element) elements.get(j);
			BossGun gun = (BossGun) element.getActor();
			if (gun != null) {
				int stepCount = gun.getGunType(currentStep);
				if (stepCount != -1) {
					if (max < stepCount) {
						max = stepCount;
					}
				}
			}
		}
		return max;
	}

	private void checkLevelComplete() {
		// The level ends only when health is gone and the last waypoint is dead. levelDone is set
		// here and cleared only in setTag.
		if (!(health > 0.0F)) {
			if (lastWaypoint.isDead()) {
				levelDone = true;
				AchievementManager.getInstance().stopTimer();
				showLevelEnd();
				disable();
			}
		}
	}

	/**
	 * Sorts ascending by getStep() value with a simple exchange sort, then enables the first.
	 */
	private void sortWaypoints() {
		int length = waypoints.length;
		for (int i = 0; i < length; i++) {
			for (int j = i + 1; j < length; j++) {
				int key = waypoints[i].getStep();
				if (waypoints[j].getStep() < key) {
					BossBodyElement temp = waypoints[j];
					waypoints[j] = waypoints[i];
					waypoints[i] = temp;
				}
			}
		}
		waypoints[0].enable();
	}

	private void initWaypointPaths() {
		int i = 1;
		int length = waypoints.length;
		if (length != 1) {
			while (i < length) {
				waypoints[i].getStep();
				i++;
			}
		}
	}

	public void update() {
		super.update();
		checkLevelComplete();
		// Parts update first and are then placed at the boss's position, so they keep following it
		// even after health reaches zero.
		routeGroup.updateElements();
		routeGroup.moveElements(getX(), getY());
		if (!(health <= 0.0F)) {
			pathFollower.update();
			moveUnitsToStep();
			advanceWaypoint();
		}
	}

	public void moveBy(float dx, float dy) {
		// Offsets from the target camera's position, not the boss's own. For example, a target at
		// (100,50) with dx 5 and dy 0 puts the boss at (105,50).
		Camera state = target;
		setPosition(state.getX() + dx, state.getY() + dy);
	}

	public void render(Graphics graphics) {
		routeGroup.drawElements(graphics, 0.0F, 0.0F);
		pathFollower.render(graphics, 0.0F, 0.0F);
	}

	public void setCanMove(boolean movable) {
		canMove = movable;
	}

	public boolean takeDamage(float damage) {
		boolean result = false;
		health -= damage;
		if (health <= 0.0F) {
			stage.stopSprites(true);
			refreshWaypoints();
		} else if (hasMoreSteps()) {
			// The threshold is an integer percentage of max HP. With 1000 HP and a step value of
			// 60, the step advances once health is at or below 600. hasMoreSteps keeps currentStep
			// below totalSteps - 1.
			int threshold = levelData.getHp()
					* pathFollower.getStep(currentStep) / 100;
			if (health <= threshold) {
				advanceStep();
			}
			// Returns true only for a hit that leaves the boss alive with steps still to come. A
			// lethal hit, or any hit on the final step, returns false.
			result = true;
		}
		return result;
	}

	public void setTag(String name) {
		GameConfig config = GameConfig.getInstance();
		levelData = config.getAirplaneBoss(name);
		// An unknown name only prints a message and leaves every field as it was, including the
		// parent's tag.
		if (levelData == null) {
			ConsoleLog.print("no exit data of this id");
		} else {
			String animationGroupId = levelData.getAnimationGroupId();
			super.setTag(name);

			BossPartFactory factory = BossPartFactory.getInstance();
			// The factory is bound to this boss before the ElementGroup is built from it.
			factory.setBoss(this);
			routeGroup = new ElementGroup(factory, animationGroupId);

			moveMode = levelData.getScore();
			health = levelData.getHp();
			totalSteps = levelData.getStepCount();
			currentStep = 0;
			pathFollower.start();
			// buildWaypoints needs routeGroup, which is set just above. resetProgress runs after
			// currentStep is zeroed, so computeMaxStep reads step 0.
			buildWaypoints();
			resetProgress();
			levelDone = false;
			setZ(4.0F);
			// Setup leaves the boss disabled, so enabling it is up to the caller.
			disable();
		}
	}

	public boolean isAlive() {
		return true;
	}

	public BossPlaneDef getProfile() {
		return levelData;
	}

	public boolean isMovable() {
		return canMove;
	}

	public float getHealth() {
		return health;
	}

	public int getMaxHealth() {
		return levelData.getHp();
	}

	public void resetAnimator() {
		pathFollower.start();
	}

	public boolean isAnimatorFinished() {
		return pathFollower.isRunning();
	}

	public boolean isLevelDone() {
		return levelDone;
	}

	public int getCurrentStep() {
		return currentStep;
	}

	public boolean hasMoreSteps() {
		// With totalSteps 3, steps 0 and 1 can still advance, and step 2 is the last.
		return currentStep < totalSteps - 1;
	}

	public void advanceStep() {
		currentStep++;
	}

	public boolean isSingleWaypoint() {
		return waypoints.length == 1;
	}
}
