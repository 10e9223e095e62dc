/*
 * Fires rows of bullets spread horizontally around the emitter, in waves set up from a line
 * formation. load copies the count, spacing, wave count, interval, angle, sprite name, level and
 * shoot count into fields. update waits out a cooldown, then takes bulletCount bullets from the
 * pool and places them evenly, centred on posX. On the branch taken while stacked is false,
 * bullets nearer the middle of the row get a larger offset subtracted from y, and each wave
 * decrements shotsLeft. getBulletId and getBulletDurable return the formation's sprite name and
 * level.
 */
package unnamed;

public class BulletSpawner extends BaseEmitter {
    /**
     * Shared by all instances; each constructor increments it.
     */
    private static int instanceCount = 0;
    private int bulletCount;
    private int spacing;
    private String spriteName;
    /**
     * Level from the formation, returned by getBulletDurable.
     */
    private int rate;
    private int cooldown;
    private boolean stacked = false;
    /**
     * Field initialisers run before the rest of the constructor body, so serial captures the count
     * before it is incremented: the first spawner gets 0.
     */
    private int serial = BulletSpawner.instanceCount;

    public BulletSpawner(Container container) {
        super(container);
        ++instanceCount;
        this.poolType = 0;
    }

    @Override
    public void start(BulletPool pool, boolean faceRight, Sprite parent, final float x, final float y) {
        super.start(pool, faceRight, parent, x, y);
        this.cooldown = 0;
    }

    @Override
    public void load(final String configName) {
        this.configName = configName;
        this.recycled = false;
        final LineFormation formation = (LineFormation) GameConfig.getInstance().getFormation(configName);
        if (formation.getWaveInterval() != 0) {
            this.interval = formation.getWaveInterval();
        }
        this.actionId = formation.getActionId();
        this.bulletCount = formation.getNumber();
        this.shotsLeft = formation.getWave();
        this.spacing = formation.getStep();
        // delay holds the formation's angle here, and that value is passed to each bullet's
        // setDepth.
        this.delay = formation.getAngle();
        this.spriteName = formation.getTypeName();
        this.rate = formation.getLevel();
        this.priority = formation.getShootTimes();
        this.parent = null;
        super.load(configName);
    }

    @Override
    public String getBulletId() {
        return this.spriteName;
    }

    @Override
    public int getBulletDurable() {
        return this.rate;
    }

    @Override
    public boolean isFinished() {
        return this.shotsLeft == 0;
    }

    @Override
    public void update() {
        if (this.parent != null) {
            if (this.isOffStage()) {
                return;
            }
            this.posX = this.parent.getX() + this.offsetX;
            this.posY = this.parent.getY() + this.offsetY;
        }
        if (this.cooldown == 0) {
            if (!this.recycleIfFinished()) {
                if (this.stacked) {
                    for (int k = 0; k < this.bulletCount; ++k) {
                        final Bullet bullet = (Bullet) this.bulletPool.acquire();
                        bullet.lookupData(this.actionId);
                        // Centres the row on posX: for 4 bullets with spacing 20, (4-1)*20/2 is
                        // 30, so the x offsets are -30, -10, 10 and 30.
                        bullet.setX(this.posX - (this.bulletCount - 1) * this.spacing / 2 + this.spacing * k);
                        bullet.setY(this.posY);
                        bullet.setPiercing(this.faceRight);
                        bullet.setDepth(this.delay);
                        bullet.setGroupId(this.groupId);
                        bullet.setTarget(this.parent);
                        // The bullet velocity reuses the emitter's offset from its parent.
                        bullet.setVelocity(this.offsetX, this.offsetY);
                        bullet.enable();
                    }
                } else {
                    // Vertical offsets grow towards the middle of the row, so the row forms a wedge
                    final int[] offsetArr = new int[this.bulletCount];
                    for (int k = 0; k < this.bulletCount; ++k) {
                        offsetArr[k] = 0;
                    }
                    // For 5 bullets, this loop sets indices 0 to 2 to 0, 10 and 20, and the next
                    // loop sets 4 and 3 to 0 and 10, giving 0,10,20,10,0; for 4 bullets the result
                    // is 0,10,10,0.
                    for (int k = 0; k < (this.bulletCount + 1) / 2; ++k) {
                        offsetArr[k] = k * 10;
                    }
                    for (int k = this.bulletCount - 1; k > (this.bulletCount - 1) / 2; --k) {
                        offsetArr[k] = (this.bulletCount - 1 - k) * 10;
                    }
                    for (int k = 0; k < this.bulletCount; ++k) {
                        final Bullet bullet = (Bullet) this.bulletPool.acquire();
                        bullet.lookupData(this.actionId);
                        // The same centring as the stacked branch, so both layouts share x
                        // positions.
                        bullet.setX(this.posX - (this.bulletCount - 1) * this.spacing / 2 + this.spacing * k);
                        bullet.setY(this.posY - offsetArr[k]);
                        bullet.setPiercing(this.faceRight);
                        bullet.setDepth(this.delay);
                        bullet.setGroupId(this.groupId);
                        bullet.setTarget(this.parent);
                        bullet.setVelocity(this.offsetX, this.offsetY);
                        bullet.enable();
                    }
                    // Each wave uses up one of shotsLeft and restarts the cooldown from interval.
                    --this.shotsLeft;
                    this.cooldown = this.interval;
                }
            }
        } else {
            --this.cooldown;
        }
    }
}
