/*
 * Base class for a boss part that owns one emitter per configured step and runs a flag-driven
 * state machine. setTag loads the config, builds the emitters in child order and selects the gun
 * at gunIndex. Each update, updateGunState either moves the part to WAITTING when the boss step no
 * longer matches, or starts an attack once the emitter's countdown is ready. runState then
 * dispatches on the first set flag, and every emitter is moved to the boss plus owner position.
 * Subclasses supply onStart, onStop and onAttack, and each attack ends by setting RUN again.
 */
package unnamed;

import java.util.Vector;

/**
 * boss炮台的基类
 * 
 * @see BossElementDef
 */
public abstract class BossGun extends ElementView {
    /** 该实体的状态 */
    /** 行走 */
    protected static final int RUN = 1 << 0;
    /** 等待 */
    protected static final int WAITTING = 1 << 3;
    /** 攻击 */
    protected static final int ATTACK = 1 << 2;
    /** 逃跑实体 */
    protected static final int ESCAPE = 1 << 7;
    /** 停火状态 */
    protected static final int STOP = 1 << 4;
    /** 消失状态 */
    protected static final int DISAPPEAR = 1 << 5;
    /** 渐隐状态 */
    protected static final int FADING = 1 << 6;
    /** 脱机状态 */
    protected static final int OFFLINE = 1 << 8;
    /** 计时器 */
    protected int timer;
    /** 该火炮的数据定义 */
    protected BossElementDef config;
    /** 该火炮所属boss的实例 */
    protected Boss boss;
    /** 该火炮的类型 */
    protected int gunType;
    /** 炮台列表 */
    protected Vector guns = new Vector();
    /** 当前炮台 */
    protected GunEmitter currentGun = null;
    /** 实体炮台在boss中索引 */
    protected int gunIndex = 0;
    /** 死亡 */
    protected boolean dead;
    /** 受攻击 */
    protected boolean hurt;
    /** 实体名字 */
    public String name;
    /** 碰撞盒 */
    protected Box hitBox;
    /** 子弹发射偏移量 */
    protected float[] offset = new float[2];
    /** 透明度 */
    protected int alpha;
    /** 子弹管理器 */
    protected EnemyManager bulletPool;
    /** 场景 */
    protected GameScene animation;

    /**
     * 炮台构造函数
     * 
     * @param e 元素
     */
    public BossGun(Element e) {
        // The hit box is taken from the owner's active action at construction. If there is none,
        // hitBox stays null and findSpot does nothing.
        super(e);
        updateHitBox();
        setFlags(RUN);
        bulletPool = EnemyManager.getInstance();
        // The part registers in the enemy pool's extra list. releaseGun and BossBodyElement's
        // drift remove it again.
        bulletPool.addExtra(this);
        animation = GameController.getInstance().getStage();
        alpha = 255;
    }

    /**
     * 计算碰撞盒
     */
    private void updateHitBox() {
        ActionBinding act = owner.getActiveAction();
        if (act != null) {
            int index = act.getAnimationSet().findAction(act.getActionName());
            FrameAnimator actor = act.getActor();
            hitBox = actor.getBounds(actor.decodeAction(index));
        }
    }

    /**
     * 释放炮台
     */
    private void releaseGun() {
        currentGun = null;
        bulletPool.removeExtra(this);
        timer = 0;
        disable();
    }

    /**
     * 执行消失动作
     */
    private void fadeOut() {
        // The fade lasts 120 updates. Every 5th update it spawns an effect, cuts alpha by 10 and
        // shakes the screen. Over 24 such steps, 255 falls to 15, and the part is marked dead on
        // update 121.
        ++timer;
        if (timer > 120) {
            dead = true;
            disable();
        } else {
            if (timer % 5 == 0) {
                findSpot(0, 0);
                alpha -= 10;
                if (alpha <= 0) {
                    alpha = 0;
                }
                GameEngine.getInstance().setOffset(4, 4, 5); // 震屏
            }
        }
    }

    /**
     * 移动
     */
    private void updateGunPositions() {
        // Every emitter is moved, not only the current one, so inactive emitters stay attached to
        // the boss.
        for (int i = 0; i < guns.size(); i++) {
            GunEmitter gun = (GunEmitter)guns.get(i);
            gun.setPosition(boss.getX() + owner.getPosX(), boss.getY() + owner.getPosY());
        }
    }

    /**
     * 激活boss中对应的炮台
     */
    protected void updateGunState() {
        if (currentGun != null && !hasFlag(FADING) && !hasFlag(DISAPPEAR)) {
            // A boss step change away from this part's gunIndex sends it to WAITTING, which leads
            // to endWait.
            if (shouldSwitch()) { // true 切换
                setFlags(WAITTING);
            } else {
                // isReady counts each call and sits last, so the countdown only advances while the
                // boss animates and the part is in RUN. When ready, the counter is reset for the
                // next attack before onStart runs.
                if (!boss.isAnimatorFinished() && hasFlag(RUN) && currentGun.isReady()) { // 攻击状态
                    currentGun.resetCounter();
                    onStart(); // 进入
                    setFlags(ATTACK);
                }
            }
        }
    }

    /**
     * 更新
     */
    @Override
    public void update() {
        // The state is decided first, then acted on, then the emitters follow the boss's new
        // position.
        updateGunState();
        runState();
        updateGunPositions(); // 移动
    }

    /**
     * 受到伤害
     * 
     * @param damage 伤害
     */
    public void takeDamage(float damage) {
        // Needs a selected gun and a part that is enabled, not waiting and not stopped. The red
        // tint is set only when the boss accepts the hit.
        if (currentGun != null && !isBusy()) {
            if (boss.takeDamage(damage)) { // 被攻击
                hurt = true;
            }
        }
    }

    /**
     * 在碰撞盒范围内随机选一个点并播放效果
     * 
     * @param dx x偏移量
     * @param dy y偏移量
     */
    protected void findSpot(float dx, float dy) {
        if (hitBox != null) {
            float fx = (boss.getX() + owner.getPosX() + dx);
            float fy = (boss.getY() + owner.getPosY() + dy);
            int swidth = (int)hitBox.getWidth();
            int sheight = (int)hitBox.getHeight();
            int viewX = (int)(fx + hitBox.getX());
            int viewY = (int)(fy + hitBox.getY());
            int countY, countX;
            boolean isCollider;
            // Random points in the box at the boss-relative position are retried until isFree
            // reports them inside the box placed at getX/getY, and the effect is played at the
            // accepted point.
            do {
                countX = viewX + Randoms.nextInt(swidth);
                countY = viewY + Randoms.nextInt(sheight);
                isCollider = isFree(countX, countY, dx, dy);
            } while (!isCollider);
            animation.playEffect(countX, countY, true, true); // 效果
        }
    }

    /**
     * 重置指定炮台
     */
    public void resetGun(int id) {
        GunEmitter tempgun = getGun(id);
        if (tempgun != null) {
            tempgun.reset();
        }
    }

    /**
     * 设置boss
     * 
     * @param s 参数
     */
    public void setBoss(Boss s) {
        boss = s;
    }

    /**
     * 激活枪中对象
     */
    protected void activateGun(GunEmitter g) {
        g.enable();
    }

    /**
     * 渲染处理
     * 
     * @param g 图形对象
     * @param zoom 放大系数
     */
    @Override
    public void renderScaled(Graphics g, float zoom) {
        if (isEnabled() && animator != null) {
            applyHurtTint(g);
            g.setAlpha(alpha);
            super.renderScaled(g, zoom);
            restoreColor(g);
        }
    }

    /**
     * 加载数据
     * 
     * @param id id
     */
    protected void lookupData(String id) {
        config = GameConfig.getInstance().getBossElement(id);
        if (config == null)
            ConsoleLog.print("no exit data of this id");
    }

    /**
     * 计算子弹发射位置
     * 
     * @param vx1 前一个x
     * @param vy1 前一个y
     * @param angle 角度
     */
    protected void computeOffset(short vx1, short vy1, int angle) {
        // Only the vector's length is kept. It is rotated to 360-angle degrees. Example: (3,4) at
        // angle 270 gives length 5 at 90°, so offset ≈ (0,5).
        float mo = (float)Math.sqrt(vx1 * vx1 + vy1 * vy1);
        double orderAngle = Math.toRadians(360 - angle);
        offset[0] = (float)(mo * Math.cos(orderAngle));
        offset[1] = (float)(Math.sin(orderAngle) * mo);
    }

    /**
     * 是否碰撞
     * 
     * @param ex 子弹位置x
     * @param ey 子弹位置y
     * @param dx 偏移量x
     * @param dy 偏移量y
     * @return boolean
     */
    public boolean isFree(int ex, int ey, float dx, float dy) {
        return Collision.intersectsRect(ex, ey, getX() + dx + hitBox.getX(), getY() + dy + hitBox.getY(),
                hitBox.getWidth(), hitBox.getHeight());
    }

    /**
     * 选择枪，使用它的索引下标
     * 
     * @param i 枪的索引
     */
    public void selectGun(int i) {
        // With no emitters nothing changes. When the config lacks the step, gunIndex and the boss
        // animator are still updated but currentGun keeps its previous value.
        if (guns.size() > 0) { // 如果数组不为空
            gunIndex = i;
            boss.resetAnimator();
            // config must have been loaded by lookupData before this is called, or this line
            // throws.
            if (config.containsStep(gunIndex)) { // 如果存在
                currentGun = getGun(i);
                if (currentGun != null)
                    activateGun(currentGun);
            }
        }
    }

    /**
     * 是否受攻击
     * 
     * @param g 图形对象
     */
    protected void applyHurtTint(Graphics g) {
        if (hurt) {
            // The red tint and alpha persist until restoreColor, which also clears hurt, so a hit
            // shows for a single draw.
            g.setColor(0xff0000);
            g.setAlpha(0xc8);
        }
    }

    /**
     * 设置tag
     * 
     * @param id tag
     */
    @Override
    public void setTag(String id) {
        // The config must load before loadGuns, which reads its children and then selects a gun.
        lookupData(id);
        loadGuns();
    }

    /**
     * 颜色的恢复
     * 
     * @param g 图像画布
     */
    protected void restoreColor(Graphics g) {
        g.setColor(0xffffff);
        g.setAlpha(255);
        hurt = false;
    }

    /**
     * 获得枪炮台实例
     * 
     * @param step 枪炮台所在boss的帧
     * @return GunEmitter
     */
    public GunEmitter getGun(int step) {
        if (step < 0) // 过滤
            return null;
        // Steps map to emitters by position: the child at index i with a matching step gives
        // guns[i], matching the order loadGuns built. A negative step or no match returns null.
        Vector children = config.getChildren();
        for (int i = 0; i < children.size(); i++) {
            EnemyStep child = (EnemyStep)children.get(i);
            if (step == child.getStep()) {
                return (GunEmitter)guns.get(i);
            }
        }
        return null;
    }

    /**
     * 获取特定炮台的类型
     * 
     * @param step 炮台步骤
     * @return int
     */
    public int getGunType(int step) {
        // Returns the group of the first child with this step, or -1 when none matches.
        Vector children = config.getChildren();
        for (int i = 0; i < children.size(); i++) {
            EnemyStep child = (EnemyStep)children.get(i);
            if (step == child.getStep()) {
                return child.getGroup();
            }
        }
        return -1;
    }

    /**
     * 是否可以攻击
     * 
     * @return boolean
     */
    public boolean canFire() {
        // Same gating as takeDamage, plus a running boss animator.
        if (!boss.isAnimatorFinished() && isEnabled() && !isBusy()) {
            if (currentGun != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 状态变化调用
     */
    protected abstract void onStart();

    /**
     * 动作结束
     */
    protected abstract void onStop();

    /**
     * 动作执行
     */
    protected abstract void onAttack();

    /**
     * 更新状态
     */
    protected void runState() {
        // RUN calls onStop each update, which is where subclasses idle between attacks.
        if (hasFlag(RUN)) { // run状态
            onStop();
        } else if (hasFlag(ATTACK)) { // attack 状态
            onAttack();
        } else if (hasFlag(WAITTING)) { // waitting 状态
            updateWait();
        } else if (hasFlag(DISAPPEAR)) { // disappear 状态
            releaseGun();
        } else if (hasFlag(FADING)) { // fading 状态
            fadeOut();
        }
    }

    /**
     * 等待处理
     */
    protected void updateWait() {
        // After the wait, endWait decides between DISAPPEAR and STOP.
        if (tickWait()) {
            endWait();
        }
    }

    /**
     * 当前实例
     * 
     * @return GunEmitter
     */
    public GunEmitter getCurrentGun() {
        return currentGun;
    }

    /**
     * 是否设定枪
     * 
     * @return boolean
     */
    public boolean hasGuns() {
        return guns.size() > 0;
    }

    /**
     * 装载枪炮台
     */
    public void loadGuns() {
        // One emitter is created per child, in the same order, so guns and config's children
        // line up by index.
        Vector bossElementSteps = config.getChildren();
        for (int i = 0; i < bossElementSteps.size(); i++) {
            EnemyStep step = (EnemyStep)bossElementSteps.get(i);
            String id = step.getId();
            GunEmitter tempGun = new GunEmitter(this);
            tempGun.setTag(id);
            guns.add(tempGun);
        }
        // Selects the gun at the current gunIndex, which is 0 unless set earlier.
        selectGun(gunIndex);
    }

    /**
     * 是否更新槽
     * 
     * @return boolean
     */
    public boolean shouldSwitch() {
        // DISAPPEAR parts never switch, so they are not pulled back into WAITTING while being
        // released.
        return !hasFlag(DISAPPEAR) && (boss.getCurrentStep() != gunIndex);
    }

    /**
     * 判断火炮是否在boss火炮中
     * 
     * @return boolean
     */
    public boolean isBossOnGun() {
        boolean result = false;
        // Only parts with a non-zero type can report true, and only when none of their configured
        // steps equals the boss's current step.
        if (gunType != 0) { // 不是普通炮
            int currentPage = boss.getCurrentStep(); // 当前的帧
            Vector childern = config.getChildren();
            for (int i = 0; i < childern.size(); i++) {
                EnemyStep step = (EnemyStep)childern.get(i);
                if (currentPage == step.getStep()) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * 忙碌状态
     * 
     * @return boolean
     */
    public boolean isBusy() {
        return hasFlag(WAITTING) || isIdle();
    }

    /**
     * 空闲状态
     * 
     * @return boolean
     */
    public boolean isIdle() {
        // A disabled or stopped part is idle. isBusy also counts WAITTING.
        return !isEnabled() || hasFlag(STOP);
    }

    /**
     * 内部的tick
     * 
     * @return true 删除 false 停留
     */
    protected boolean tickWait() {
        boolean flag = false;
        // The timer is shared with fadeOut and not reset here. The 61st call returns true, and
        // every 8th call before that spawns an effect.
        timer++;
        if (timer > 60) {
            flag = true;
        } else {
            if (timer % 8 == 0) {
                findSpot(0, 0);
            }
        }
        return flag;
    }

    /**
     * 结束方法
     */
    protected void endWait() {
        timer = 0;
        // Parts with no step left in the boss's current step are released. The others are held in
        // STOP.
        if (isBossOnGun()) { // true 部件上
            setFlags(DISAPPEAR);
        } else {
            setFlags(STOP);
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // Only the timer and alpha are restored; flags, the gun and the hurt state are left as
        // they are.
        timer = 0;
        alpha = 255;
    }
}
