/*
 * Describes a follow bullet formation with kind 3 that reads only its id, bullet id, wave count
 * and wave interval from a config node; it has no number or angle settings.
 */
package unnamed;

public class FollowFormation extends FormationBase {
	private String formationId;
	private int wave;
	private int waveInterval;

	@Override
	public String getId() {
		return formationId;
	}

	public FollowFormation() {
		kind = 3;
	}

	public void loadFromXml(ConfigNode node) {
		formationId = node.getAttribute("id");
		bulletId = node.getAttribute("bullet_id");
		wave = Parsers.parseInt(node.getAttribute("wave"));
		waveInterval = Parsers.parseInt(node.getAttribute("wave_interval"));
	}

	public int getWave() {
		return wave;
	}

	public int getWaveInterval() {
		return waveInterval;
	}
}
