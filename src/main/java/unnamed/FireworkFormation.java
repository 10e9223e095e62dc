/*
 * Describes a firework bullet formation with kind 2, filled by loadFromXml from a config node and
 * read through getters. Unlike the line and circle formations, it keeps the inherited null type
 * name and level 0, so GameConfig.getFormationId never returns it; it is reached by id instead.
 */
package unnamed;

public class FireworkFormation extends FormationBase {
	private String formationId;
	private int number;
	private int wave;
	private int waveInterval;
	private float beginAngle;
	private float overAngle;
	private int speedVar;
	private int angleVar;

	public FireworkFormation() {
		kind = 2;
	}

	@Override
	public String getId() {
		return formationId;
	}

	public void loadFromXml(ConfigNode node) {
		formationId = node.getAttribute("id");
		bulletId = node.getAttribute("bullet_id");
		number = Parsers.parseInt(node.getAttribute("number"));
		wave = Parsers.parseInt(node.getAttribute("wave"));
		waveInterval = Parsers.parseInt(node.getAttribute("wave_interval"));
		beginAngle = Parsers.parseFloat(node.getAttribute("begin_angle"));
		overAngle = Parsers.parseFloat(node.getAttribute("over_angle"));
		// speed_var and angle_var are parsed as integers, while the two angles are floats.
		speedVar = Parsers.parseInt(node.getAttribute("speed_var"));
		angleVar = Parsers.parseInt(node.getAttribute("angle_var"));
	}

	public int getNumber() {
		return number;
	}

	public int getWave() {
		return wave;
	}

	public int getWaveInterval() {
		return waveInterval;
	}

	public float getBeginAngle() {
		return beginAngle;
	}

	public float getOverAngle() {
		return overAngle;
	}

	public int getSpeedVar() {
		return speedVar;
	}

	public int getAngleVar() {
		return angleVar;
	}
}
