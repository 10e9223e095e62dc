/*
 * Record for an enemy laser bullet, filled from a ConfigNode by load and read back through plain
 * getters.
 */
package unnamed;

/**
 * Enemy laser bullet definition ("enemy_laser_bullet"), kind 6, holding an integer attack.
 */
public class EnemyLaserBulletDef extends BulletDef {
    private String animationId;
    private String actionId;
    private String shootFireActionId;
    private String hitFireActionId;
    private int attack;

	public EnemyLaserBulletDef() {
		kind = 6;
	}
	
	
	public int getAttack() {
		return attack;
	}
	public void load(ConfigNode node) {
		id = node.getAttribute("id");
		String tmp = node.getAttribute("attack");
		// A missing attack keeps the previous value, 0 on a fresh object.
		if (tmp != null) {
			attack = Parsers.parseInt(tmp);
		}
		animationId			=  node.getAttribute("animation_id");
		actionId			=	  node.getAttribute("action_id");
		tmp 				=	   node.getAttribute("shoot_fire_action_id");
		// The shoot-fire id is taken only when it is non-empty, otherwise the old value (null on a
		// fresh object) stays. The hit-fire id below is stored as given.
		if (tmp != null && !tmp.equals("")){
			shootFireActionId	  =	 tmp;
		}
		hitFireActionId		   =	 node.getAttribute("hit_fire_action_id");
	}
	/**
	 * @return the animationId
	 */
	public String getAnimationId() {
		return animationId;
	}


	/**
	 * @return the actionId
	 */
	public String getActionId() {
		return actionId;
	}


	/**
	 * @return the hitFireActionId
	 */
	public String getHitFireActionId() {
		return hitFireActionId;
	}


	/**
	 * @return the shootFireActionId
	 */
	public String getShootFireActionId() {
		return shootFireActionId;
	}
}
