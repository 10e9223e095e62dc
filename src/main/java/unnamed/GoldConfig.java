package unnamed;

/**
 * Prop config of type 3. Note that the "type" attribute goes into goldType, not into the inherited
 * unit type.
 */
public class GoldConfig extends PropConfig{
    private String animationId;
    private String actionIdMove;
    private String goldType;
    private int durable;
	private int speed;
	private int goldValue;

	public GoldConfig(){
		type = 3;
	}

	/**
	 * @return the animationId
	 */
	public String getAnimationId() {
		return animationId;
	}

	public void load(ConfigNode node) {
		id = node.getAttribute("id");
		animationId			= node.getAttribute("animation_id");
		actionIdMove		= node.getAttribute("action_id_move");
		// The string is kept as read. It never touches the numeric type field.
		goldType			= node.getAttribute("type");
		speed				= Parsers.parseInt(node.getAttribute("speed"));
		durable				= Parsers.parseInt(node.getAttribute("durable"));
		goldValue			= Parsers.parseInt(node.getAttribute("gold_value"));
	}

	public String getActionIdMove() {
		return actionIdMove;
	}

	public String getGoldType() {
		return goldType;
	}

	public int getDurable() {
		return durable;
	}

	public int getSpeed() {
		return speed;
	}

	/**
	 * @return the goldValue
	 */
	public int getGoldValue() {
		return goldValue;
	}

}
