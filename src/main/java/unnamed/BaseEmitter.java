/*
 * Shared state and lifecycle for pooled bullet emitters. load must come first, because it chooses
 * bulletList from the context type, and start then adds the emitter to that list. Subclass update
 * calls isOffStage and recycleIfFinished. Either of those can end in recycle, which marks the
 * emitter, removes it from the list and releases it to the EmitterPool pool picked by poolType.
 */
package unnamed;

public abstract class BaseEmitter implements Updatable {
    protected String configName;
    protected int poolType;
    protected String actionId;
    protected GameScene stage;
    protected UpdateList bulletList;
    protected BulletPool bulletPool;
    protected Sprite parent;
    protected boolean faceRight;
    protected float offsetX;
    protected float offsetY;
    protected float posX;
    protected float posY;
	protected float delay;
    /**
     * Stays -1 until a subclass load copies the formation's wave count.
     */
    protected int shotsLeft = -1;
	/**
	 * Subclasses overwrite this only when the formation's interval is nonzero, so a reused pooled
	 * emitter keeps the last nonzero value it was given.
	 */
	protected int interval = 5;
	protected boolean recycled = false;
	protected int priority = -1;
	protected int groupId = -1;
	protected Container context;

	public BaseEmitter(Container context) {
		this.context = context;
	}

	/**
	 * @return the shotsLeft
	 */
	public int getShotsLeft() {
		return shotsLeft;
	}

	public void setDelay(int delay){
		this.delay = delay;
	}
	
	/**
	 * With a null pool nothing is stored and the emitter is never put on the update list, so it
	 * receives no updates.
	 */
	public void start(BulletPool bulletPool, boolean faceRight, Sprite parent,
                      float offsetX, float offsetY) {
		if (bulletPool != null) {
			this.parent = parent;
			this.bulletPool = bulletPool;
			this.faceRight = faceRight;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			bulletList.getItems().add(this);
		}
	}

	/**
	 * A context of none of the three scene types leaves bulletList as it was, which is null on a
	 * fresh emitter.
	 */
	public void load(String configName) {
		if (context instanceof GameScene){
				stage = GameController.getInstance().getStage();
				bulletList = stage.getUpdateList();
		}
		if (context instanceof ShipScene) {
			bulletList = ((ShipScene)context).getUpdateList();
		}
		if (context instanceof HeroSelectScene) {
			bulletList = ((HeroSelectScene)context).getUpdateList();
		}
	}

	
	/**
	 * Default for emitters without a bullet id; FanShooter overrides it and the durable getter
	 * below.
	 */
	public String getBulletId() {
		return "";
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	public int getBulletDurable() {
		return 0;
	}

	public abstract boolean isFinished();

	
	public boolean isRecycled() {
		return recycled;
	}

	/**
	 * @return the priority
	 */
	public int getPriority() {
		return priority;
	}

	
	/**
	 * Returns the kind of the bullet config registered under actionId.
	 */
	public int getActionDuration() {
		return GameConfig.getInstance().getBullet(actionId).getKind();
	}

	
	/**
	 * Needs a non-null parent. A disabled parent recycles this emitter as a side effect, so the
	 * caller must return at once.
	 */
	public boolean isOffStage() {
		if (!parent.isEnabled()) {
			recycle();
			return true;
		} else {
			return false;
		}
	}

	public boolean recycleIfFinished() {
		if (isFinished()) {
			recycle();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * After this the emitter is back in its pool and may be handed out and loaded again.
	 */
	public void recycle() {
		recycled = true;
		bulletList.remove(this);
		EmitterPool.getInstance().getPool(poolType).release(this);
	}

}
