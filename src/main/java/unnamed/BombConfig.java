/*
 * Record for a prop of type 0, set in the constructor. load fills it from a ConfigNode: id,
 * animation and move-action strings are kept as given, and the numeric attributes go through
 * Parsers.parseInt.
 */
package unnamed;

/**
 * Prop config of type 0. Speed, durable and bombValue are always parsed as integers.
 */
public class BombConfig extends PropConfig{
    private String animationId;
    private String actionIdMove;
    private int durable;
    private int speed;
    private int bombValue;

		public BombConfig(){
			type = 0;
		}

		public String getAnimationId() {
		return animationId;
	}

	/**
	 * Every call overwrites all fields, so a reused object keeps nothing from an earlier node.
	 */
	public void load(ConfigNode node) {
		id = node.getAttribute("id");
		animationId			= node.getAttribute("animation_id");
		actionIdMove		= node.getAttribute("action_id_move");
		speed				= Parsers.parseInt(node.getAttribute("speed"));
		durable				= Parsers.parseInt(node.getAttribute("durable"));
		bombValue			= Parsers.parseInt(node.getAttribute("bomb_value"));
	}

	public String getActionIdMove() {
		return actionIdMove;
	}

	public int getDurable() {
		return durable;
	}

	public int getSpeed() {
		return speed;
	}

	public int getBombValue() {
		return bombValue;
	}

}
