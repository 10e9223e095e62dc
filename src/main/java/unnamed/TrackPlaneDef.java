package unnamed;

/**
 * Spawn definition for sweeping enemies, with separate left and right actions.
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
	public void load(ConfigNode css) {
        // The base load runs first; angle and speed are set only here, since the base load never
        // reads them.
        super.load(css);
        
        animationId = css.getAttribute("animation_id");
        actionIdMove = css.getAttribute("action_id_move");
        effectOverId = css.getAttribute("effect_over_id");
        
        actionIdLeft = css.getAttribute("action_id_left");
        actionIdRight = css.getAttribute("action_id_right");
        finalAngle = Parsers.parseInt(css.getAttribute("final_angle"));
        attack = Parsers.parseInt(css.getAttribute("attack"));
        angle = Parsers.parseInt(css.getAttribute("angle"));
        speed = Parsers.parseInt(css.getAttribute("speed"));
        groupRate = Parsers.parseInt(css.getAttribute("group_rate"));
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
