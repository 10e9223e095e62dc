/*
 * Fires pairs of bullets whose angles sweep outward from a base angle aimed from the emitter at
 * where the player stood. load reads the spread, sweep, angle step and direction from a whip
 * formation, sets total to sweep divided by step, and records the hero's position. start then
 * places the emitter from its parent and works out baseAngle from that stored position, so load
 * has to run first. Each firing update sends one bullet at baseAngle - spread/2 and one at
 * baseAngle + spread/2, both advanced by burst*angleStep per earlier pair, until fired equals
 * total.
 */
package unnamed;

public class RadialShooter extends BaseEmitter {
    private float originX;
    private float originY;
    private Hero player;
    private int countdown;
    private int total;
    private float baseAngle;
    private int burst;
    private float spread;
    private float duration;
    private float angleStep;
    private int fired;

    public RadialShooter(final Container container) {
        super(container);
        this.fired = 0;
        this.poolType = 5;
    }

    @Override
    public void start(final BulletPool pool, final boolean faceRight, final Sprite parent, final float x, final float y) {
        super.start(pool, faceRight, parent, x, y);
        // start reads the parent directly, so it needs a non-null parent; x and y act as offsets
        // from it.
        this.posX = parent.getX() + x;
        this.posY = parent.getY() + y;
        // Angle in degrees from the emitter towards the player position taken on load
        final float dx = this.posX - this.originX;
        // Example: a player 100 pixels left of the emitter at the same height gives atan2(0, 100)
        // = 0, so baseAngle is 180.
        this.baseAngle = (float) (-(Math.atan2(this.posY - this.originY, dx) * 57.29577951308232)) + 180.0f;
    }

    @Override
    public void load(final String configName) {
        this.configName = configName;
        this.recycled = false;
        final WhipFormation formation = (WhipFormation) GameConfig.getInstance().getFormation(configName);

        if (formation.getWaveInterval() != 0) {
            this.interval = formation.getWaveInterval();
        }
        this.actionId = formation.getActionId();
        this.spread = formation.getInitAngle();
        this.duration = formation.getSwingAngle();
        this.angleStep = formation.getAngleV();
        this.burst = formation.getDir();
        // Truncates: a sweep of 90 with a step of 20 gives 4 pairs.
        this.total = (int) (this.duration / this.angleStep);
        // The player's position is read only here, so later movement by the player does not change
        // the aim.
        this.player = Hero.getInstance();
        this.originX = this.player.getX();
        this.originY = this.player.getY();
        this.fired = 0;
        this.countdown = 0;
        super.load(configName);
    }

    @Override
    public boolean isFinished() {
        // With total 0, when the sweep is smaller than the step, the emitter counts as finished
        // before it fires anything.
        return this.fired == this.total;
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
        // The finished check runs on every update, including those spent counting down.
        if (!this.recycleIfFinished()) {
            if (this.countdown == 0) {
                final Bullet b0 = (Bullet) this.bulletPool.acquire();
                b0.enable();
                b0.lookupData(this.actionId);
                b0.setX(this.posX);
                b0.setY(this.posY);
                b0.setPiercing(this.faceRight);
                // For burst 1, step 10 and spread 40 around 180, the first pair goes to 160 and
                // 200 and the next to 170 and 210.
                b0.setDepth(this.baseAngle - this.spread / 2.0f + this.burst * this.angleStep * this.fired);
                final Bullet b2 = (Bullet) this.bulletPool.acquire();
                b2.enable();
                b2.lookupData(this.actionId);
                b2.setX(this.posX);
                b2.setY(this.posY);
                b2.setPiercing(this.faceRight);
                b2.setDepth(this.baseAngle + this.spread / 2.0f + this.burst * this.angleStep * this.fired);
                ++this.fired;
                this.countdown = this.interval;
            } else {
                --this.countdown;
            }
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        // Clearing fired lets a recycled emitter sweep again from the start.
        this.fired = 0;
    }
}
