package unnamed;

/**
 * Bomb definition ("bomb") with one action and an attack value.
 */
public class BombDef
{
    private String id;
    private String animationId;
    private String actionId;
    private int attack;
    
    /**
     * Only these four attributes are read. The fields stay null or 0 until load runs.
     */
    public void load(final ConfigNode configNode) {
        this.id = configNode.getAttribute("id");
        this.animationId = configNode.getAttribute("animation_id");
        this.actionId = configNode.getAttribute("action_id");
        this.attack = Parsers.parseInt(configNode.getAttribute("attack"));
    }
}
