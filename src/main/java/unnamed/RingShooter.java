/*
 * Fires rings of evenly spaced bullets that rotate between rings, set up from a windmill
 * formation. load sets the first ring's angle to 270 and works out shotsLeft, the number of rings,
 * from the circle count and the rotation step. update waits interval updates between rings, fires
 * bulletsPerRing bullets around the current angle, then turns the angle by speed*stepAngle.
 * isFinished compares ringCount with shotsLeft, and recycle clears ringCount.
 */
package unnamed;

public class RingShooter extends BaseEmitter {
    private int countdown;
    private float stepAngle;
    private int total;
    private int bulletsPerRing;
    private int speed;
    private float baseAngle;
    private float angle;
    private int ringCount;

    public RingShooter(final Container container) {
        super(container);
        this.poolType = 6;
    }

    @Override
    public void start(final BulletPool pool, final boolean faceRight, final Sprite parent, final float x, final float y) {
        super.start(pool, faceRight, parent, x, y);
    }

    @Override
    public void load(final String configName) {
        this.configName = configName;
        this.recycled = false;
        final WindmillFormation formation = (WindmillFormation) GameConfig.getInstance().getFormation(configName);
        if (formation.getWaveInterval() != 0) {
            this.interval = formation.getWaveInterval();
        }
        this.actionId = formation.getActionId();
        this.stepAngle = formation.getAngleV();
        this.total = formation.getCircleNumber();
        this.bulletsPerRing = formation.getCount();
        this.speed = formation.getDir();
        this.baseAngle = 270.0f;
        // Without rotation the emitter never completes on its own
        if (this.stepAngle == 0.0f) {
            this.shotsLeft = 999999;
        } else {
            // For 2 circles at 30 degrees a step, 2*360/30 + 1 = 25 rings; with speed 1, the last
            // ring lands back on the first ring's direction.
            this.shotsLeft = (int) (this.total * 360 / this.stepAngle) + 1;
        }
        this.angle = this.baseAngle;
        this.ringCount = 0;
        this.countdown = 0;
        this.parent = null;
        super.load(configName);
    }

    @Override
    public boolean isFinished() {
        // Uses equality, so the ring count has to reach shotsLeft exactly; recycle resets
        // ringCount to 0.
        return this.ringCount == this.shotsLeft;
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
        if (!this.recycleIfFinished()) {
            if (this.countdown == 0) {
                for (int i = 0; i < this.bulletsPerRing; ++i) {
                    final Bullet b = (Bullet) this.bulletPool.acquire();
                    b.enable();
                    b.lookupData(this.actionId);
                    b.setX(this.posX);
                    b.setY(this.posY);
                    b.setPiercing(this.faceRight);
                    // 360 / bulletsPerRing is integer division, so 7 bullets get 51-degree
                    // spacing; a count of 0 skips the loop and the division is never reached.
                    b.setDepth(this.angle + 360 / this.bulletsPerRing * i);
                }
                // speed scales the turn and sets its sign, so a negative value turns the rings the
                // other way.
                this.angle += this.speed * this.stepAngle;
                ++this.ringCount;
                this.countdown = this.interval;
            } else {
                --this.countdown;
            }
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        this.ringCount = 0;
    }
}
