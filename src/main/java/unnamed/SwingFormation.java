/*
 * Describes a swing bullet formation with kind 4. loadFromXml reads its id, bullet id, number,
 * wave settings and a begin and over angle from a config node. It keeps the base null type name,
 * so GameConfig finds it by id rather than by type and level.
 */
package unnamed;

public class SwingFormation extends FormationBase {
	private String formationId;
	private int number;
	private int wave;
	private int waveInterval;
	private float beginAngle;
	private float overAngle;

	public SwingFormation() {
		kind = 4;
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
}
