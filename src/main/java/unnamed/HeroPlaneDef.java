/*
 * Reads a hero plane definition from a config node. Id, action, effect and sound strings are
 * stored as given, and numbers are parsed with Parsers.parseInt. Child nodes named
 * bullet_formation, missile_formation or prop each become a BulletFormationRef,
 * MissileFormationRef or PropDropRate loaded from that child and appended to its own list in
 * document order. Getters return the stored values, and getProps hands out the list itself rather
 * than a copy, so changes to it change this definition.
 */
package unnamed;

import java.util.Vector;

/**
 * Hero plane definition ("airplane_hero") with bullet and missile formation lists and prop drop
 * rates.
 */
public class HeroPlaneDef
{
    private String id;
    private String animationId;
    private String actionIdMove;
    private String actionIdLeft;
    private String actionIdRight;
    private String effectOverId;
    private String bulletFormationId;
    private String missileFormationId;
    private String boomSound;
    private int speed;
    private int hp;
    private int life;
    private int attack;
    private int bomb;
    private int bulletInterval;
    private int missileInterval;
    private Vector bulletFormations;
    private Vector missileFormations;
    private Vector props;
    
    /**
     * The lists are created here, not in load, so they exist before load runs; load only appends,
     * so loading a second node adds its children after the first node's.
     */
    public HeroPlaneDef() {
        this.bulletFormations = new Vector();
        this.missileFormations = new Vector();
        this.props = new Vector();
    }
    
    public String getId() {
        return this.id;
    }
    
    public void load(final ConfigNode configNode) {
        // Strings are stored unparsed, so a missing attribute keeps whatever
        // ConfigNode.getAttribute returns for it.
        this.id = configNode.getAttribute("id");
        this.animationId = configNode.getAttribute("animation_id");
        this.actionIdMove = configNode.getAttribute("action_id_move");
        this.actionIdLeft = configNode.getAttribute("action_id_left");
        this.actionIdRight = configNode.getAttribute("action_id_right");
        this.effectOverId = configNode.getAttribute("effect_over_id");
        this.bulletFormationId = configNode.getAttribute("bullet_formation_id");
        this.missileFormationId = configNode.getAttribute("missile_formation_id");
        this.boomSound = configNode.getAttribute("boom_sound");
        // Every number goes through Parsers.parseInt, so its handling of empty or bad text decides
        // these values.
        this.speed = Parsers.parseInt(configNode.getAttribute("speed"));
        this.hp = Parsers.parseInt(configNode.getAttribute("hp"));
        this.life = Parsers.parseInt(configNode.getAttribute("life"));
        this.attack = Parsers.parseInt(configNode.getAttribute("attack"));
        this.bomb = Parsers.parseInt(configNode.getAttribute("bomb"));
        this.bulletInterval = Parsers.parseInt(configNode.getAttribute("bullet_interval"));
        this.missileInterval = Parsers.parseInt(configNode.getAttribute("missile_interval"));
        // Children are scanned in order; for example, children bullet_formation, prop,
        // bullet_formation give two BulletFormationRefs in that order and one PropDropRate.
        final Vector children = configNode.getChildren();
        for (int i = 0; i < children.size(); ++i) {
            final ConfigNode element = (ConfigNode)children.elementAt(i);
            // A child whose name matches none of the three branches is skipped without any
            // message.
            final String name = element.getName();
            if (name.equals("bullet_formation")) {
                final BulletFormationRef bulletFormationRef = new BulletFormationRef();
                bulletFormationRef.load(element);
                this.bulletFormations.addElement(bulletFormationRef);
            }
            else if (name.equals("missile_formation")) {
                final MissileFormationRef missileFormationRef = new MissileFormationRef();
                missileFormationRef.load(element);
                this.missileFormations.addElement(missileFormationRef);
            }
            else if (name.equals("prop")) {
                final PropDropRate propDropRate = new PropDropRate();
                propDropRate.load(element);
                this.props.addElement(propDropRate);
            }
        }
    }
    
    public String getAnimationId() {
        return this.animationId;
    }
    
    public String getActionIdMove() {
        return this.actionIdMove;
    }
    
    public String getActionIdLeft() {
        return this.actionIdLeft;
    }
    
    public String getActionIdRight() {
        return this.actionIdRight;
    }
    
    public String getEffectOverId() {
        return this.effectOverId;
    }
    
    public String getBulletFormationId() {
        return this.bulletFormationId;
    }
    
    public int getHp() {
        return this.hp;
    }
    
    public int getAttack() {
        return this.attack;
    }
    
    public int getBomb() {
        return this.bomb;
    }
    
    public int getBulletInterval() {
        return this.bulletInterval;
    }
    
    public String getBoomSound() {
        return this.boomSound;
    }
    
    /**
     * The caller gets this object's own Vector, so adding or removing entries changes the
     * definition.
     */
    public Vector getProps() {
        return this.props;
    }
}
