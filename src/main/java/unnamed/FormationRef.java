/*
 * Holds one formation reference that EnemyPlaneDef.load builds from each formation child. It keeps
 * the reference's own id, the id of the formation it points to, and its interval and interval
 * variance as ints.
 */
package unnamed;

public class FormationRef
{
    private int interval;
    private int intervalVar;
    private String id;
    private String formationId;
    
    public String getFormationId() {
        return this.formationId;
    }
    
    public void load(final ConfigNode configNode) {
        this.id = configNode.getAttribute("id");
        this.formationId = configNode.getAttribute("formation_id");
        this.interval = Parsers.parseInt(configNode.getAttribute("interval"));
        this.intervalVar = Parsers.parseInt(configNode.getAttribute("interval_var"));
    }
    
    public int getInterval() {
        return this.interval;
    }
    
    public int getIntervalVar() {
        return this.intervalVar;
    }
}
