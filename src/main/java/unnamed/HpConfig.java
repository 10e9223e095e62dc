/*
 * Record for a prop of type 4, filled from a ConfigNode by load. Speed, durable and hpValue are
 * parsed as integers, and the id, animation and move-action strings are stored as given.
 */
package unnamed;

/**
 * Prop config of type 4. Its layout matches GoldConfig without goldType.
 */
public class HpConfig extends PropConfig{
    private String animationId;
    private String actionIdMove;
    private int durable;
	private int speed;
	private int hpValue;

	public HpConfig(){
		type = 4;
	}

	/**
	 * @return the animationId
	 */
	public String getAnimationId() {
		return animationId;
	}

	/**
	 * Each field is overwritten on every call.
	 */
	public void load(ConfigNode node) {
		id = node.getAttribute("id");
		animationId			= node.getAttribute("animation_id");
		actionIdMove		= node.getAttribute("action_id_move");
		speed				= Parsers.parseInt(node.getAttribute("speed"));
		durable				= Parsers.parseInt(node.getAttribute("durable"));
		hpValue				= Parsers.parseInt(node.getAttribute("hp_value"));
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

	public int getHpValue() {
		return hpValue;
	}

}
