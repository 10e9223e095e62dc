/*
 * Lazily created singleton that carries formation and counters from Hero.ascend into the next
 * Hero.setTag. setTag reads them once and then clears hasSavedState.
 */
package unnamed;

public class SceneExitData {
	private static SceneExitData instance;
	public String sceneName;
	public int savedLives;
	public int savedScore;
	public int savedBombs;
	public boolean hasSavedState = false;

	public static SceneExitData getInstance() {
		if (instance == null) {
			instance = new SceneExitData();
		}
		return instance;
	}
}
