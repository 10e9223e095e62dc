package unnamed;

/**
 * Prop config of type 5 ("prop_money"). The id is held in plainId, so the inherited id stays null.
 */
public class MoneyConfig extends PropConfig{
    private String plainId;
    private String animationId;
    private String actionIdMove;
    private int durable;

	public MoneyConfig(){
		// The type is fixed here, and load does not change it.
		type = 5;
	}

	/**
	 * Overridden so that callers get plainId rather than the inherited id.
	 */
	@Override
	public String getId() {
		return plainId;
	}

	/**
	 * @return the animationId
	 */
	public String getAnimationId() {
		return animationId;
	}

	public void load(ConfigNode node) {
		plainId = node.getAttribute("id");
		animationId		= node.getAttribute("animation_id");
		actionIdMove	= node.getAttribute("action_id_move");
		// MoneyProp uses this as the frame count before an edge contact can remove it.
		durable			= Parsers.parseInt(node.getAttribute("durable"));
	}

	public String getActionIdMove() {
		return actionIdMove;
	}

	public int getDurable() {
		return durable;
	}


}
