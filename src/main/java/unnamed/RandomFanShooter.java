/*
 * Like the fan shooter, but each bullet in a wave gets random jitter. A value in [-spreadY,
 * spreadY] is added to its angle, and a value in [-spreadX, spreadX] to its lifetime. load copies
 * the FireworkFormation settings and then calls BaseEmitter.load. start resets the countdown, and
 * update fires one wave each time it reaches zero, until the wave count is used up.
 */
package unnamed;

public class RandomFanShooter extends BaseEmitter {
    public int bulletCount;
    public float startAngle;
    public float endAngle;
    public int spreadX;
    public int spreadY;
    private int delayTicks;

    public RandomFanShooter(Container context) {
        super(context);
        poolType = 2;
    }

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
        FireworkFormation ff = (FireworkFormation) GameConfig.getInstance().getFormation(id);
        if (ff.getWaveInterval() != 0){
            interval = ff.getWaveInterval();
        }
        actionId = ff.getActionId();
        bulletCount = ff.getNumber();
        shotsLeft = ff.getWave();
        startAngle = ff.getBeginAngle();
        endAngle = ff.getOverAngle();
        // spreadX comes from the formation's speed variance but is added to lifetime; spreadY
        // comes from the angle variance and is added to the angle.
        spreadX = ff.getSpeedVar();
        spreadY = ff.getAngleVar();

        parent = null;
        super.load(id);
    }

    @Override
    public boolean isFinished() {
        return shotsLeft == 0;
    }

    @Override
    public void update() {
        if (parent != null) {
            if (isOffStage()){
                return;
            }
            posX = parent.getX() + offsetX;
            posY = parent.getY() + offsetY;
        }
        if (delayTicks == 0) {
            if (recycleIfFinished()) {
                return;
            }
            for (int i = 0; i < bulletCount; ++i) {
                // Both offsets are drawn for every bullet, even one the pool fails to supply.
                int dx = Randoms.range(-spreadX, spreadX);
                int dy = Randoms.range(-spreadY, spreadY);
                Bullet b = (Bullet) bulletPool.acquire();
                // A null bullet ends only this wave, but the wave still counts and the countdown
                // still resets.
                if (b == null) {
                    DebugLog.logError("Don't have bullet!!");
                    break;
                }
                // An already enabled bullet is logged but still reused.
                if(b.isEnabled()){
                    DebugLog.logError("Don't have bullet!!");
                }
                b.enable();
                b.lookupData(actionId);
                b.setX(posX);
                b.setY(posY);
                b.setPiercing(faceRight);
                if (startAngle ==endAngle % 360.0F){
                    // Example: from 0 to 360 with 3 bullets and dy 2 gives 2, 122 and 242.
                    b.setDepth(dy + (startAngle + ((endAngle - startAngle) * i) / bulletCount));
                }else{
                    // Example: from 0 to 90 with 3 bullets and dy 2 gives a divisor of 2, so the
                    // angles are 2, 47 and 92.
                    b.setDepth(dy + (startAngle + ((endAngle - startAngle) * i) / Math.max(1, bulletCount - 1)));
                    if (bulletCount == 1){
                        System.out.println("分母不能为零");
                    }
                }
                // Lifetime is changed after lookupData, so the random offset survives it.
                b.lifetime += dx;
            }
            // Counted per wave, not per bullet.
            shotsLeft--;
            delayTicks = interval;
        } else {
            delayTicks--;
        }
    }

}
