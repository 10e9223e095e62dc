/*
 * Describes a whip bullet formation with kind 5, read from a config node by loadFromXml: an
 * initial angle, a swing angle, the angle_v value, a wave interval and an integer dir. The angle
 * values are parsed as floats, and it keeps the base null type name and level 0.
 */
package unnamed;

public class WhipFormation extends FormationBase {
	private String formationId;
	private float initAngle;
	private float swingAngle;
	private float angleV;
	private int waveInterval;
	private int dir;

	public WhipFormation() {
		kind = 5;
	}

	@Override
	public String getId() {
		return formationId;
	}

	public void loadFromXml(ConfigNode node) {
		formationId = node.getAttribute("id");
		bulletId = node.getAttribute("bullet_id");
		initAngle = Parsers.parseFloat(node.getAttribute("init_angle"));
		swingAngle = Parsers.parseFloat(node.getAttribute("swing_angle"));
		angleV = Parsers.parseFloat(node.getAttribute("angle_v"));
		waveInterval = Parsers.parseInt(node.getAttribute("wave_interval"));
		dir = Parsers.parseInt(node.getAttribute("dir"));
	}

	public float getInitAngle() {
		return initAngle;
	}

	public float getSwingAngle() {
		return swingAngle;
	}

	public float getAngleV() {
		return angleV;
	}

	public int getWaveInterval() {
		return waveInterval;
	}

	public int getDir() {
		return dir;
	}
}
