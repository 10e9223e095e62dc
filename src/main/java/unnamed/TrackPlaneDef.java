/*
 * Adds track-plane fields to EnemyPlaneDef: left and right action ids, attack, group rate and
 * final angle. It also fills the inherited animation, action, effect, angle and speed values that
 * the base load leaves unset.
 */
package unnamed;

/**
 * Track plane definition ("airplane_track"), with separate left and right actions.
 */
public class TrackPlaneDef extends EnemyPlaneDef {
	private String actionIdLeft;
	private String actionIdRight;
	private int attack;
	private int groupRate;
	private boolean flag = false;
	private int finalAngle = 0;

	public String getActionIdLeft() {
		return actionIdLeft;
	}
	
	@Override
	public void load(ConfigNode node) {
        // The base load runs first to read id, hp, score, intervals, formations and props. The
        // lines after it then set the inherited display and motion fields.
        super.load(node);
        
        animationId = node.getAttribute("animation_id");
        actionIdMove = node.getAttribute("action_id_move");
        effectOverId = node.getAttribute("effect_over_id");
        
        actionIdLeft = node.getAttribute("action_id_left");
        actionIdRight = node.getAttribute("action_id_right");
        finalAngle = Parsers.parseInt(node.getAttribute("final_angle"));
        attack = Parsers.parseInt(node.getAttribute("attack"));
        angle = Parsers.parseInt(node.getAttribute("angle"));
        speed = Parsers.parseInt(node.getAttribute("speed"));
        groupRate = Parsers.parseInt(node.getAttribute("group_rate"));
    }
	
	public String getActionIdRight() {
		return actionIdRight;
	}
	
	public int getAttack() {
		return attack;
	}

	public int getGroupRate() {
		return groupRate;
	}

	public int getFinalAngle() {
		return finalAngle;
	}
}
