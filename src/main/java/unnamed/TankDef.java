package unnamed;

/**
 * Tank definition ("airplane_tank") that adds an animation group on top of the base fields.
 */
public class TankDef extends EnemyPlaneDef
{
    private String animationGroupId;
    
    /**
     * Read by Tank.loadData to build the tank's element group.
     */
    public String getAnimationGroupId() {
        return this.animationGroupId;
    }
    
    @Override
    public void load(final ConfigNode configNode) {
        // Base first; then effect, angle and speed, which the base load leaves unset.
        super.load(configNode);
        // effect_over_id is read after the base load, so this value is the one kept.
        this.effectOverId = configNode.getAttribute("effect_over_id");
        // The attribute name is spelled "animation_grounp_id" as in the config.
        this.animationGroupId = configNode.getAttribute("animation_grounp_id");
        this.angle = Parsers.parseInt(configNode.getAttribute("angle"));
        this.speed = Parsers.parseInt(configNode.getAttribute("speed"));
    }
}
