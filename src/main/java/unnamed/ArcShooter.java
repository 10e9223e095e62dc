/*
 * Fires a fan of bullets from the pool in waves, set up from a swing formation: load reads the
 * bullet count, wave count, interval and the two angles, and start resets the cooldown. Each
 * update either counts the cooldown down or fires one whole wave. In a wave, the first half of the
 * bullets step from startAngle towards endAngle and the second half step back, and each angle goes
 * to setDepth. When a parent sprite is set, the emitter follows it plus its offset. Once shotsLeft
 * reaches zero, isFinished reports true and recycleIfFinished takes over.
 */
package unnamed;

public class ArcShooter extends BaseEmitter {
    public int bulletCount;
    public float startAngle;
    public float endAngle;
    /**
     * Updates left before the next wave; zero means a wave fires on this update.
     */
    private int cooldown;
    int index;

    public ArcShooter(final Container container) {
        super(container);
        this.index = 0;
        this.poolType = 4;
    }

    @Override
    public void start(final BulletPool pool, final boolean faceRight, final Sprite parent, final float x, final float y) {
        super.start(pool, faceRight, parent, x, y);
        this.cooldown = 0;
    }

    @Override
    public void load(final String configName) {
        this.configName = configName;
        this.recycled = false;
        // The cast expects the named formation to be a SwingFormation; any other type throws
        // ClassCastException.
        final SwingFormation formation = (SwingFormation) GameConfig.getInstance().getFormation(configName);
        // A zero wave interval keeps whatever interval the emitter already had.
        if (formation.getWaveInterval() != 0) {
            this.interval = formation.getWaveInterval();
        }
        this.actionId = formation.getActionId();
        this.bulletCount = formation.getNumber();
        this.shotsLeft = formation.getWave();
        this.startAngle = formation.getBeginAngle();
        this.endAngle = formation.getOverAngle();
        this.parent = null;
        this.index = 0;
        super.load(configName);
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
        // With interval 3, a wave fires and sets the cooldown to 3, and the next three updates
        // take it to 0, so a wave fires every fourth update.
        if (this.cooldown == 0) {
            if (!this.recycleIfFinished()) {
                // First half sweeps from start to end angle, second half sweeps back
                for (int i = 0; i < this.bulletCount; ++i) {
                    // Each bullet is enabled before its position and angle are set.
                    final Bullet b = (Bullet) this.bulletPool.acquire();
                    b.enable();
                    b.lookupData(this.actionId);
                    b.setX(this.posX);
                    b.setY(this.posY);
                    b.setPiercing(this.faceRight);
                    // Integer division: with 7 bullets, i 0 to 2 take the forward half and the
                    // other four take the return half.
                    if (i < this.bulletCount / 2) {
                        if (this.startAngle == this.endAngle % 360.0f) {
                            b.setDepth(this.startAngle + (this.endAngle - this.startAngle) * i / (this.bulletCount / 2));
                        } else {
                            // Otherwise divides by n/2-1 so both ends are hit; for 6 bullets from
                            // 0 to 90, angles are 0,45,90. With 2 or 3 bullets the divisor is 1.
                            b.setDepth(this.startAngle + (this.endAngle - this.startAngle) * i / Math.max(1, this.bulletCount / 2 - 1));
                            if (this.bulletCount == 1 || this.bulletCount == 2 || this.bulletCount == 3) {
                                System.out.println("\u5206\u6bcd\u7684\u503c\u6709\u95ee\u9898");
                            }
                        }
                    } else if (this.startAngle == this.endAngle % 360.0f) {
                        b.setDepth(this.endAngle + (this.startAngle - this.endAngle) * (i - this.bulletCount / 2) / Math.max(1, this.bulletCount / 2));
                    } else {
                        // The return index i - n/2 starts at 0, so the first return bullet sits on
                        // endAngle; for 6 bullets from 0 to 90, i 3, 4 and 5 give 90, 45 and 0.
                        b.setDepth(this.endAngle + (this.startAngle - this.endAngle) * (i - this.bulletCount / 2) / Math.max(1, this.bulletCount / 2 - 1));
                        if (this.bulletCount == 1 || this.bulletCount == 2 || this.bulletCount == 3) {
                            System.out.println("\u5206\u6bcd\u7684\u503c\u6709\u95ee\u9898");
                        }
                    }
                    // Each bullet's delay field gets its index in the wave, from 0 to bulletCount
                    // - 1.
                    b.delay = i;
                }
                // shotsLeft counts waves, not bullets.
                --this.shotsLeft;
                this.cooldown = this.interval;
            }
        } else {
            --this.cooldown;
        }
    }
}
