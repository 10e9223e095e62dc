/*
 * Collects a StoryDialogue for each "dialogue" child, in order, and skips all other children. The
 * list is only appended to, so a second load adds to the first.
 */
package unnamed;

import java.util.Vector;

public class DialogueStory {
    private Vector dialogues = new Vector();

	public void load(ConfigNode node) {
		Vector ns = node.getChildren();
		for (int i = 0; i < ns.size(); i++){
			ConfigNode n = (ConfigNode) ns.elementAt(i);
			if (n.getName().equals("dialogue")) {
				StoryDialogue sd = new StoryDialogue();
				sd.load(n);
				dialogues.add(sd);
			}
		}
	}
}
