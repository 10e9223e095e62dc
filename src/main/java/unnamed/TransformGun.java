/*
 * Fires a transforming gun whose animation frames carry the muzzle points. onStart plays "A" plus
 * the gun index, and RUN plays "L" plus the gun index backward. Each attack update fires one shot
 * per box in collision layer 1 of the current frame, then pauses the animation until the emitter's
 * last shot finishes, after which it resumes. When the actor stops reporting ready, the part
 * returns to RUN.
 */
package unnamed;

/**
 * 变形式火炮
 * 
 */
public class TransformGun extends BossGun {

    /**
     * 构造器
     * 
     * @param s
     *            参数
     */
    public TransformGun(Element s) {
        super(s);
        gunType = 1;
        name = "transform gun";
    }

    /**
     * 按当前帧的发射点开火
     */
    private void fireAtBoxes() {
        GunEmitter currentGun = getGun(gunIndex);
        if (currentGun == null) {
            DebugLog.logWarn("Boss this step don't have gun!");
        } else {
            FrameAnimator frames = owner.getActiveActor();
            if (frames != null) {
                if (frames.isPaused()) {
                    if (currentGun.isFinished()) {
                        frames.resume();
                    }
                } else {
                    short len = frames.getColBoxCount(1);
                    // Each box fires the same formation. The animation is paused while they fly,
                    // and the formation only advances after the whole frame.
                    for (int i = 0; i < len; i++) {
                        short[] v = frames.getBox(1, i);
                        if (v != null) {
                            float vx = v[0];
                            float vy = v[1];
                            currentGun.fire(vx, vy);
                            frames.pause();
                        }
                    }
                    // Frames without muzzle boxes keep the current formation.
                    if (len != 0) { // 只要发射
                        currentGun.advanceFormation();
                    }
                }
            }
        }
    }

    /**
     * 状态变化调用
     */
    @Override
    protected void onStart() {
        ActionBinding action = owner.findAction("A" + gunIndex);
        if (action != null) {
            action.playFrame(1);
        }
    }

    /**
     * 动作结束
     */
    @Override
    protected void onStop() {
        ActionBinding action = owner.findAction("L" + gunIndex);
        if (action != null) {
            action.playFrame(-1);
        }
    }

    /**
     * 执行
     */
    @Override
    protected void onAttack() {
        fireAtBoxes();
        // Checked every attack update, whether or not shots were fired this time.
        if (!owner.isActorReady()) {
            owner.stopActions();
            setFlags(RUN);
        }
    }
}
