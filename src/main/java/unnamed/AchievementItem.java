/*
 * Holds one achievement read from a config node, together with its state during play. The loaded
 * fields (type id, frame names, target value, reward, item box) stay fixed, while progress and the
 * unlocked flag change. resetIfLocked zeroes progress only for locked items; reset clears both
 * progress and the flag.
 */
package unnamed;

public class AchievementItem {
	private int id;
	private String nameFrame;
	private String tipFrame;
	private int value;
	private int reward;
	private String itemBox;
	private int progress;
	private boolean unlocked;

	/**
	 * unlocked starts false, so this call always leaves progress at 0.
	 */
	public AchievementItem() {
		resetIfLocked();
	}

	public String getItemBox() {
		return itemBox;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void loadFromXml(ConfigNode node) {
		id = Parsers.parseInt(node.getAttribute("Type"));
		nameFrame = node.getAttribute("NameFrame");
		tipFrame = node.getAttribute("TipFrame");
		value = Parsers.parseInt(node.getAttribute("Value"));
		reward = Parsers.parseInt(node.getAttribute("Reward"));
		itemBox = node.getAttribute("Itembox");
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public void resetIfLocked() {
		if (!unlocked) {
			progress = 0;
		}
	}

	public void reset() {
		progress = 0;
		unlocked = false;
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	public int getProgress() {
		return progress;
	}

	public int getType() {
		return id;
	}

	public String getTipFrame() {
		return tipFrame;
	}

	public int getValue() {
		return value;
	}

	public int getReward() {
		return reward;
	}
}
