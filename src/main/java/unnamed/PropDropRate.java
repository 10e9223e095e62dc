package unnamed;

/**
 * Prop drop rate on the hero plane, keyed by prop id.
 */
public class PropDropRate
{
    private String id;
    private int rate;
    
    public String getId() {
        return this.id;
    }
    
    public void load(final ConfigNode configNode) {
        this.id = configNode.getAttribute("id");
        this.rate = Parsers.parseInt(configNode.getAttribute("rate"));
    }
    
    public int getRate() {
        return this.rate;
    }
}
