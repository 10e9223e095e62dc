/*
 * Holds one formation entry read from a config node: the formation id as a string plus eight
 * integer settings. Each value is read by attribute name and parsed with Parsers.parseInt, and the
 * getters only return what load stored.
 */
package unnamed;

/**
 * One "formation" child of a cannon: the formation it fires and the gun values that go with it.
 */
public class Formation
{
    private String name;
    private int value;
    private int interval;
    private int bullets;
    private int speed;
    private int angle;
    private int rate;
    private int count;
    private int attack;
    
    /**
     * Overwrites every field on each call, so loading another node replaces all earlier values;
     * what a missing or non-numeric attribute becomes is up to Parsers.parseInt.
     */
    public void load(final ConfigNode configNode) {
        // Kept as the raw formation_id text; nothing here looks the formation up.
        this.name = configNode.getAttribute("formation_id");
        this.value = Parsers.parseInt(configNode.getAttribute("value"));
        this.interval = Parsers.parseInt(configNode.getAttribute("interval"));
        this.bullets = Parsers.parseInt(configNode.getAttribute("bullets"));
        this.speed = Parsers.parseInt(configNode.getAttribute("speed"));
        this.angle = Parsers.parseInt(configNode.getAttribute("angle"));
        this.rate = Parsers.parseInt(configNode.getAttribute("rate"));
        this.count = Parsers.parseInt(configNode.getAttribute("count"));
        this.attack = Parsers.parseInt(configNode.getAttribute("attack"));
    }
    
    public String getName() {
        return this.name;
    }
    
    public int getValue() {
        return this.value;
    }
    
    public int getInterval() {
        return this.interval;
    }
    
    public int getBullets() {
        return this.bullets;
    }
    
    public int getSpeed() {
        return this.speed;
    }
    
    public int getAngle() {
        return this.angle;
    }
    
    public int getRate() {
        return this.rate;
    }
    
    public int getCount() {
        return this.count;
    }
    
    public int getAttack() {
        return this.attack;
    }
}
