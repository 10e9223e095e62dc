/*
 * A singleton that holds the two enemy pools, the boss, the list of active enemies, and the extra
 * boss guns. init must be called before getPool returns anything other than null. It builds a pool
 * of 50 type-0 enemies and 10 type-1 enemies, and creates a boss only when the stage names a born
 * point. reset drops the instance, so the next getInstance starts empty.
 */
package unnamed;

import java.util.Vector;

public class EnemyManager {

	private static EnemyManager instance;
	private EnemyPool planePool;
	private EnemyPool fighterPool;
	private Boss boss;
	private Vector enemies;
	private Vector deadEnemies;
	private Vector extras;

	private EnemyManager() {
		enemies = new Vector(50);
		deadEnemies = new Vector(50);
		extras = new Vector(10);
	}

	public static void reset() {
		instance = null;
	}

	//-------------------------------------------------------------------------
	// 获取单例实例，不存在则创建
	//-------------------------------------------------------------------------
	public static EnemyManager getInstance() {
		if( instance == null ) {
			instance = new EnemyManager();
		}
		return instance;
	}

	//-------------------------------------------------------------------------
	// 根据类型返回对应的Enemy对象池
	// 返回: 对应对象池
	//-------------------------------------------------------------------------
	public EnemyPool getPool(int type) {
		switch(type) {
		case 0:
			return planePool;
		case 1:
			return fighterPool;
		default:
			return null;
		}
	}

	//-------------------------------------------------------------------------
	// 添加一个额外炮塔到列表
	//-------------------------------------------------------------------------
	public void addExtra(BossGun bossGun) {
		// Duplicates are ignored, so adding a gun twice keeps a single entry.
		if( !extras.contains(bossGun) ) {
			extras.add(bossGun);
		}
	}

	//-------------------------------------------------------------------------
	// 添加一个敌机到活跃列表
	//-------------------------------------------------------------------------
	public void addEnemy(Enemy obj) {
		if( !enemies.contains(obj) ) {
			enemies.add(obj);
		}
	}

	//-------------------------------------------------------------------------
	// 从额外炮塔列表中移除指定炮塔
	//-------------------------------------------------------------------------
	public void removeExtra(BossGun bossGun) {
		extras.remove(bossGun);
	}

	//-------------------------------------------------------------------------
	// 初始化敌机对象池和boss
	//-------------------------------------------------------------------------
	public void init() {
		planePool = new EnemyPool(0, 50);
		fighterPool = new EnemyPool(1, 10);
		GameController gc = GameController.getInstance();
		GameScene gs = gc.getStage();
		String bornPointName = gs.getBornPointName();
		// A null or empty born point name leaves boss unchanged, so getBoss can return null.
		if( bornPointName != null && !"".equals(bornPointName) ) {
			boss = new Boss(bornPointName);
			if( boss != null ) {
				try {
					boss.setTag(bornPointName);
				} catch(Exception err) {
					DebugLog.logError("加载boss错误!");
					err.printStackTrace();
				}
				boss.setOwner(gs);
			}
		}
	}

	//-------------------------------------------------------------------------
	// 返回boss
	//-------------------------------------------------------------------------
	public Boss getBoss() {
		return boss;
	}

	//-------------------------------------------------------------------------
	// 返回当前所有活着的敌机Vector
	//-------------------------------------------------------------------------
	public Vector getEnemies() {
		return enemies;
	}

	//-------------------------------------------------------------------------
	// 返回额外炮塔的Vector
	//-------------------------------------------------------------------------
	public Vector getExtras() {
		return extras;
	}

	/**
	 * Disabled enemies are gathered first and removed in one removeAll, so indices do not shift
	 * during the loop. deadEnemies is then cleared for the next sweep.
	 */
	public void removeDead() {
		Enemy obj;
		for(int i=0; i < enemies.size(); i++) {
			obj = (Enemy)enemies.get(i);
			if( !obj.isEnabled() ) {
				deadEnemies.add(obj);
			}
		}
		enemies.removeAll(deadEnemies);
		deadEnemies.clear();
	}
}
