package unnamed;

/**
 * Trigger point ("trigger_point"): pairs an id and animation id with an integer speed.
 */
public class TriggerPointDef {
    private String id;
    private String animationId;
    private int speed;

	public String getId() {
		return id;
	}

	/**
	 * Speed is always parsed, even if the attribute is missing.
	 */
	public void load(ConfigNode node) {
		// Values are stored as getAttribute returns them. Only id and speed have getters.
		id = node.getAttribute("id");
		animationId = node.getAttribute("animation_id");
		speed = Parsers.parseInt(node.getAttribute("speed"));
	}

	/**
	 * @return the speed
	 */
	public int getSpeed() {
		return speed;
	}
}
