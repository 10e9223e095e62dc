/*
 * Describes a straight-line bullet formation with kind 0, filled from a config node by
 * loadFromXml. It overrides the type name and level, so GameConfig.getFormationId can pick it, and
 * adds an optional shoot count.
 */
package unnamed;

public class LineFormation extends FormationBase {
	private String formationId;
	private String type;
	private int number;
	private int wave;
	private int waveInterval;
	private int step;
	private float angle;
	private int level;
	/**
	 * Stays -1 when the node has no shoot_times attribute.
	 */
	private int shootTimes = -1;

	public LineFormation() {
		kind = 0;
	}

	@Override
	public String getId() {
		return formationId;
	}

	public void loadFromXml(ConfigNode node) {
		formationId = node.getAttribute("id");
		bulletId = node.getAttribute("bullet_id");
		type = node.getAttribute("type");
		number = Parsers.parseInt(node.getAttribute("number"));
		wave = Parsers.parseInt(node.getAttribute("wave"));
		waveInterval = Parsers.parseInt(node.getAttribute("wave_interval"));
		step = Parsers.parseInt(node.getAttribute("step"));
		angle = Parsers.parseFloat(node.getAttribute("angle"));
		level = Parsers.parseInt(node.getAttribute("level"));
		String shootTimesText = node.getAttribute("shoot_times");
		// Reset before the check, so a reload from a node without shoot_times does not keep an
		// earlier count; a null attribute leaves -1.
		shootTimes = -1;
		if (shootTimesText != null) {
			shootTimes = Parsers.parseInt(shootTimesText);
		}
	}

	@Override
	public String getTypeName() {
		return type;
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

	public int getStep() {
		return step;
	}

	public float getAngle() {
		return angle;
	}

	@Override
	public int getLevel() {
		return level;
	}

	public int getShootTimes() {
		return shootTimes;
	}
}
