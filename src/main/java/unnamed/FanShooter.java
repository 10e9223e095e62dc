/*
 * Fires fans of bulletCount bullets, spread by angle between startAngle and endAngle, once per
 * interval + 1 updates, until the wave count is used up. load copies the CircleFormation settings
 * and then calls BaseEmitter.load. start resets the countdown so the first update fires. update
 * follows the parent if there is one, then either fires a wave or counts down.
 */
package unnamed;

public class FanShooter extends BaseEmitter {
    public int bulletCount;
    public float startAngle;
    public float endAngle;
    public String bulletId;
    public int bulletDurable;
    private int delayTicks;

	public FanShooter(Container context) {
		super(context);
		poolType = 1;
	}

	@Override
	public int getShotsLeft() {
		return shotsLeft;
	}

	@Override
	public void start(BulletPool bulletPool, boolean faceRight, Sprite parent,
                      float offsetX, float offsetY) {
		super.start(bulletPool, faceRight, parent, offsetX, offsetY);
		delayTicks = 0;
	}

	@Override
	public void load(String id) {
		recycled = false;
		configName = id;
		CircleFormation cf = (CircleFormation) GameConfig.getInstance(). getFormation(id);
		if (cf.getWaveInterval() != 0){
			interval = cf.getWaveInterval();
		}
		actionId = cf.getActionId();
		bulletCount = cf.getNumber();
		shotsLeft = cf.getWave();
		startAngle = cf.getBeginAngle();
		endAngle = cf.getOverAngle();
		bulletId = cf.getTypeName();
		bulletDurable = cf.getLevel();
		parent = null;
		super.load(id);
	}

	@Override
	public String getBulletId() {
		return bulletId;
	}

	@Override
	public int getBulletDurable() {
		return bulletDurable;
	}

	@Override
	public boolean isFinished() {
		return shotsLeft == 0;
	}

	@Override
	public void update() {
		if (parent != null) {
			if (isOffStage())
				return;
			posX = parent.getX() + offsetX;
			posY = parent.getY() + offsetY;
		}
		if (delayTicks == 0) {
			if (recycleIfFinished()) {
				return;
			}
			// bulletCount 0 fires nothing, but the wave still counts and the countdown still
			// resets.
			for (int i = 0; i < bulletCount; ++i) {
				Bullet b = (Bullet) bulletPool.acquire();
				// The bullet is enabled before its data and position are set, which is the reverse
				// of AimShooter.
				b.enable();
				b.lookupData(actionId);
				b.setX(posX);
				b.setY(posY);
				b.setPiercing(faceRight);
				// a full circle spreads over bulletCount steps, an arc includes both ends
				if (startAngle == endAngle % 360.0F){
					// Full circle, e.g. 0 to 360 with 4 bullets: 360 % 360 is 0, which equals the
					// start, so the angles are 0, 90, 180 and 270, and no second bullet lands on
					// 360.
					b.setDepth(startAngle + ((endAngle - startAngle) * i) / bulletCount);
				}else{
					// Arc, e.g. 0 to 90 with 4 bullets: the divisor is 3, giving 0, 30, 60 and 90.
					// With 1 bullet, max keeps the divisor at 1, so the only angle is startAngle.
					b.setDepth(startAngle + ((endAngle - startAngle) * i) / Math.max(1, bulletCount - 1));
					if (bulletCount == 1){
						System.out.println("分母不能为零");
					}
				}
			}
			// One wave uses up one shot, however many bullets it held.
			shotsLeft--;
			delayTicks = interval;
		} else {
			delayTicks--;
		}
	}

}
