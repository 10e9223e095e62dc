/*
 * Holds a follow plane's animation, move and end-effect ids, its own prop and rate, speed, hp,
 * attack and score, plus a list of DropEntry items built from its prop children.
 */
package unnamed;

import java.util.Vector;

/**
 * Follow plane definition ("airplane_follow") with its own prop list.
 */
public class FollowPlaneDef
{
    private String id;
    private String animationId;
    private String actionIdMove;
    private String effectOverId;
    private String prop;
    private int speed;
    private int hp;
    private int attack;
    private int rate;
    private int score;
    private Vector props;
    
    public FollowPlaneDef() {
        // The list exists before load, so it is empty rather than null if the node has no prop
        // children.
        this.props = new Vector();
    }
    
    public void load(final ConfigNode configNode) {
        this.id = configNode.getAttribute("id");
        this.animationId = configNode.getAttribute("animation_id");
        this.actionIdMove = configNode.getAttribute("action_id_move");
        this.effectOverId = configNode.getAttribute("effect_over_id");
        // This top-level prop attribute is stored apart from the prop children gathered below.
        this.prop = configNode.getAttribute("prop");
        this.speed = Parsers.parseInt(configNode.getAttribute("speed"));
        this.hp = Parsers.parseInt(configNode.getAttribute("hp"));
        this.attack = Parsers.parseInt(configNode.getAttribute("attack"));
        this.rate = Parsers.parseInt(configNode.getAttribute("rate"));
        this.score = Parsers.parseInt(configNode.getAttribute("score"));
        final Vector children = configNode.getChildren();
        for (int i = 0; i < children.size(); ++i) {
            final ConfigNode element = (ConfigNode)children.elementAt(i);
            // Other child names are ignored, and a second load appends to the entries already
            // held.
            if (element.getName().equals("prop")) {
                final DropEntry dropEntry = new DropEntry();
                dropEntry.load(element);
                this.props.addElement(dropEntry);
            }
        }
    }
}
