/*
 * Sweeps a machine gun's frame angle back and forth between the current formation's range bounds,
 * starting from 270, and fires along that angle every radius ticks. STEPS gives degrees per update
 * for gunIndex 0 to 2, so gunIndex must stay in that range. Once elapsed passes twice the range
 * width, or the range is a single angle, the sweep continues until the angle is back within 1 of
 * 270. The next formation is then queued and the part returns to RUN. While waiting, updateWait
 * eases the angle back to 270 one degree per update.
 */
package unnamed;

/**
 * @see 虽可多点不同发射，但一次只能发射一种
 * 
 */

public class MachineGun extends BossGun {
    private static final int[] STEPS = { 1, 2, 1 };
    /** 计时器 */
    private int elapsed;
    /** 向下走 */
    private boolean sweepingDown;
    /** 扫描长度 */
    private int sweepLength;
    /** 开火标识 */
    private boolean firing;
    private int angle;

    /**
     * 构造器
     * 
     * @param s
     *            参数
     */
    public MachineGun(Element s) {
        super(s);
        // 数据初始化
        angle = 270;
        owner.setFrame(angle);
        gunType = 2;
        name = "machine gun";
    }

    /**
     * 转向
     */
    private void sweep() {
        if (sweepingDown) {
            sweepDown();
        } else {
            sweepUp();
        }
    }

    /**
     * 向下扫描
     */
    private void sweepDown() {
        // 扫描范围
        int aimX = currentGun.getRangeStart();
        int aimY = currentGun.getRangeEnd();
        // The lower bound is the smaller range end. Example: range 240..300 with step 2 goes 270,
        // 268, … 240, then turns up.
        int current = (aimX >= aimY ? aimY : aimX);
        angle -= STEPS[gunIndex];
        if (angle <= current) { // 达到最小值
            sweepingDown = !sweepingDown;
        }
        owner.setFrame(angle);
    }

    /**
     * 向上扫描
     */
    private void sweepUp() {
        // 扫描范围
        int aimX = currentGun.getRangeStart();
        int aimY = currentGun.getRangeEnd();
        // The upper bound is the larger range end, reached the same way before turning down again.
        int current = (aimX <= aimY ? aimY : aimX);
        // 区间
        angle += STEPS[gunIndex];
        if (angle >= current) { // 达到最大值
            sweepingDown = !sweepingDown;
        }
        owner.setFrame(angle);
    }

    /**
     * 播放启动动作
     */
    private void playStartAction() {
        ActionBinding act = owner.findAction("A");
        if (act != null) {
            act.playFrame(1);
        }
    }

    /**
     * 播放停止动作
     */
    private void playStopAction() {
        ActionBinding act = owner.findAction("L");
        if (act != null) {
            act.playFrame(-1);
        }
    }

    /**
     * 发射子弹
     */
    private void fireBurst() {
        FrameAnimator frames = owner.getActiveActor();
        // Fires only when elapsed is a multiple of radius, so radius must be non-zero. Example:
        // step 2 and radius 3 give elapsed 0, 2, 4, 6, so shots fall at 0, 6, 12.
        if (frames != null && (elapsed % currentGun.getRadius() == 0)) {
            if (!firing) {
                playStartAction();
                firing = true;
            }
            short[] v = frames.getBox(1, 0); // 第一个点
            if (v != null) {
                // The shot goes out from the first muzzle box rotated to the current angle. firing
                // is set and cleared in the same call, so elapsed only stalls when no box is
                // found.
                computeOffset(v[0], v[1], angle);
                currentGun.fire(offset[0], offset[1], angle);
                owner.stopActions();
                playStopAction();
                firing = false;
            }
        }
    }

    /**
     * 激活当前枪
     */
    @Override
    protected void activateGun(GunEmitter g) {
        super.activateGun(g);
        int aimX = currentGun.getRangeStart();
        int aimY = currentGun.getRangeEnd();
        // Twice the range width gives the sweep length. Example: 240..300 gives 60<<1 = 120.
        sweepLength = Math.abs(aimY - aimX) << 1;
    }

    /**
     * 渲染
     */
    @Override
    public void renderScaled(Graphics g, float zoom) {
        super.renderScaled(g, -zoom); // 强制翻转
    }

    /**
     * 等待处理
     */
    @Override
    protected void updateWait() {
        super.updateWait();
        // Each wait update moves the angle one degree back toward 270.
        if (angle != 270) {
            if (angle < 270) {
                angle++;
            } else {
                angle--;
            }
            owner.setFrame(angle);
        }
    }

    /**
     * 状态变化调用
     */
    @Override
    protected void onStart() {
        elapsed = 0;
        angle = 270;
        // The sweep goes down first when the range starts below 270. Example: rangeStart 240
        // starts downward.
        if (angle > currentGun.getRangeStart()) {
            sweepingDown = true;
        } else {
            sweepingDown = false;
        }
    }

    /**
     * 动作结束
     */
    @Override
    protected void onStop() {
        playStopAction();
    }

    /**
     * 执行
     */
    @Override
    protected void onAttack() {
        fireBurst();
        if (!firing) {
            elapsed += STEPS[gunIndex];
        }
        // Both branches sweep. Only the finishing branch checks for the return to 270, so a sweep
        // outlasting the length still completes its swing home.
        if ((elapsed <= sweepLength) && !currentGun.isInLine()) { // 时间和方向
            sweep();
        } else {
            sweep();
            if (Math.abs(angle - 270) <= 1) {
                // 结束动作
                currentGun.advanceFormation();
                angle = 270;
                owner.setFrame(angle);
                setFlags(RUN);
            }
        }
    }
}
