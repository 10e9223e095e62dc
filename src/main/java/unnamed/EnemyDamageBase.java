/*
 * Base for effects that hit every enemy at once: damageEnemies applies the same amount to each
 * listed enemy and to each extra BossGun whose canFire() is true.
 */
package unnamed;

import java.util.Vector;

public abstract class EnemyDamageBase extends FormationActor {
	/**
	 * 对所有敌人及可受击的附加对象造成伤害
	 * 
	 * @param val
	 */
	protected void damageEnemies(int val) {
		EnemyManager em = EnemyManager.getInstance();
		Vector enemies = em.getEnemies();
		for (int i = 0; i < enemies.size(); i++) {
			Enemy enemy = (Enemy) enemies.get(i);
			enemy.takeDamage(val);
		}
		Vector extras = em.getExtras();
		for (int i = 0; i < extras.size(); i++) {
			BossGun gun = (BossGun) extras.get(i);
			if (gun.canFire()) {
				gun.takeDamage(val);
			}
		}
	}
}
