/*
 * Turns the turret toward the hero within a limited sweep arc, and fires along the angle it is
 * showing. In this class currentAngle holds the angle to the hero, and aimAngle holds the angle
 * the turret is drawn at. activateGun takes the turn speed and sweep span from the selected
 * emitter and then derives the arc bounds. While the part is in RUN, onStop re-aims each update
 * and turn() steps aimAngle toward the target before the frame is set. In ATTACK, onAttack fires
 * one shot along the frame angle and pauses the animation until the emitter finishes, then returns
 * to RUN.
 */
package unnamed;

/**
 * 瞄准式炮台
 * 
 */
public class AimGun extends BossGun {
    /** 当前角度 */
    private int currentAngle;
    /** 扫描范围 */
    private int sweepSpan;
    /** 最大值 */
    private int sweepMax;
    /** 最小值 */
    private int sweepMin;
    /** 瞄准的角度 */
    private int aimAngle;
    /** 返回 */
    private boolean turningBack;
    /** 前进 */
    private boolean turningForward;
    /** 转速 */
    private int turnSpeed;

    /**
     * 构造器
     * 
     * @param s
     *            参数
     */
    public AimGun(Element s) {
        super(s);
        // The turret starts facing 270. The frame is set from turnSpeed, which is also 270 at this
        // point, so the first drawn frame matches aimAngle; activateGun later replaces turnSpeed
        // with the emitter's speedX.
        aimAngle = 270;
        turnSpeed = 270;
        turningBack = false;
        turningForward = false;
        owner.setFrame(turnSpeed);
        gunType = 5;
        name = "aim gun";
    }

    /**
     * 计算转速
     */
    private void aimStep() {
        // When the hero is in the blocked arc, the target is snapped onto sweepMax or sweepMin so
        // that turn() stops at an edge. Which bound is used depends on the turn test that applies
        // and on which bound is closer. A full 360 span never snaps.
        if (sweepSpan != 360) { // 不为360时
            if (isBlocked()) { // 被阻塞: a blocked angle is clamped to a bound
                if (isForwardTurn()) {
                    if (isNearerMax()) { // 返回 true
                        currentAngle = sweepMax;
                    }
                } else if (isBackwardTurn()) {
                    if (currentAngle <= sweepMax) {
                        currentAngle = sweepMax;
                    }
                } else if (currentAngle <= sweepMin) {
                    if (!isNearerMax()) {
                        currentAngle = sweepMin;
                    }
                }
            }
        }
    }

    /**
     * 是否向前转
     */
    private boolean isForwardTurn() {
        // The target is ahead of the turret by less than half a turn. Example: current 300, aim
        // 270 gives a gap of 30, which is below 180, so this is true.
        return currentAngle > aimAngle && currentAngle - aimAngle < 180;
    }

    /**
     * 是否向后转
     */
    private boolean isBackwardTurn() {
        // The shorter way crosses 0 going upward. Example: aim 270, current 30: the wrap gap
        // 360-270=90 is smaller than |30-270|=240, so this is true.
        return currentAngle < 90 && 360 - aimAngle < Math.abs(currentAngle - aimAngle);
    }

    /**
     * 摇摆
     */
    private void turn() {
        if (turningForward) {
            // After a step that passes the target, aimAngle snaps to it. Example: speed 5, aim
            // 270, target 272 gives 275, and |275-272|=3≤5, so aim becomes 272. A step to 363
            // wraps to 1 instead.
            aimAngle += turnSpeed;
            if (aimAngle >= 360) {
                aimAngle = 1;
            } else if (aimAngle >= currentAngle) {
                if (Math.abs(aimAngle - currentAngle) <= turnSpeed) {
                    aimAngle = currentAngle;
                }
            }
        } else if (turningBack) {
            // Mirror of the forward step: a result at or below 0 wraps to 359, and landing within
            // turnSpeed below the target snaps onto it.
            aimAngle -= turnSpeed;
            if (aimAngle <= 0) {
                aimAngle = 359;
            } else if (aimAngle <= currentAngle) {
                if (currentAngle - aimAngle <= turnSpeed) {
                    aimAngle = currentAngle;
                }
            }
        }
    }

    /**
     * 停止瞄准动作
     */
    private void stopAimSound() {
        ActionBinding aimAct = owner.findAction("L");
        if (aimAct != null) {
            aimAct.playFrame(-1);
        }
    }

    /**
     * 计算扫描的最大值和最小值
     */
    private void computeSweepRange() {
        if (sweepSpan != 360) {
            // Example: span 60 gives max 330 and min 210, with max above min. Span 120 gives 390,
            // which is reduced to 30, and min 150, so max is below min.
            sweepMax = 270 + sweepSpan;
            if (sweepMax >= 360) {
                sweepMax = sweepSpan - 90;
            }
            sweepMin = 270 - sweepSpan;
            if (sweepMin < 0) {
                sweepMin += 360;
            }
        }
    }

    /**
     * 是否有扫描范围
     */
    private boolean hasSweep() {
        // With a zero span, onStop skips re-aiming and keeps showing the current aimAngle.
        return sweepSpan != 0;
    }

    /**
     * 当前角度是否更接近最大值
     */
    private boolean isNearerMax() {
        boolean difference = false;
        // Compares the target's distance to each bound. When max is above min, the max side adds
        // 360-sweepMax. Example: max 330, min 210, current 340 gives 30+10=40 against 130, so the
        // result is true.
        if (sweepMax < sweepMin) {
            difference = (Math.abs(currentAngle - sweepMax) < Math.abs(currentAngle - sweepMin));
        } else {
            difference = ((360 - sweepMax) + Math.abs(currentAngle - sweepMax) < Math.abs(currentAngle - sweepMin));
        }
        return difference;
    }

    /**
     * 是否被阻塞
     * 
     * @return boolean
     */
    private boolean isBlocked() {
        boolean flag = false; // false 不被阻塞
        if (sweepSpan != 360) {
            // With wrapped bounds (e.g. max 30, min 150), the blocked arc is [30,150]. Otherwise
            // (e.g. max 330, min 210), an angle is blocked at or above 330 or at or below 210.
            if (sweepMax < sweepMin) {
                if ((currentAngle >= sweepMax) && (currentAngle <= sweepMin)) {
                    flag = true;
                }
            } else {
                if ((currentAngle >= sweepMax) || (currentAngle <= sweepMin)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 激活当前枪
     */
    @Override
    protected void activateGun(GunEmitter g) {
        super.activateGun(g);
        // selectGun sets currentGun before calling here, so the field is the emitter g. speedX
        // becomes degrees turned per update and speedY becomes the sweep span, and the range must
        // be recomputed after the span changes.
        turnSpeed = currentGun.getSpeedX();
        sweepSpan = currentGun.getSpeedY();
        computeSweepRange();
    }

    /**
     * 渲染
     */
    @Override
    public void renderScaled(Graphics g, float zoom) {
        super.renderScaled(g, -zoom); // 强制翻转
    }

    /**
     * 计算瞄准主角的角度和转向
     */
    public void aimAtHero() {
        Hero p = animation.getHero();
        float gunX = getX();
        float gunY = getY();
        // The angle from gun to hero is truncated to whole degrees and then folded into 0..359
        // before any clamping or turn test.
        currentAngle = (int)Trig.toDegrees(Trig.angleOfVector(gunX, gunY, p.getX(), p.getY()));
        currentAngle = normalizeAngle(currentAngle);
        aimStep();
        // A target of exactly 0 stops all turning for this update.
        if (currentAngle == 0) { // 攻击角度为0
            turningForward = false;
            turningBack = false;
        } else {
            if (currentAngle != aimAngle) {
                if (!isBlocked()) { // 未被阻塞
                    if (isForwardTurn()) {
                        turningForward = true;
                        turningBack = false;
                    } else if (isBackwardTurn()) {
                        turningForward = true;
                        turningBack = false;
                    } else {
                        turningForward = false;
                        turningBack = true;
                    }
                } else {
                    turningForward = false;
                    turningBack = false;
                }
            } else { // 相等
                turningForward = false;
                turningBack = false;
            }
        }
    }

    /**
     * 角度规范到0-359
     * 
     * @param angle
     *            int
     * @return int
     */
    public int normalizeAngle(int angle) {
        // Example: -30 becomes 330, and 725 becomes 5 after the modulo.
        while (angle < 0) {
            angle += 360;
        }
        return angle % 360;
    }

    /**
     * 状态变化调用
     */
    @Override
    protected void onStart() {
        // The "A" action is played forward once when an attack begins.
        ActionBinding action = owner.findAction("A");
        if (action != null) {
            action.playFrame(1);
        }
    }

    /**
     * 动作结束
     */
    @Override
    protected void onStop() {
        // Each RUN update plays "L" backward, re-aims and steps the turn, and then shows aimAngle
        // as the frame. This does nothing until a gun has been selected.
        if (currentGun != null) {
            stopAimSound();
            if (hasSweep()) { // true
                aimAtHero(); // 更新
                turn();
            }
            owner.setFrame(aimAngle);
        }
    }

    /**
     * 执行
     */
    @Override
    protected void onAttack() {
        GunEmitter currentGun = getGun(gunIndex);
        if (currentGun == null) {
            DebugLog.logWarn("Boss this step don't have gun!");
        } else {
            FrameAnimator frames = owner.getActiveActor();
            if (frames != null) {
                // While paused, a shot is in flight. Once the emitter's formation is finished, the
                // animation resumes, the next formation is queued, the actions stop and the part
                // returns to RUN.
                if (frames.isPaused()) {
                    if (currentGun.isFinished()) {
                        frames.resume();
                        currentGun.advanceFormation();
                        owner.stopActions();
                        setFlags(RUN);
                    }
                } else {
                    // The first box of collision layer 1 gives the muzzle vector. computeOffset
                    // rotates its length to the frame angle, and pausing here limits the attack to
                    // one shot.
                    short[] v = frames.getBox(1, 0);
                    if (v != null) {
                        int offsetAngle = owner.getFrame();
                        computeOffset(v[0], v[1], offsetAngle);
                        this.currentGun.fire(offset[0], offset[1], offsetAngle);
                        frames.pause();
                    }
                }
            }
        }
    }
}
