/*
 * Sweeps a boss left and right by 1.5 units a frame within 100 units of the path follower's x,
 * then pauses for 300 frames after 400 units of travel or whenever the boss reports itself
 * movable.
 */
package unnamed;

public class PatrolBehavior extends Behavior
{
    private boolean movingLeft;
    private float distance = 0;
    
    public PatrolBehavior(PathFollower owner, Boss entity)
    {
        super(owner, entity);
    }

    private void turnAtEdge(float x)
    {
        int cushion = 100;
        float cornerX = this.owner.getX();
        float hitX = movingLeft ? cornerX - cushion : cornerX + cushion;
        
        // Reaching 100 units off centre snaps to that edge and turns: with centre 200, moving
        // right stops at 300 and heads left.
        if(Math.abs(x - cornerX) >= cushion)
        {
            moveTo(hitX, this.entity.getY());
            movingLeft = !movingLeft;
        }
    }
    
    private boolean isFinished()
    {
        if(distance >= 400)
            return true;
        return false;
    }
    
    private void stepLeft(float x, float y)
    {
        int movement = 1;
        
        entity.setX(x - (movement * 1.5f));
        entity.setY(y);
        turnAtEdge(entity.getX());
        distance+=1.5f;
    }
    
    private void stepRight(float x, float y)
    {
        int movement = 1;
        
        entity.setX(x + (movement * 1.5f));
        entity.setY(y);
        turnAtEdge(entity.getX());
        distance+=1.5f;
    }
    
    public void update(float x, float y)
    {
        if(isFinished() || this.entity.isMovable())
        {
            ++tick;
            // The pause holds the boss still; on frame 300 travel resets and the boss is set not
            // movable before it steps again.
            if(tick < 300)
                return;
            tick = 0;
            distance = 0;
            entity.setCanMove(false);
        }
        
        if(movingLeft)
            stepLeft(x, y);
        else
            stepRight(x, y);
    }
}
