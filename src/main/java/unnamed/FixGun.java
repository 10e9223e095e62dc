/*
 * Fires a fixed gun that shoots one formation from the part's own position per attack. onStart
 * clears the fired flag. The first attack update fires with a zero offset, and later updates wait
 * for the formation to finish, then queue the next one and return to RUN. Nothing happens in RUN.
 */
package unnamed;

/**
 * 固定炮台
 * 
 */
public class FixGun extends BossGun {
    /** 是否开火 */
    private boolean fired;

    /**
     * 构造器
     * 
     * @param s
     *            参数
     */
    public FixGun(Element s) {
        super(s);
        gunType = 3;
        fired = false;
        name = "fix gun";
    }

    /**
     * 状态变化调用
     */
    @Override
    protected void onStart() {
        fired = false;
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
        GunEmitter currentGun = getGun(gunIndex);
        if (currentGun == null) {
            DebugLog.logWarn("Boss this step don't have gun!");
        } else {
            // Only one shot per attack cycle, because onStart is the only place that clears fired.
            if (fired) {
                if (currentGun.isFinished()) {
                    currentGun.advanceFormation();
                    setFlags(RUN);
                }
            } else { // 未开火
                currentGun.fire(0, 0);
                fired = true;
            }
        }
    }
}
