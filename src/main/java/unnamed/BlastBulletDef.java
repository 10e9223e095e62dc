/*
 * Holds a blast bullet's animation, move and end-effect ids, formation id, attack, and its speed
 * and acceleration as floats, all read from one config node by load.
 */
package unnamed;

/**
 * Blast bullet definition ("bullet_blast"), kind 1.
 */
public class BlastBulletDef extends BulletDef
{
    private String animationId;
    private String actionIdMove;
    private String effectOverId;
    private String formationId;
    private int attack;
    private float speed;
    private float acceleration;
    
    public BlastBulletDef() {
        // Runs after BulletDef's constructor sets -1, so getKind reports 1 for every blast bullet.
        this.kind = 1;
    }
    
    public String getAnimationId() {
        return this.animationId;
    }
    
    public void load(final ConfigNode configNode) {
        // Also sets the inherited id, so getId has a value only after load.
        this.id = configNode.getAttribute("id");
        this.animationId = configNode.getAttribute("animation_id");
        this.actionIdMove = configNode.getAttribute("action_id_move");
        this.effectOverId = configNode.getAttribute("effect_over_id");
        this.formationId = configNode.getAttribute("formation_id");
        this.attack = Parsers.parseInt(configNode.getAttribute("attack"));
        this.speed = Parsers.parseFloat(configNode.getAttribute("speed"));
        // The acceleration comes from the attribute named accelerate. Speed and acceleration are
        // parsed as floats and attack as an int.
        this.acceleration = Parsers.parseFloat(configNode.getAttribute("accelerate"));
    }
    
    public String getActionIdMove() {
        return this.actionIdMove;
    }
    
    public String getEffectOverId() {
        return this.effectOverId;
    }
    
    public String getFormationId() {
        return this.formationId;
    }
    
    public int getAttack() {
        return this.attack;
    }
    
    public float getSpeed() {
        return this.speed;
    }
    
    public float getAcceleration() {
        return this.acceleration;
    }
}
