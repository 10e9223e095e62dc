/*
 * Represents a boss gun's emitter: it walks the formations of a cannon definition and starts a
 * pooled bullet emitter for the current one. setTag loads the definition and caches formation 0's
 * values, and advanceFormation cycles through them. The parts read rangeStart/rangeEnd and radius
 * for the machine-gun sweep and fire period, and speedX/speedY for the aim turret's turn speed and
 * span. resetCounter and isReady time each attack as the formation interval plus a random delay.
 * fire builds the emitter, and isFinished reports on the last one built.
 */
package unnamed;

/**
 * 炮台的发射器，按阵型发射子弹
 * 
 */
public class GunEmitter extends FormationActor {
    /** 弹幕参数 */
    private int shotType;
    /** 计数器 */
    private int counter;
    /** 随机延迟 */
    private int randomDelay;
    /** 炮台定义 */
    private CannonDef gunDef;
    /** 阵型序号 */
    private int formationIndex;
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
        // The emitter starts disabled. BossGun.activateGun enables it when its step is selected.
        formationReady = true;
        disable();
    }

    /**
     * 创建当前阵型
     */
    private BaseEmitter createFormation() {
        // Each shot takes a fresh item from the pool for the formation's type and loads it by
        // name. It is kept in formationItem, so isFinished tracks the most recent shot. Without a
        // pool for the type, nothing is fired.
        lookupData(gunDef.getFormationName(formationIndex));
        int type = GameConfig.getInstance().getFormationType(formationName);
        EmitterFactory holder = EmitterPool.getInstance().getPool(type);
        BaseEmitter result;
        if (holder == null) {
            result = null;
        } else {
            formationItem = (BaseEmitter)holder.acquire();
            formationItem.load(formationName);
            result = formationItem;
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
        int tick = GameEngine.getInstance().getFrameCount();
        DebugLog.logInfo(parentGun.name + "___tick::" + tick);
        BaseEmitter current = createFormation();
        if (current != null) {
            // An angle of -1 leaves the item's delay untouched; any other value is passed to
            // setDelay.
            if (angle != -1) {
                current.setDelay(angle);
            }
            // shotType sets the group id of the shot.
            current.setGroupId(shotType);
            current.start(formation, formationReady, this, vx, vy);
        }
    }

    @Override
    public void setState(int state) {
        // Only state 0 marks the emitter active; other states leave the flag as it is.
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
        gunDef = GameConfig.getInstance().getCannon(id);
        if (gunDef != null) {
            // Without formations, the warning is logged and the cached formation values stay at
            // their defaults.
            if (gunDef.getFormationCount() <= 0) {
                DebugLog.logWarn("Don't have any formation!");
            } else {
                formationIndex = 0;
                formationName = gunDef.getFormationName(formationIndex);
                rangeStart = gunDef.getFormationValue(formationIndex);
                this.rangeEnd = gunDef.getFormationBullets(formationIndex);
                speedX = gunDef.getFormationSpeed(formationIndex);
                speedY = gunDef.getFormationAngle(formationIndex);
                radius = gunDef.getFormationRate(formationIndex);
                shotType = gunDef.getFormationCount(formationIndex);
            }
        }
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public int getRangeEnd() {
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
        // The formation's attack value bounds the random extra delay, and 0 means no extra delay.
        int maxDelay = gunDef.getFormationAttack(formationIndex);
        if (maxDelay != 0) {
            randomDelay = Randoms.nextInt(maxDelay);
        }
    }

    /**
     * 计数，达到间隔加随机延迟时返回 true
     */
    public boolean isReady() {
        // Counts calls since resetCounter. Example: interval 30 and random delay 7 give true from
        // the 37th call on.
        counter++;
        int interval = gunDef.getFormationInterval(formationIndex);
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
        // Before any shot has been fired this reports false, so callers waiting on it keep
        // waiting.
        if (formationItem == null) {
            DebugLog.logInfo("isFormationOver ---------------------- null");
            finished = false;
        } else {
            finished = formationItem.isFinished();
        }
        return finished;
    }

    /**
     * 切换到下一个阵型
     */
    public void advanceFormation() {
        formationIndex++;
        // Formations cycle: with 3 formations the index goes 0, 1, 2, 0, and all cached values are
        // refreshed for the new one.
        if (formationIndex >= gunDef.getFormationCount()) {
            formationIndex = 0;
        }
        formationName = gunDef.getFormationName(formationIndex);
        rangeStart = gunDef.getFormationValue(formationIndex);
        rangeEnd = gunDef.getFormationBullets(formationIndex);
        speedX = gunDef.getFormationSpeed(formationIndex);
        speedY = gunDef.getFormationAngle(formationIndex);
        radius = gunDef.getFormationRate(formationIndex);
        shotType = gunDef.getFormationCount(formationIndex);
    }

    public boolean isInLine() {
        // True when the range has zero width.
        return rangeStart == rangeEnd;
    }
}
