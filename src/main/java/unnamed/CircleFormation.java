/*
 * Describes a circular bullet formation read from a config node. The constructor sets kind 1,
 * loadFromXml fills every field from attributes, and the getters expose them afterwards. Type name
 * and level are overridden, so GameConfig.getFormationId can select this formation by type and
 * level.
 */
package unnamed;

public class CircleFormation extends FormationBase {
	private String formationId;
	private String type;
	private int number;
	private int wave;
	private int waveInterval;
	private int step;
	private float beginAngle;
	private float overAngle;
	private int level;

	public CircleFormation() {
		kind = 1;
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
		beginAngle = Parsers.parseFloat(node.getAttribute("begin_angle"));
		overAngle = Parsers.parseFloat(node.getAttribute("over_angle"));
		level = Parsers.parseInt(node.getAttribute("level"));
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

	public float getBeginAngle() {
		return beginAngle;
	}

	public float getOverAngle() {
		return overAngle;
	}

	@Override
	public int getLevel() {
		return level;
	}
}
