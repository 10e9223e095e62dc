/*
 * Fires single bullets aimed at the hero, one each time the tick countdown reaches zero, until the
 * wave count runs out. load reads a FollowFormation for the action id, wave count and interval,
 * then lets BaseEmitter.load pick the update list. start resets the countdown so the first update
 * fires at once. Each fire reloads the countdown with interval, so shots come every interval + 1
 * updates, for example every 6 with the default of 5.
 */
package unnamed;

public class AimShooter extends BaseEmitter {

	public AimShooter(Container context) {
		super(context);
		poolType = 3;
	}

	private int delayTicks;

	@Override
	public void start(BulletPool bulletPool, boolean faceRight, Sprite parent,
                      float offsetX, float offsetY) {
		super.start(bulletPool, faceRight, parent, offsetX, offsetY);
		delayTicks = 0;
	}

	@Override
	public void load(String id) {
		configName = id;
		recycled = false;
		FollowFormation cf = (FollowFormation) GameConfig.getInstance().getFormation(id);
		if (cf.getWaveInterval() != 0){
			interval = cf.getWaveInterval();
		}
		actionId = cf.getActionId();
		shotsLeft = cf.getWave();
		parent = null;
		super.load(id);
	}

	@Override
	public boolean isFinished() {
		// shotsLeft starts at the wave count and drops by one per shot; a wave count of 0 recycles
		// on the first due tick, and a negative one never reaches zero, so the emitter then stops
		// only through isOffStage.
		return shotsLeft == 0;
	}

	@Override
	public void update() {
		if (parent != null) {
			if (isOffStage()) {
				return;
			}
			posX = parent.getX() + offsetX;
			posY = parent.getY() + offsetY;
		}
		if (delayTicks == 0) {
			if (recycleIfFinished()) {
				return;
			}
			Bullet b = (Bullet) bulletPool.acquire();
			b.lookupData(actionId);
			b.setX(posX);
			b.setY(posY);
			b.setPiercing(faceRight);

			// aim at the hero, angle in degrees
			Hero hero = GameController.getInstance().stage.hero;
			// 57.29577951308232 is 180/π, turning atan2 radians into degrees, and the int cast
			// truncates. Example: a hero 10 to the right and 10 higher up on screen (smaller y)
			// gives atan2(10, 10), which is 45 degrees.
			b.setDepth((int) (57.29577951308232 * Math.atan2(posY - hero.getY(), hero.getX() - posX)));
			// enable comes after name, position and angle are set here, unlike the fan shooters.
			b.enable();
			shotsLeft--;
			delayTicks = interval;
		} else {
			delayTicks--;
		}
	}

}
