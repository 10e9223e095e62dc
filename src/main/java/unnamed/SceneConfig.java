/*
 * Holds one level's scene settings read from a config node; GameConfig looks scenes up by their
 * level number rather than by id.
 */
package unnamed;

public class SceneConfig {
	private int level;
	private String id;
	private String name;
	private String gameSound;
	private int speed;

	public String getId() {
		return id;
	}

	public void loadFromXml(ConfigNode node) {
		id = node.getAttribute("id");
		// The name and the game sound are trimmed; the id is stored as read.
		name = node.getAttribute("name").trim();
		level = Parsers.parseInt(node.getAttribute("level"));
		gameSound = node.getAttribute("game_sound").trim();
		speed = Parsers.parseInt(node.getAttribute("speed"));
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public int getSpeed() {
		return speed;
	}

	public String getGameSound() {
		return gameSound;
	}
}
