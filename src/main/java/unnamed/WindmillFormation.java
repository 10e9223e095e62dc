/*
 * Describes a windmill bullet formation with kind 6, read from a config node by loadFromXml. Only
 * angle_v is a float, while circle_number, count, wave interval and dir are integers. Like the
 * other formations without a type name, it is looked up by id.
 */
package unnamed;

public class WindmillFormation extends FormationBase {
	private String formationId;
	private float angleV;
	private int circleNumber;
	private int count;
	private int waveInterval;
	private int dir;

	public WindmillFormation() {
		kind = 6;
	}

	@Override
	public String getId() {
		return formationId;
	}

	public void loadFromXml(ConfigNode node) {
		formationId = node.getAttribute("id");
		bulletId = node.getAttribute("bullet_id");
		angleV = Parsers.parseFloat(node.getAttribute("angle_v"));
		circleNumber = Parsers.parseInt(node.getAttribute("circle_number"));
		count = Parsers.parseInt(node.getAttribute("count"));
		waveInterval = Parsers.parseInt(node.getAttribute("wave_interval"));
		dir = Parsers.parseInt(node.getAttribute("dir"));
	}

	public float getAngleV() {
		return angleV;
	}

	public int getCircleNumber() {
		return circleNumber;
	}

	public int getCount() {
		return count;
	}

	public int getWaveInterval() {
		return waveInterval;
	}

	public int getDir() {
		return dir;
	}
}
