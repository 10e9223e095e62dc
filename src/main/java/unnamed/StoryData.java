/*
 * Builds one DialogueStory for each "map_story" child, in order. "level_story" children and all
 * other names are skipped, and the list only grows across calls.
 */
package unnamed;

import java.util.Vector;

public class StoryData {
    private Vector stories = new Vector();

	public void load(ConfigNode node) {
		Vector ns = node.getChildren();
		for (int i = 0; i < ns.size(); i++){
			ConfigNode n = (ConfigNode) ns.elementAt(i);
			String name = n.getName();
			if (name.equals("map_story")){
				DialogueStory story = new DialogueStory();
				story.load(n);
				stories.add(story);
			}else if (name.equals("level_story")){
			}
		}
	}
}
