/*
 * Holds the fields shared by enemy planes: id, hp, score, spawn interval and its variance, a list
 * of formation references and a list of prop rates, each list in config order. The base load reads
 * only those. Animation, action and effect ids, speed and angle are left for subclasses such as
 * TankDef and TrackPlaneDef to set after calling it. getSpawnInterval lowers the configured
 * interval as the saved unlocked level rises.
 */
package unnamed;

import java.util.Vector;

/**
 * Base of the enemy plane definitions, with formation references and prop drop rates in config
 * order.
 */
public class EnemyPlaneDef {
	private static final String[] namesTable = {
        "enemyplane_0", "enemyplane_1", "enemyplane_2","enemyplane_blue_fire","enemyplane_red_bobm","enemyplane_green_friend"
	};
	protected String id;
    /**
     * Null after the base load, until a subclass fills them from its own attributes.
     */
    protected String animationId;
    protected String actionIdMove;
    protected String effectOverId;
    
    protected int hp;
    /**
     * Stay 0 unless a subclass load sets them.
     */
    protected int speed;
    protected int angle;
    protected int score;
    protected int spawnInterval;
    protected int intervalVar;
    public Vector formations;
    protected Vector props;
    
    /**
     * An index past the last formation is logged and gives null.
     */
    public String getFormationId(final int index) {
        String formationId = null;
        if (index >= this.formations.size()) {
            DebugLog.logError("已超过当前弹幕总数!");
        }
        else {
            FormationRef formationRef = null;
            try {
                formationRef = (FormationRef)this.formations.get(index);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            formationId = formationRef.getFormationId();
        }
        return formationId;
    }
    
    public EnemyPlaneDef() {
        this.formations = new Vector();
        this.props = new Vector();
    }
    
    public void load(final ConfigNode configNode) {
        this.id = configNode.getAttribute("id");
        this.hp = Parsers.parseInt(configNode.getAttribute("hp"));
        this.score = Parsers.parseInt(configNode.getAttribute("score"));
        this.spawnInterval = Parsers.parseInt(configNode.getAttribute("interval"));
        this.intervalVar = Parsers.parseInt(configNode.getAttribute("interval_var"));
        final Vector children = configNode.getChildren();
        // Only formation and prop children are kept, each in its own list, so formation indexes
        // count formation children alone.
        for (int i = 0; i < children.size(); ++i) {
            final ConfigNode element = (ConfigNode)children.elementAt(i);
            final String name = element.getName();
            if (name.equals("formation")) {
                final FormationRef formationRef = new FormationRef();
                formationRef.load(element);
                this.formations.addElement(formationRef);
            }
            else if (name.equals("prop")) {
                final PropRate propRate = new PropRate();
                propRate.load(element);
                this.props.addElement(propRate);
            }
        }
    }
    
    /**
     * An index past the last formation is logged and gives null.
     */
    public FormationRef getFormation(final int index) {
        // Returns the stored FormationRef itself. A negative index is not checked and makes
        // Vector.get throw.
        FormationRef formationRef = null;
        if (index >= this.formations.size()) {
            DebugLog.logError("已超过当前弹幕总数!");
        }
        else {
            formationRef = (FormationRef)this.formations.get(index);
        }
        return formationRef;
    }
    
    public String getId() {
        return this.id;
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
    
    public int getHp() {
    	for (int i = 0; i < namesTable.length; i++) {
        	if (this.id.equals(namesTable[i])){
        		return hp;
        	}
        }
        
        return hp;
    }
    
    public int getSpeed() {
        return this.speed;
    }
    
    public int getAngle() {
        return this.angle;
    }
    
    public int getScore() {
        return this.score;
    }
    
    public int getSpawnInterval() {
        // Each unlocked level takes 3 off the configured interval: 60 with level 5 gives 45. No
        // lower bound is applied, so level 20 against 60 gives 0.
        return this.spawnInterval - 3 * SaveData.getInstance().getUnlockedLevel();
    }
    
    public int getIntervalVar() {
        return this.intervalVar;
    }
    
    /**
     * Returns the live list of PropRate entries.
     */
    public Vector getProps() {
        return this.props;
    }
    
    /**
     * Counts formation children only, which matches the indexes accepted by getFormation and
     * getFormationId.
     */
    public int getFormationCount() {
        return this.formations.size();
    }
}
