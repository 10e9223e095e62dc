/*
 * Holds one around-friend configuration: the shared animation, action, distance and level, plus a
 * step angle, attack, hp, bullet interval and formation id for each slot, kept in parallel arrays.
 * load sizes every array to the node's child count and fills each slot from the child whose id
 * names it. All arrays therefore share one length and one index meaning.
 */
package unnamed;

import java.util.Vector;

/**
 * Around-friend definition ("around_friend") with per-slot arrays sized by the number of children.
 */
public class AroundFriendDef
{
    private String id;
    private String animationId;
    private String actionId;
    private int[] stepAngles;
    private int[] attacks;
    private int[] hps;
    private int[] bulletIntervals;
    private String[] formationIds;
    /**
     * Public and defaults to 3, but load replaces it with the child count before the arrays are
     * built.
     */
    public int slotCount;
    private int level;
    private int distance;
    
    /**
     * The arrays stay null until load runs.
     */
    public AroundFriendDef() {
        this.slotCount = 3;
        this.level = 0;
        this.distance = 64;
    }
    
    public void load(final ConfigNode configNode) {
        this.id = configNode.getAttribute("id");
        this.animationId = configNode.getAttribute("animation_id");
        this.actionId = configNode.getAttribute("action_id");
        // Overwrites the constructor defaults for distance and level.
        this.distance = Parsers.parseInt(configNode.getAttribute("distance"));
        this.level = Parsers.parseInt(configNode.getAttribute("level"));
        final Vector children = configNode.getChildren();
        this.slotCount = children.size();
        this.stepAngles = new int[this.slotCount];
        this.attacks = new int[this.slotCount];
        this.hps = new int[this.slotCount];
        this.bulletIntervals = new int[this.slotCount];
        this.formationIds = new String[this.slotCount];
        // Slot ids must lie between 0 and slotCount - 1. An id outside that range makes the array
        // store throw, and a duplicate id overwrites an earlier slot and leaves another at 0 or
        // null.
        for (int i = 0; i < this.slotCount; ++i) {
            final ConfigNode element = (ConfigNode)children.elementAt(i);
            // each child's "id" attribute is its slot index
            final int slotIndex = Parsers.parseInt(element.getAttribute("id"));
            this.stepAngles[slotIndex] = Parsers.parseInt(element.getAttribute("step_angle"));
            this.attacks[slotIndex] = Parsers.parseInt(element.getAttribute("attack"));
            this.hps[slotIndex] = Parsers.parseInt(element.getAttribute("hp"));
            this.bulletIntervals[slotIndex] = Parsers.parseInt(element.getAttribute("bullet_interval"));
            this.formationIds[slotIndex] = element.getAttribute("formation_id");
        }
    }
    
    /**
     * Returns the internal array itself, so a caller's changes are seen by this definition.
     */
    public int[] getBulletIntervals() {
        return this.bulletIntervals;
    }
    
    public String getId() {
        return this.id;
    }
    
    public String getAnimationId() {
        return this.animationId;
    }
    
    public String getActionId() {
        return this.actionId;
    }
    
    public int[] getStepAngles() {
        return this.stepAngles;
    }
    
    public int getLevel() {
        return this.level;
    }
    
    public int getDistance() {
        return this.distance;
    }
    
    public String[] getFormationIds() {
        return this.formationIds;
    }
}
