/*
 * A spawn point stays idle until its position falls inside the camera view, then works through its
 * queue of SpawnSlot entries, spawning one enemy per entry. setTag loads the definition and builds
 * one SpawnSlot per order. Each update checks visibility, turns looping off once the boss reports
 * the level done, and calls onTrigger with the current index. onSpawnTick spawns on an entry's
 * first tick and, after durable+1 ticks, moves to the next entry, restarts a looping queue, or
 * marks a non-looping queue exhausted.
 */
package unnamed;

/**
 * 孵化池，进入屏幕后按队列孵化出敌机。
 */
public class BornPoint extends Sprite {

	private EnemySpawnConfig currentSpawn = null;
	/** 当前出生点队列数组的长度 */
	private int slotCount = 0;
	/** 当前出生项下标 */
	private int slotIndex = 0;
	/** 当前出生项的计时 */
	private int sequenceCounter = 0;
	/** 进入屏幕后触发 */
	private boolean triggered = false;
	/** 不循环时队列已发射完 */
	private boolean exhausted;
	/** 敌人出生点位置以此为基准 */
	private Camera hero;
	/** 孵化池内容 */
	private BornPointDef config;
	/** 出生点队列 */
	private SpawnSlot[] slots;

	public BornPoint() {
		this.exhausted = false;
		hero = GameController.getInstance().getStage().getViewport();
		this.setUpdatable(true);
	}

	/**
	 * 孵化滴答<br>
	 * 计时开始时孵化当前项，间隔到达后切换到下一项<br>
	 * 
	 * @param spawn
	 */
	private void onSpawnTick(EnemySpawnConfig spawn) {
		int delay = spawn.getDurable();

		// A zero counter means this entry has just started, so each entry spawns once.
		if (this.sequenceCounter == 0) {
			slots[this.slotIndex].spawn();// 出生
		}

		sequenceCounter++;

		// An entry lasts delay+1 ticks: with durable 3 it spawns at counter 0, and the check
		// passes when the counter reaches 4.
		if ((sequenceCounter % (delay + 1)) == 0) {
			if (slotIndex == slotCount - 1) {// 最后一个
				if (config.isLoop()) {// 循环
					// The restart waits until the last slot's isAlive is true, which SpawnSlot
					// returns when its enemy is no longer enabled; until then the check repeats at
					// every multiple of delay+1.
					if (slots[slotIndex].isAlive()) {
						reset();// 循环
					}
				} else {// 不循环
					exhausted = true;
				}
			} else {
				slotIndex++;
				// setSlot zeroes the counter and ticks the new entry at once, so its spawn happens
				// in this same update.
				setSlot(slotIndex);
			}
		}
	}

	/**
	 * 从孵化池数据中获得一个敌人的出生点信息,用来孵化敌人<br>
	 * 
	 * @param index
	 * @return
	 */
	private EnemySpawnConfig getSpawn(int index) {
		EnemySpawnConfig[] orders = config.getOrders();
		// slotCount comes from getOrderIndexes(), not from the orders array; an index at or past
		// it gives null, and onTrigger then does nothing.
		if (index <= slotCount - 1) {
			return orders[index];
		} else {
			return null;
		}
	}

	/**
	 * 按队列下标刷出敌人
	 * 
	 * @param slot01
	 */
	private void onTrigger(int slot01) {
		// An index of -1 is treated as no entry.
		if (triggered && slot01 != -1) {
			currentSpawn = getSpawn(slot01);
			if (currentSpawn != null) {
				onSpawnTick(currentSpawn);
			}
		}
	}

	private void checkInside() {
		// Visibility is tested against a camera rectangle of engine width by height, with no
		// margin. In this class triggered is only ever set to true.
		if ((getX() + 0 < hero.getX()) || (hero.getX() + GameEngine.getInstance().getWidth() < getX())) {
			return;
		}
		if ((getY() + 0 < hero.getY()) || (hero.getY() + GameEngine.getInstance().getHeight() < getY())) {
			return;
		}
		triggered = true;
	}

	/**
	 * 重置到队列开头
	 */
	private void reset() {
		slotIndex = 0;
		sequenceCounter = 0;
	}

	@Override
	public void update() {
		checkInside();
		Boss boss = EnemyManager.getInstance().getBoss();
		// Boss 结束后停止循环
		if (boss != null && boss.isLevelDone()) {
			// Changes the loaded definition's loop flag, so isAlive and onSpawnTick see looping
			// off from now on.
			config.setLoop(false);
		}
		onTrigger(slotIndex);
	}

	public void setSlot(int index) {
		sequenceCounter = 0;
		onTrigger(index);
	}

	@Override
	public void render(Graphics g) {
	}

	@Override
	public void setTag(String tag) {
		// The lookup runs before super.setTag, so an unknown tag leaves the tag unset and slots
		// unbuilt.
		config = GameConfig.getInstance().getBornPoint(tag);
		if (config == null) {
			ConsoleLog.print("no exit data of this id");
			return;
		}
		super.setTag(tag);
		this.slotCount = config.getOrderIndexes().length;
		createSlots();
	}

	public void createSlots() {
		EnemySpawnConfig[] data = config.getOrders();
		int length = data.length;
		slots = new SpawnSlot[length];
		for (int i = 0; i < length; i++) {
			SpawnSlot slot = new SpawnSlot();
			slot.setSpawnData(data[i]);
			slots[i] = slot;
		}
	}

	/**
	 * 查找Boss项的敌人id，否则为null
	 * 
	 * @return
	 */
	public String getFirstName() {
		// SpawnSlot.getName is non-null only for boss entries, so this returns the first boss
		// entry's enemy id.
		for (int i = 0; i < slots.length; i++) {
			SpawnSlot s = slots[i];
			if (s.getName() != null) {
				return s.getName();
			}
		}
		return null;
	}

	@Override
	public boolean isAlive() {
		// Not alive until first seen; after that it is alive while looping, or until a non-looping
		// queue is exhausted.
		if (!triggered) {
			return false;
		}
		if (config.isLoop()) {
			return true;
		} else if (!exhausted) {
			return true;
		}
		return false;
	}
}
