package unnamed;

/**
 * Missile bullet definition ("bullet_missile"), kind 3. Every numeric attribute is parsed with no
 * default, so a missing or malformed value depends entirely on what Parsers does with it.
 */
public class MissileBulletDef extends BulletDef {
    private String animationId;
    private String actionIdMove;
    private String effectOverId;
    private int attack;
	private float moveSpeed;
	private int moveDurable;
	private float followSpeed;
	private int follow;
	private int targetInterval;
	private float accelerate;
	private int hp;
	private float angle;

	/**
	 * The kind code is fixed here and not read from the node, so load never changes it.
	 */
	public MissileBulletDef() {
		kind = 3;
	}
	/**
	 * @return the animationId
	 */
	public String getAnimationId() {
		return animationId;
	}

	/**
	 * Reads one config node into this definition. All twelve attributes are read on every call;
	 * there is no partial reload that keeps earlier values.
	 */
	public void load(ConfigNode node) {
		id = node.getAttribute("id");
			animationId	=	 node.getAttribute("animation_id");
		actionIdMove	=	  node.getAttribute("action_id_move");
		effectOverId	=	   node.getAttribute("effect_over_id");
		attack			=		   Parsers.parseInt(node.getAttribute("attack"));
		// Per-frame speed in state 1. Missile also copies it into lifetime.
		moveSpeed		=  Parsers.parseFloat(node.getAttribute("move_speed"));
		// Integer attribute, unlike the float speed fields around it, so fractional values in the
		// config cannot be held.
		moveDurable			= Parsers.parseInt(node.getAttribute("move_durable"));
		// Starting speed for state 2. It keeps growing by the hp value every chase frame.
		followSpeed				=  Parsers.parseFloat(node.getAttribute("follow_speed"));
		// Number of frames Missile spends homing before it keeps its heading.
		follow		=	   Parsers.parseInt(node.getAttribute("follow"));
		// Missile retargets every target_interval+1 frames, so 0 means every chase frame.
		targetInterval	=	   Parsers.parseInt(node.getAttribute("target_interval"));
		accelerate = Parsers.parseFloat(node.getAttribute("accelerate"));
		// Missile uses hp as its per-frame speed gain and accelerate as its turn step in degrees.
		hp				=		   Parsers.parseInt(node.getAttribute("hp"));
		// Missile reads this as power. A piercing missile is registered with BulletManager only
		// when it is above zero.
		angle		=	  Parsers.parseFloat(node.getAttribute("angle"));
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
	 * @return the moveSpeed
	 */
	public float getMoveSpeed() {
		return moveSpeed;
	}

	/**
	 * @return the moveDurable
	 */
	public int getMoveDurable() {
		return moveDurable;
	}

	/**
	 * @return the followSpeed
	 */
	public float getFollowSpeed() {
		return followSpeed;
	}

	/**
	 * @return the follow
	 */
	public int getFollow() {
		return follow;
	}

	/**
	 * @return the targetInterval
	 */
	public int getTargetInterval() {
		return targetInterval;
	}

	/**
	 * @return the angle
	 */
	public float getAngle() {
		return angle;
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


}
