package unnamed;

/**
 * Rocket bullet definition ("bullet_rocket"), kind 4. The "first" fields form a second
 * speed/acceleration set beside speed and accelerate.
 */
public class RocketBulletDef extends BulletDef {
    private String animationId;
    private String actionIdMove;
    private String effectOverId;
    private int attack;
	/**
	 * Speed and both accelerations are floats; attack, hp and first_interval are ints.
	 */
	private float speed;
	private float accelerate;
	private int hp;
	private float firstSpeed;
	private float firstAccelerate;
	private int firstInterval;

	/**
	 * Kind 4 is assigned in the constructor; load reads only the id and the attributes.
	 */
	public RocketBulletDef() {
		kind = 4;
	}
	/**
	 * @return the animationId
	 */
	public String getAnimationId() {
		// Before load runs, getters return Java defaults: null for ids and 0 for numbers.
		return animationId;
	}

	/**
	 * Overwrites every field from the node. Numeric attributes are always parsed, even when
	 * absent, so Parsers decides the result for missing input.
	 */
	public void load(ConfigNode node) {
		// id is inherited from BulletDef. Setting it here with every other field means a reload
		// replaces all values.
		id = node.getAttribute("id");
			animationId	   =  node.getAttribute("animation_id");
		actionIdMove	   =	  node.getAttribute("action_id_move");
		effectOverId	   =	   node.getAttribute("effect_over_id");
		attack			   =		Parsers.parseInt(node.getAttribute("attack"));
		speed			=	  Parsers.parseFloat(node.getAttribute("speed"));
		accelerate		=		  Parsers.parseFloat(node.getAttribute("accelerate"));
		hp				=		   Parsers.parseInt(node.getAttribute("hp"));
		// The first_ values are read separately from speed and accelerate; nothing checks how the
		// two sets relate.
		firstSpeed		=	  Parsers.parseFloat(node.getAttribute("first_speed"));
		firstAccelerate	=	   Parsers.parseFloat(node.getAttribute("first_accelerate"));
		// Integer count, parsed the same way as attack and hp.
		firstInterval	=	   Parsers.parseInt(node.getAttribute("first_interval"));
	}


	/**
	 * @return the actionIdMove
	 */
	public String getActionIdMove() {
		return actionIdMove;
	}

	/**
	 * @return the effectOverId
	 */
	public String getEffectOverId() {
		return effectOverId;
	}

	/**
	 * @return the attack
	 */
	public int getAttack() {
		return attack;
	}

	/**
	 * @return the speed
	 */
	public float getSpeed() {
		return speed;
	}

	/**
	 * @return the accelerate
	 */
	public float getAccelerate() {
		return accelerate;
	}

	/**
	 * @return the hp
	 */
	public int getHp() {
		return hp;
	}

	/**
	 * @return the firstSpeed
	 */
	public float getFirstSpeed() {
		return firstSpeed;
	}

	/**
	 * @return the firstAccelerate
	 */
	public float getFirstAccelerate() {
		return firstAccelerate;
	}

	/**
	 * @return the firstInterval
	 */
	public int getFirstInterval() {
		return firstInterval;
	}
}
