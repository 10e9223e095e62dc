/*
 * Holds one queue entry's spawn config and the enemy it last produced. spawn either places and
 * enables the boss, or acquires a BattlePlane or Tank from the matching EnemyManager pool. It then
 * loads the enemy's definition, attaches a path mover built from the entry's track ids and entry
 * point, and registers the enemy with the manager. In both cases the render depth is set from the
 * type. isAlive reports whether that enemy is disabled; BornPoint uses this to decide when a
 * looping queue may restart.
 */
package unnamed;

/** 出生点队列中的单个敌人孵化项 */
public class SpawnSlot {
	private EnemySpawnConfig spawnData;
	private Enemy enemy;

	/**
	 * Maps type strings to ids: air gives 0 and ground gives 1; anything else is logged and gives
	 * -1.
	 */
	private int parseType(String strEnemy) {
		int enemyType = -1;
		if ("air".equals(strEnemy)) {
			enemyType = 0;
		}
		else if ("ground".equals(strEnemy)) {
			enemyType = 1;
		} else {
			DebugLog.logError("enemy type:" + strEnemy + "error!");
		}
		return enemyType;
	}

	/**
	 * The type picks the definition table: 0 reads getAirplaneTrack and 1 reads getAirplaneTank.
	 * Any other value, or an id missing from the table, is logged and returns null.
	 */
	private EnemyPlaneDef loadEnemyData(int enemyType) {
		EnemyPlaneDef result = null;
		GameConfig data = GameConfig.getInstance();
		String enemyMonsterId = spawnData.getEnemyId();
		EnemyPlaneDef enmyDefData = null;
		if (enemyType == 0) {
			enmyDefData = data.getAirplaneTrack(enemyMonsterId);
		} else if (enemyType == 1) {
			enmyDefData = data.getAirplaneTank(enemyMonsterId);
		}
		if (enmyDefData == null) {
			DebugLog.logError("没有敌人类型:" + enemyMonsterId + "数据!");
		} else {
			result = enmyDefData;
		}
		return result;
	}

	private Enemy createEnemy(EnemyManager enemyManager, int poolID) {
		EnemyPool factory = enemyManager.getPool(poolID);
		// Pool 0 gives BattlePlane and pool 1 gives Tank. The enemy's data and path are
		// attached before its factory is set.
		if (poolID == 0) {
			enemy = (BattlePlane) factory.acquire();
		} else if (poolID == 1) {
			enemy = (Tank) factory.acquire();
		}
		// attachSpawn reads the enemy field, so it must follow the acquire. The pool id also
		// serves as the definition type.
		attachSpawn(poolID);
		enemy.setFactory(factory);
		return enemy;
	}

	/**
	 * 巡回项
	 * 
	 * @param spawn
	 *            路径的第一段
	 * @param spawnLoop
	 *            路径的第二段
	 * @param enemy
	 * @param speed
	 * @return
	 */
	private LoopingTrack makeMovingItem(String spawn, String spawnLoop, Enemy enemy, int speed, int rotation) {
		int startX = spawnData.getEnterX();
		int startY = spawnData.getEnterY();

		return new LoopingTrack(spawn, spawnLoop, enemy, speed, rotation, startX, startY);
	}

	/**
	 * 巡回项
	 * 
	 * @param trackName
	 *            路径的第一段
	 * @param enemy
	 * @param speed
	 * @return
	 */
	private TrackMover makeItem(String trackName, Enemy enemy, int speed, int rotation) {
		int startX = spawnData.getEnterX();
		int startY = spawnData.getEnterY();

		return new TrackMover(trackName, enemy, speed, rotation, startX, startY);

	}

	private void attachSpawn(int poolID) {
		EnemyPlaneDef enemyData = loadEnemyData(poolID);
		if (enemy == null) {
		}
		enemy.loadData(enemyData);
		int speed = enemyData.getSpeed();
		int rotation = enemyData.getAngle();
		String type = spawnData.getCircleTrackId();
		String spawn = spawnData.getTrackId();
		TrackPath controller;
		// An empty circle-track id gives a single TrackMover; otherwise LoopingTrack receives both
		// the entry track and the circle track.
		if (type.equals("")) {
			controller = makeItem(spawn, enemy, speed, rotation);
		} else {
			controller = makeMovingItem(spawn, type, enemy, speed, rotation);
		}
		enemy.setController(controller);
	}

	private void applySpeed(String enemyType) {
		int enemyId = parseType(enemyType);
		if (enemyId == 0) {
			// Only the render depth changes: air draws at 4 and ground at 1.
			enemy.setZ(4);
		} else if (enemyId == 1) {
			enemy.setZ(1);
		}
	}

	public String getName() {
		String name;
		// Only boss entries return a name, which lets BornPoint.getFirstName find the boss id.
		if (spawnData.isBoss()) {
			name = spawnData.getEnemyId();
		} else {
			name = null;
		}
		return name;
	}

	public void setSpawnData(EnemySpawnConfig data) {
		this.spawnData = data;
	}

	/** 孵化方法 */
	public void spawn() {
		String enemyType = spawnData.getEnemyType();
		EnemyManager manager = EnemyManager.getInstance();
		if (spawnData.isBoss()) {
			// The boss comes from manager.getBoss(). It is shifted by the entry point values and
			// enabled, not acquired from a pool or passed to addEnemy.
			enemy = manager.getBoss();
			((Boss) enemy).moveBy(spawnData.getEnterX(), spawnData.getEnterY());
			enemy.enable();
			applySpeed(enemyType);
		} else {// 非boss
			switch (parseType(enemyType)) {
			case 0:
				createEnemy(manager, 0);
				break;
			case 1:
				createEnemy(manager, 1);
				break;
			}
			applySpeed(enemyType);
			manager.addEnemy(enemy);
		}
	}

	public boolean isAlive() {
		// True once the enemy is no longer enabled.
		return !enemy.isEnabled();
	}
}
