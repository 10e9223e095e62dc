/*
 * Fires a laser gun in three phases per attack. onStart plays the charge action "AQ" plus the gun
 * index. On the first attack update with a muzzle box, tryFire plays the "AZ" charge action
 * backward, fires from that box and shakes the screen. Later updates wait until the emitter
 * reports active, then play "AH" and return to RUN once the actor is done. endWait also has the
 * emitter destroy its controller.
 */
package unnamed;

/**
 * 激光式炮台
 * 
 */
public class LaserGun extends BossGun {
    /** 是否开火 */
    private boolean fired;

    /**
     * 构造器
     * 
     * @param s
     *            参数
     */
    public LaserGun(Element s) {
        super(s);
        fired = false;
        gunType = 4;
        name = "laser gun";
    }

    /**
     * 发射激光
     * 
     * @param vx
     *            偏移量x
     * @param vy
     *            偏移量y
     */
    private void fireLaser(float vx, float vy) {
        GunEmitter currentGun = getGun(gunIndex);
        if (currentGun == null) {
            DebugLog.logWarn("Boss this step don't have gun!");
        } else {
            // 重置
            currentGun.setActive(false);
            // The active flag is cleared before firing, so playEndAction waits until setState(0)
            // or setActive(true) marks the emitter active again.
            currentGun.fire(vx, vy);
        }
    }

    /**
     * 结束激光蓄力
     */
    private void endCharge() {
        ActionBinding ef = null;
        ef = owner.findAction("AZ" + gunIndex);
        if (ef != null) {
            ef.playFrame(-1);
            fired = false;
        }
    }

    /**
     * 释放炮台
     */
    private boolean tryFire() {
        // Returns false only when there is no actor or no muzzle box yet, which keeps
        // playEndAction from running. Once fired, it returns true on every later call.
        boolean flag = true;
        if (!fired) {
            FrameAnimator frames = owner.getActiveActor();
            if (frames != null) {
                short[] vector = frames.getBox(1, 0);
                if (vector != null) {
                    float vx = vector[0];
                    float vy = vector[1];
                    endCharge();
                    fireLaser(vx, vy);
                    fired = true;
                    GameEngine.getInstance().setOffset(0, 4, 60); // 震屏
                } else {
                    flag = false;
                }
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 激光结束后播放收尾动作
     */
    private void playEndAction() {
        GunEmitter currentGun = getGun(gunIndex);
        if (currentGun == null) {
            DebugLog.logWarn("Boss this step don't have gun!");
        } else {
            if (currentGun.isActive()) {
                ActionBinding action = owner.findAction("AH" + gunIndex);
                if (action != null) {
                    action.playFrame(1);
                    // The part stays in ATTACK while the "AH" action runs. Once the actor stops
                    // being ready, it returns to RUN.
                    if (!owner.isActorReady()) {
                        owner.stopActions();
                        setFlags(RUN);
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
        ActionBinding action = owner.findAction("AQ" + gunIndex); // 激光蓄力
        if (action != null) {
            action.playFrame(1);
            fired = false;
        }
    }

    /**
     * 动作结束
     */
    @Override
    protected void onStop() {

    }

    /**
     * 执行
     */
    @Override
    protected void onAttack() {
        if (tryFire()) {
            playEndAction();
        }
    }

    @Override
    protected void endWait() {
        super.endWait();
        // Uses the current-gun field, which selectGun sets.
        currentGun.destroyController();
    }
}
