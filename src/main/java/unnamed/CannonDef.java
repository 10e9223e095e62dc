/*
 * Holds a cannon's id, hp and score and a list of Formation objects read from its formation
 * children in config order. Each indexed getter checks the index against that list. When the index
 * is too large, it logs a warning and returns 0; otherwise it forwards to the matching Formation
 * getter. getFormationName makes the same check but logs an error and yields null.
 */
package unnamed;

import java.util.Vector;

/**
 * Cannon ("cannon"): a named set of formations in config order, with lookups by index.
 */
public class CannonDef
{
    protected String id;
    protected int hp;
    protected int score;
    /**
     * Public and mutable, and every indexed getter reads it directly, so entries added or removed
     * from outside change what each index refers to.
     */
    public Vector formations;
    
    public CannonDef()
    {
        formations = new Vector();
    }
    
    /**
     * A 0 from an index that is too large looks the same as a stored 0, so callers should compare
     * the index with getFormationCount() first. A negative index is not checked and makes
     * Vector.get throw.
     */
    public int getFormationValue(final int index) {
        int value;
        if (index >= this.formations.size()) {
            DebugLog.logWarn("formation index out of formations!");
            value = 0;
        }
        else {
            value = ((Formation)this.formations.get(index)).getValue();
        }
        return value;
    }
    
    public String getId() {
        return this.id;
    }
    
    public void load(final ConfigNode configNode) {
        this.id = configNode.getAttribute("id");
        this.hp = Parsers.parseInt(configNode.getAttribute("hp"));
        this.score = Parsers.parseInt(configNode.getAttribute("score"));
        final Vector children = configNode.getChildren();
        // Children with other names are skipped and take no index, so index 0 is the first
        // formation child.
        for (int i = 0; i < children.size(); ++i) {
            final ConfigNode element = (ConfigNode)children.elementAt(i);
            if (element.getName().equals("formation")) {
                final Formation formation = new Formation();
                formation.load(element);
                this.formations.addElement(formation);
            }
        }
    }
    
    /**
     * Returns how many formations there are, unlike getFormationCount(int), which returns the
     * count field of one formation.
     */
    public int getFormationCount() {
        return this.formations.size();
    }
    
    public int getFormationInterval(final int index) {
        int value;
        if (index >= this.formations.size()) {
            DebugLog.logWarn("formation index out of formations!");
            value = 0;
        }
        else {
            value = ((Formation)this.formations.get(index)).getInterval();
        }
        return value;
    }
    
    public int getFormationBullets(final int index) {
        int value;
        if (index >= this.formations.size()) {
            DebugLog.logWarn("formation index out of formations!");
            value = 0;
        }
        else {
            value = ((Formation)this.formations.get(index)).getBullets();
        }
        return value;
    }
    
    public int getFormationSpeed(final int index) {
        int value;
        if (index >= this.formations.size()) {
            DebugLog.logWarn("formation index out of formations!");
            value = 0;
        }
        else {
            value = ((Formation)this.formations.get(index)).getSpeed();
        }
        return value;
    }
    
    public int getFormationAngle(final int index) {
        int value;
        if (index >= this.formations.size()) {
            DebugLog.logWarn("formation index out of formations!");
            value = 0;
        }
        else {
            value = ((Formation)this.formations.get(index)).getAngle();
        }
        return value;
    }
    
    public int getFormationRate(final int index) {
        int value;
        if (index >= this.formations.size()) {
            DebugLog.logWarn("formation index out of formations!");
            value = 0;
        }
        else {
            value = ((Formation)this.formations.get(index)).getRate();
        }
        return value;
    }
    
    /**
     * Shares its name with the no-argument count but means something else: getFormationCount(1) on
     * a two-formation cannon reads the second formation's own count, not the number of formations.
     */
    public int getFormationCount(final int index) {
        int value;
        if (index >= this.formations.size()) {
            DebugLog.logWarn("formation index out of formations!");
            value = 0;
        }
        else {
            value = ((Formation)this.formations.get(index)).getCount();
        }
        return value;
    }
    
    public int getFormationAttack(final int index) {
        int value;
        if (index >= this.formations.size()) {
            DebugLog.logWarn("formation index out of formations!");
            value = 0;
        }
        else {
            value = ((Formation)this.formations.get(index)).getAttack();
        }
        return value;
    }
    
    /**
     * An index past the last formation is logged and gives null.
     */
    public String getFormationName(final int index) {
        // The check here logs at error level rather than the warning level used by the numeric
        // getters.
        String name = null;
        if (index >= this.formations.size()) {
            DebugLog.logError("已超过当前弹幕总数!");
        }
        else {
            Formation formation = null;
            try {
                formation = (Formation)this.formations.get(index);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            name = formation.getName();
        }
        return name;
    }
}
