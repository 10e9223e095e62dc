/*
 * Base for boss movement patterns, giving subclasses a shared frame counter, the owning
 * PathFollower and its Boss, an init hook and moveTo for snapping position.
 */
package unnamed;

public abstract class Behavior
{
    protected int tick = 0;
    protected PathFollower owner;
    protected Boss entity;
    
    public Behavior(PathFollower owner, Boss entity)
    {
        this.owner = owner;
        this.entity = entity;
    }
    
    protected void init()
    {
    }
    
    public abstract void update(float x, float y);
    
    protected void moveTo(float x, float y)
    {
        entity.setX(x);
        entity.setY(y);
    }
}
