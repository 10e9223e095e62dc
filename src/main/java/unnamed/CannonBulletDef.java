/*
 * Holds a cannon bullet's animation, move and end-effect ids, its attack and its float speed, all
 * read from one config node by load.
 */
package unnamed;

/**
 * Cannon bullet definition ("bullet_cannon"), kind 2.
 */
public class CannonBulletDef extends BulletDef
{
    private String animationId;
    private String actionIdMove;
    private String effectOverId;
    private int attack;
    private float speed;
    
    public CannonBulletDef() {
        // Replaces the -1 set by BulletDef's constructor, so getKind reports 2.
        this.kind = 2;
    }
    
    public String getAnimationId() {
        return this.animationId;
    }
    
    public void load(final ConfigNode configNode) {
        // Fills the inherited id as well. Unlike the blast bullet, it reads no formation id or
        // acceleration.
        this.id = configNode.getAttribute("id");
        this.animationId = configNode.getAttribute("animation_id");
        this.actionIdMove = configNode.getAttribute("action_id_move");
        this.effectOverId = configNode.getAttribute("effect_over_id");
        this.attack = Parsers.parseInt(configNode.getAttribute("attack"));
        this.speed = Parsers.parseFloat(configNode.getAttribute("speed"));
    }
    
    public String getActionIdMove() {
        return this.actionIdMove;
    }
    
    public String getEffectOverId() {
        return this.effectOverId;
    }
    
    public int getAttack() {
        return this.attack;
    }
    
    public float getSpeed() {
        return this.speed;
    }
}
