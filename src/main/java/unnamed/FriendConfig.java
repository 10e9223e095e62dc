package unnamed;

/**
 * Prop config of type 2. It has a stand action where the other props have a move action.
 */
public class FriendConfig extends PropConfig{
    private String animationId;
    private String actionIdStand;
    private int durable;
	private int speed;
	private int friendValue;

	public FriendConfig(){
		type = 2;
	}

	/**
	 * @return the animationId
	 */
	public String getAnimationId() {
		return animationId;
	}

	/**
	 * The three integers are always parsed. The two strings may be null.
	 */
	public void load(ConfigNode node) {
		id = node.getAttribute("id");
		animationId			= node.getAttribute("animation_id");
		actionIdStand		= node.getAttribute("action_id_stand");
		speed				= Parsers.parseInt(node.getAttribute("speed"));
		durable				= Parsers.parseInt(node.getAttribute("durable"));
		friendValue			= Parsers.parseInt(node.getAttribute("friend_value"));
	}

	public String getActionIdStand() {
		return actionIdStand;
	}

	public int getDurable() {
		return durable;
	}

	public int getSpeed() {
		return speed;
	}

	/**
	 * @return the friendValue
	 */
	public int getFriendValue() {
		return friendValue;
	}

}
