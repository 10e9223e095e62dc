/*
 * Implements a boss body segment that takes damage and fires from every muzzle box of its current
 * frame. It starts disabled with type 0. enterWait shakes the screen and puts it in WAITTING; when
 * the shared wait timer runs out, hideShield switches it to OFFLINE. runState then makes it drift
 * down and fade until it leaves the screen. startRetreat enables the part under ESCAPE, which
 * plays the "T" action until the actor stops and then returns to RUN. Otherwise the base state
 * machine runs, with canFire keyed to the boss's current step.
 */
package unnamed;

public class BossBodyElement extends BossGun {
    /** 战场 */
    private GameScene anim;
    /** Y 偏移量 */
    private float offsetY;

    /**
     * 构造器
     * 
     * @param e
     *            Element
     */
    public BossBodyElement(Element e) {
        super(e);
        anim = GameController.getInstance().getStage();
        gunType = 0;
        disable();
    }

    /**
     * 渐飘
     */
    private void drift() {
    	// Each update lowers alpha by 5 (255 reaches 0 after 51 updates) and moves the part 8
    	// pixels further down.
    	this.alpha -= 5;
    	if (this.alpha <=0 ) {
    		this.alpha = 0;
    	}
    	offsetY += 8;
    	int x = (int)getX();
    	// y is measured relative to the hero's y plus the drift, and the part is compared with the
    	// engine's 0,0,width,height rectangle.
    	int y = (int)(getY() - anim.getHero().getY() + offsetY);
        if (!Collision.intersectsRects(0, 0, GameEngine.getInstance().getWidth(),
                                       GameEngine.getInstance().getHeight(), hitBox.getX() + x, hitBox.getY() + y,
                                       hitBox.getWidth(), hitBox.getHeight())) {
            // Once the shifted hit box no longer overlaps the screen, the part is removed from the
            // enemy pool and disabled.
            bulletPool.removeExtra(this);
            disable();
        }
    }

    /**
     * 进入脱机状态并播放消失动作
     */
    private void hideShield() {
        // OFFLINE makes runState call drift() from the next update on, and the "D" action plays
        // backward.
        setFlags(OFFLINE);
        ActionBinding act = owner.findAction("D"); // 消失动作
        if (act != null) {
            act.playFrame(-1);
        }
    }

    /**
     * 播放T动作
     */
    private void startSpin() {
        ActionBinding act = owner.findAction("T");
        if (act != null) {
            act.playFrame(1);
            // The "T" action plays forward, and the part returns to RUN once the actor no longer
            // reports ready.
            if (!owner.isActorReady()) {
                owner.stopActions();
                setFlags(RUN);
            }
        }
    }

    /**
     * 受到伤害
     */
    @Override
    public void takeDamage(float damage) {
        // Unlike the base class, this does not need a selected gun, and it marks the part hurt on
        // every allowed hit regardless of what boss.takeDamage returns.
        if (!super.isBusy()) {
            // The hit is applied whenever the part is enabled, not waiting and not stopped.
            boss.takeDamage(damage);
            hurt = true;
        }
    }

    /**
     * 绘制
     * 
     * @param g
     *            Graphics
     * 
     * @param zoom
     *            float
     */
    @Override
    public void renderScaled(Graphics g, float zoom) {
        if (isEnabled()) {
            applyHurtTint(g);
            // The drawing is shifted down by the same offsetY that drift() uses for its on-screen
            // test.
            super.renderFlipped(g, 0, (int)offsetY, zoom, false, false);
            restoreColor(g);
        }
    }

    /**
     * 加载数据
     * 
     * @param id
     *            String
     */
    @Override
    protected void lookupData(String id) {
        // Reads from the body-element table rather than the base boss-element table.
        config = GameConfig.getInstance().getBossBodyElement(id);
        if (config == null)
            ConsoleLog.print("no exit data of this id");
    }

    /**
     * 是否死亡
     */
    public boolean isDead() {
        return dead;
    }

    /**
     * 检测boss用炮的使用状态
     */
    @Override
    public boolean canFire() {
        // The part may fire while the boss animator is running and the part is enabled and not
        // busy, and either the boss has a single waypoint or gunIndex equals the boss's current
        // step.
        if (!boss.isAnimatorFinished() && isEnabled() && !isBusy()) {
            if (boss.isSingleWaypoint()) { // boss中只存在一个waypoint
                return true;
            } else if (gunIndex == boss.getCurrentStep()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取步骤
     */
    public int getStep() {
        // config must be a BossBodyElementDef here, or the cast fails.
        return ((BossBodyElementDef)config).getStep();
    }

    /**
     * 是否忙碌
     */
    public boolean isStepBusy() {
        // Unlike isBusy, this also counts OFFLINE as busy.
        return !isEnabled() || hasFlag(WAITTING) || hasFlag(STOP) || hasFlag(OFFLINE);
    }

    /**
     * 进入等待
     */
    public void enterWait() {
        // The drift offset restarts at 4 so that the later OFFLINE drift begins from a small
        // downward shift.
        offsetY = 4f; // 更新坐标
        setFlags(WAITTING);
        GameEngine.getInstance().setOffset(4, 4, 5); // 震屏
    }

    /**
     * 撤退
     */
    public void startRetreat() {
        // ESCAPE takes precedence in runState, so the part plays its "T" action instead of the
        // base states.
        setFlags(ESCAPE);
        enable();
    }

    /**
     * 更新等待
     * 
     */
    @Override
    protected void updateWait() {
        // When tickWait passes its limit, the part goes OFFLINE instead of through endWait's
        // DISAPPEAR/STOP choice. Note that the timer is not reset here.
        if (tickWait()) {
            hideShield();
        }
    }

    /**
     * 状态变化调用
     */
    @Override
    protected void onStart() {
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
        ActionBinding action = owner.findAction("L");
        if (action != null) {
            action.playFrame(-1);
        }
    }

    /**
     * 执行
     */
    @Override
    protected void onAttack() {
        // A shot is fired from every box in collision layer 1. The formation advances after each
        // box, so box i of the frame uses the formation i steps ahead.
        FrameAnimator frames = owner.getActiveActor();
        if (frames != null) {
            GunEmitter currentGun = getGun(gunIndex);
            short len = frames.getColBoxCount(1);
            for (int i = 0; i < len; i++) {
                short[] v = frames.getBox(1, i);
                if (v != null) {
                    float offsetX = (float)v[0];
                    float offsetY = (float)v[1];
                    currentGun.fire(offsetX, offsetY);
                    currentGun.advanceFormation();
                }
            }
            if (!owner.isActorReady()) {
                owner.stopActions();
                setFlags(RUN);
            }
        }
    }

    /**
     * 状态更新
     */
    @Override
    protected void runState() {
        // ESCAPE, then OFFLINE, are checked before the base flags, so they override RUN, ATTACK
        // and the others.
        if (hasFlag(ESCAPE)) {
            startSpin();
        } else if (hasFlag(OFFLINE)) {
            drift();
        } else {
            super.runState();
        }
    }
}
