/*
 * A rocket with two phases set up from a RocketBulletDef. In phase 1 it moves along depth at
 * firstSpeed, which grows by firstAccel, plus a sideways offsetX that shrinks toward zero over
 * phaseFrames. It then pauses before phase 2, where it moves at linearSpeed, which grows by
 * linearAccel. destroy returns it to pool type 4 and removes it from the active bullet list.
 */
package unnamed;

public class Rocket extends Bullet {

    public float firstAccel;
    public float linearAccel;
    private float firstSpeed;
    private float linearSpeed;
    private int pauseTimer;
    private float offsetX;
    private float offsetStep;
    private int phaseFrames;
    private int phase;
    RocketBulletDef data;

    public Rocket(Container parent) {
        super(parent);
    }

    private void updateDrift() {
        if (phaseFrames == 0) {
            // After the drift, two updates pass without movement: pauseTimer goes from 1 to 0,
            // then phase 2 is set.
            if (pauseTimer == 0) {
                setPhase(2);
            } else {
                pauseTimer--;
            }
        } else {
            phaseFrames--;
            // offsetX is applied before it steps, so the first frame moves by the full offset.
            setX(getX() + NegatedTrig.negatedHorizontalComponent(depth, firstSpeed) + offsetX);
            setY(getY() + NegatedTrig.negatedVerticalComponent(depth, firstSpeed));
            offsetX += offsetStep;
            firstSpeed += firstAccel;
        }
    }

    private void updateLinear() {
        setX(getX() + NegatedTrig.negatedHorizontalComponent(depth, linearSpeed));
        setY(getY() + NegatedTrig.negatedVerticalComponent(depth, linearSpeed));
        linearSpeed += linearAccel;
    }

    private void removeSelf() {
        destroy();
    }

    // 1: first phase, 2: linear phase, 3: remove
    private void updatePhase() {
        if (phase == 1) {
            updateDrift();
        } else if (phase == 2) {
            updateLinear();
        } else if (phase == 3) {
            removeSelf();
        }
    }

    @Override
    public void update() {
        super.update();
        animator.update();
        updatePhase();
    }

    @Override
    public void render(Graphics g) {
        animator.draw(g, 0, 0, -depth);
    }

    @Override
    public void lookupData(String id) {
        data = (RocketBulletDef)GameConfig.getInstance().getBullet(id);
        lifetime = data.getSpeed();
        linearAccel = data.getAccelerate();
        damage = data.getAttack();
        power = data.getHp();
        // Piercing rockets with positive power are registered as active bullets.
        if(power > 0 && piercing == true)
            BulletManager.getInstance().addBullet(this);
        hitSound = data.getEffectOverId();
        name = data.getAnimationId();
        load(name);
        playMoveAction();
        phase = 1;
        phaseFrames = data.getFirstInterval();
        pauseTimer = 1;
        firstSpeed = data.getFirstSpeed();
        linearSpeed = data.getSpeed();
        firstAccel = data.getFirstAccelerate();
        // offsetX keeps whatever value it already holds. For example, 6 over 3 frames gives a step
        // of -2, adding 6, then 4, then 2 sideways.
        offsetStep = -offsetX / phaseFrames;
    }

    public void setPhase(int s) {
        phase = s;
    }

    public void playMoveAction() {
        angle = findSlot(data.getActionIdMove());
        setFrame(angle, -1);
    }

    @Override
    public void destroy() {
        disable();
        BulletManager.getInstance().getType(4).release(this);
        BulletManager.getInstance().removeBullet(this);
    }
}
