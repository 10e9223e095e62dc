/*
 * Holds a friend plane's animation, move and end-effect ids, one bullet and one missile formation
 * id with their intervals, hp and attack, plus two lists built from its child nodes. load sorts
 * the children by name. bullet_formation children become FriendBulletRef entries and
 * missile_formation children become FriendMissileRef entries, each list in config order.
 */
package unnamed;

import java.util.Vector;

/**
 * Friend plane definition ("airplane_friend") with separate bullet and missile formation lists.
 */
public class FriendPlaneDef
{
    private String id;
    private String animationId;
    private String actionIdMove;
    private String effectOverId;
    /**
     * These top-level ids are read from attributes and are separate from the child lists below.
     */
    private String bulletFormationId;
    private String missileFormationId;
    private int hp;
    private int attack;
    private int bulletInterval;
    private int missileInterval;
    private Vector bulletFormations;
    private Vector missileFormations;
    
    public FriendPlaneDef() {
        // Both lists exist before load, so a node with no such children leaves them empty, not
        // null.
        this.bulletFormations = new Vector();
        this.missileFormations = new Vector();
    }
    
    public String getId() {
        return this.id;
    }
    
    public void load(final ConfigNode configNode) {
        this.id = configNode.getAttribute("id");
        this.animationId = configNode.getAttribute("animation_id");
        this.actionIdMove = configNode.getAttribute("action_id_move");
        this.effectOverId = configNode.getAttribute("effect_over_id");
        this.bulletFormationId = configNode.getAttribute("bullet_formation_id");
        this.missileFormationId = configNode.getAttribute("missile_formation_id");
        this.hp = Parsers.parseInt(configNode.getAttribute("hp"));
        this.attack = Parsers.parseInt(configNode.getAttribute("attack"));
        this.bulletInterval = Parsers.parseInt(configNode.getAttribute("bullet_interval"));
        this.missileInterval = Parsers.parseInt(configNode.getAttribute("missile_interval"));
        final Vector children = configNode.getChildren();
        for (int i = 0; i < children.size(); ++i) {
            final ConfigNode element = (ConfigNode)children.elementAt(i);
            // Children with any other name are skipped, and loading twice appends to both lists.
            final String name = element.getName();
            if (name.equals("bullet_formation")) {
                final FriendBulletRef friendBulletRef = new FriendBulletRef();
                friendBulletRef.load(element);
                this.bulletFormations.addElement(friendBulletRef);
            }
            else if (name.equals("missile_formation")) {
                final FriendMissileRef friendMissileRef = new FriendMissileRef();
                friendMissileRef.load(element);
                this.missileFormations.addElement(friendMissileRef);
            }
        }
    }
    
    public String getAnimationId() {
        return this.animationId;
    }
    
    public String getActionIdMove() {
        return this.actionIdMove;
    }
    
    public String getEffectOverId() {
        return this.effectOverId;
    }
    
    /**
     * Returns the top-level bullet_formation_id attribute, not an entry from the bullet formation
     * list.
     */
    public String getBulletFormationId() {
        return this.bulletFormationId;
    }
    
    public int getHp() {
        return this.hp;
    }
    
    /**
     * Likewise returns the top-level bullet_interval attribute.
     */
    public int getBulletInterval() {
        return this.bulletInterval;
    }
}
