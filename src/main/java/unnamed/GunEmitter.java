package unnamed;

/**
 * 炮台的发射器，按阵型发射子弹
 * 
 */
public class GunEmitter extends EmitterBase {
    /** 弹幕参数 */
    private int shotType;
    /** 计数器 */
    private int counter;
    /** 随机延迟 */
    private int randomDelay;
    /** 炮台定义 */
    private GunDef gunDef;
    /** 范围起点 */
    private int rangeStart;
    /** 范围终点 */
    private int rangeEnd;
    /** 转速 */
    private int speedX;
    /** 扫描范围 */
    private int speedY;
    /** 发射间隔 */
    private int radius;
    /** 激活标识 */
    private boolean active = false;
    /** 所属炮台 */
    private BossGun parentGun;

    /**
     * 构造器
     * 
     * @param parentGun
     *            所属炮台
     */
    public GunEmitter(BossGun parentGun) {
        this.parentGun = parentGun;
        // Emitter shots are marked hostile.
        hostile = true;
        disable();
    }

    /**
     * 创建当前阵型
     */
    private Formation createFormation() {
        // The formation id follows formationIndex, so advanceFormation changes the next shot.
        applyFormation(gunDef.getFormationId(formationIndex));
        int type = GameConfig.getInstance().getFormationType(formationId);
        FormationHolder holder = FormationFactory.getInstance().get(type);
        Formation result;
        // A type with no holder yields null and the shot is skipped.
        if (holder == null) {
            result = null;
        } else {
            formation = (Formation)holder.getFormation();
            formation.setId(formationId);
            result = formation;
        }
        return result;
    }

    /**
     * 发射
     */
    public void fire(float vx, float vy) {
        fire(vx, vy, -1);
    }

    /**
     * 按角度发射，-1 表示不设角度
     */
    public void fire(float vx, float vy, int angle) {
        int tick = GameEngine.getInstance().getTick();
        DebugLog.logInfo(parentGun.name + "___tick::" + tick);
        Formation current = createFormation();
        if (current != null) {
            // -1 keeps the formation's own angle.
            if (angle != -1) {
                current.setAngle(angle);
            }
            current.setShotType(shotType);
            current.launch(layer, hostile, this, vx, vy);
        }
    }

    @Override
    public void onFormationEvent(int state) {
        // State 0 is the event that marks the emitter active.
        if (state == 0) {
            active = true;
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void setTag(String id) {
        super.setTag(id);
        gunDef = GameConfig.getInstance().getGunDef(id);
        if (gunDef != null) {
            // With no formations defined, the fields keep their defaults.
            if (gunDef.getFormationCount() <= 0) {
                DebugLog.logWarn("Don't have any formation!");
            } else {
                formationIndex = 0;
                formationId = gunDef.getFormationId(formationIndex);
                rangeStart = gunDef.getRangeStart(formationIndex);
                this.rangeEnd = gunDef.getRangeEnd(formationIndex);
                speedX = gunDef.getSpeedX(formationIndex);
                speedY = gunDef.getSpeedY(formationIndex);
                radius = gunDef.getRadius(formationIndex);
                shotType = gunDef.getShotType(formationIndex);
            }
        }
    }

    public int loadFormation() {
        return rangeStart;
    }

    public int inVerticalRange() {
        return rangeEnd;
    }

    public int getRadius() {
        return radius;
    }

    public int getSpeedX() {
        return speedX;
    }

    public int getSpeedY() {
        return speedY;
    }

    /**
     * 重置计数器，并取随机延迟
     */
    public void resetCounter() {
        counter = 0;
        randomDelay = 0;
        // The random extra delay is drawn again each time the counter is reset.
        int maxDelay = gunDef.getRandomDelay(formationIndex);
        if (maxDelay != 0) {
            randomDelay = MathUtil.randomInt(maxDelay);
        }
    }

    /**
     * 计数，达到间隔加随机延迟时返回 true
     */
    public boolean isReady() {
        counter++;
        int interval = gunDef.getInterval(formationIndex);
        // Example: interval 30 plus delay 5 is ready on the 35th call.
        return counter >= interval + randomDelay;
    }

    public void reset() {
        disable();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isFinished() {
        boolean finished;
        if (formation == null) {
            DebugLog.logInfo("isFormationOver ---------------------- null");
            // With no formation yet, it reports unfinished, so waiting callers keep waiting.
            finished = false;
        } else {
            finished = formation.isFinished();
        }
        return finished;
    }

    /**
     * 切换到下一个阵型
     */
    public void advanceFormation() {
        formationIndex++;
        // The formations cycle back to the first after the last one.
        if (formationIndex >= gunDef.getFormationCount()) {
            formationIndex = 0;
        }
        formationId = gunDef.getFormationId(formationIndex);
        rangeStart = gunDef.getRangeStart(formationIndex);
        rangeEnd = gunDef.getRangeEnd(formationIndex);
        speedX = gunDef.getSpeedX(formationIndex);
        speedY = gunDef.getSpeedY(formationIndex);
        radius = gunDef.getRadius(formationIndex);
        shotType = gunDef.getShotType(formationIndex);
    }

    public boolean isInLine() {
        return rangeStart == rangeEnd;
    }
}
