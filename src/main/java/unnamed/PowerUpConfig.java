/*
 * Sets the inherited type to 1 on construction and fills the inherited id and its own fields from
 * a config node in load. Speed and durable are parsed as ints, while phase and the animation and
 * action ids stay raw strings.
 */
package unnamed;

/**
 * Prop config of type 1 ("prop_formation"), the bullet upgrade item: four phase actions A to D and
 * the phase it starts in.
 */
public class PowerUpConfig extends PropConfig{
    private String animationId;
    private String actionIdA;
    private String actionIdB;
    private String actionIdC;
    private String actionIdD;
    private String phase;
    private int durable;
    private int speed;

	public PowerUpConfig(){
		// type comes from PropConfig; setting it here makes it 1 even before load runs.
		type = 1;
	}

	public String getAnimationId() {
		return animationId;
	}

	public void load(ConfigNode node) {
		id = node.getAttribute("id");
		animationId			= node.getAttribute("animation_id");
		actionIdA			= node.getAttribute("action_id_a");
		actionIdB			= node.getAttribute("action_id_b");
		actionIdC			= node.getAttribute("action_id_c");
		actionIdD			= node.getAttribute("action_id_d");
		// Kept as raw attribute text; nothing here maps it to one of the A to D actions.
		phase				= node.getAttribute("phase");
		speed				= Parsers.parseInt(node.getAttribute("speed"));
		durable				= Parsers.parseInt(node.getAttribute("durable"));
	}

	public String getActionIdA() {
		return actionIdA;
	}

	public String getActionIdB() {
		return actionIdB;
	}

	public String getActionIdC() {
		return actionIdC;
	}

	public String getActionIdD() {
		return actionIdD;
	}

	public String getPhase() {
		return phase;
	}

	public int getDurable() {
		return durable;
	}

	public int getSpeed() {
		return speed;
	}

}
