package unnamed;

/**
 * An explosion or hit effect: the animation and action an EffectSprite plays, and its sound, all kept as
 * raw strings.
 */
public class Effect {
    private String id;
    private String name;
    private String actionId;
    private String soundName;

	public String getId() {
		return id;
	}

	/**
	 * @return the animation name
	 */
	public String getName() {
		return name;
	}

	public String getActionId() {
		return actionId;
	}

	public String getSoundName() {
		return soundName;
	}

	public void load(ConfigNode node) {
		id = node.getAttribute("id");
		// The animation_id attribute is stored as name, which getName returns.
		name = node.getAttribute("animation_id");
		actionId = node.getAttribute("action_id");
		// Kept as given; EffectSprite treats null or empty as no sound.
		soundName = node.getAttribute("sound");
	}
}
