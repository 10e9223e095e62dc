package unnamed;

/**
 * Missile formation reference on a friend plane, with its interval.
 */
public class FriendMissileRef
{
    private int interval;
    private String id;
    private String formationId;
    
    /**
     * Same fields as FriendBulletRef. The two types let each formation list hold a single type.
     */
    public void load(final ConfigNode configNode) {
        this.id = configNode.getAttribute("id");
        this.formationId = configNode.getAttribute("formation_id");
        this.interval = Parsers.parseInt(configNode.getAttribute("interval"));
    }
}
