package unnamed;

/**
 * One prop entry of a FollowPlaneDef, with its prop and rate.
 */
public class DropEntry
{
    private String id;
    private String prop;
    private int rate;
    
    public void load(final ConfigNode configNode) {
        this.id = configNode.getAttribute("id");
        this.prop = configNode.getAttribute("prop");
        this.rate = Parsers.parseInt(configNode.getAttribute("rate"));
    }
}
