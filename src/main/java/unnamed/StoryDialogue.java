/*
 * Parses the icon and text attributes as integers; load is the only place that sets them.
 */
package unnamed;

public class StoryDialogue {
    private int icon;
    private int text;

	public void load(ConfigNode node) {
		icon = Parsers.parseInt(node.getAttribute("icon"));
		text = Parsers.parseInt(node.getAttribute("text"));
	}
}
