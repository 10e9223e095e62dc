package unnamed;

/**
 * Warn point ("warn_point"): links an id and animation id to a sound name, all kept as raw strings.
 */
public class WarnPointDef {
    private String id;
    private String animationId;
    private String sound;

	/**
	 * @return the sound
	 */
	public String getSound() {
		return sound;
	}

	/**
	 * All three are kept unparsed. Only the sound has a getter.
	 */
	public void load(ConfigNode node) {
		id = node.getAttribute("id");
		animationId = node.getAttribute("animation_id");
		sound = node.getAttribute("sound");
	}
}
