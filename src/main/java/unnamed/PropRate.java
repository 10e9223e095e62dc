/*
 * Holds one prop id and its rate, read by EnemyPlaneDef.load from each prop child and kept in its
 * props list.
 */
package unnamed;

public class PropRate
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
