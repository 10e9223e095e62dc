package unnamed;

/**
 * Hero laser bullet definition ("hero_laser_bullet"), kind 5. Same layout as EnemyLaserBulletDef,
 * but attack is a float.
 */
public class HeroLaserBulletDef extends BulletDef {
    private String animationId;
    private String actionId;
    private String shootFireActionId;
    private String hitFireActionId;
    private float attack;

	/**
	 * The kind code is fixed here and never read from the node, so load cannot change it.
	 */
	public HeroLaserBulletDef() {
		kind = 5;
	}
	
	
	public float getAttack() {
		return attack;
	}
	/**
	 * Attack is parsed only when present. Unlike EnemyLaserBulletDef, the shoot id is stored even if
	 * it is empty or null.
	 */
	public void load(ConfigNode node) {
		id = node.getAttribute("id");
		String tmp = node.getAttribute("attack");
		if (tmp != null) {
			// Without the attribute, attack keeps its earlier value, which is 0 on a new instance.
			attack = Parsers.parseFloat(tmp);
		}
		animationId			=  node.getAttribute("animation_id");
		actionId			=	  node.getAttribute("action_id");
		shootFireActionId	   =	   node.getAttribute("shoot_fire_action_id");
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
