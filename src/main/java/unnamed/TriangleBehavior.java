/*
 * Moves a boss around a triangle anchored at the path follower's destination, pausing 110 frames
 * at each corner before leaving it with that corner's stored velocity. Each pause at corner 0
 * flips the direction, so laps alternate between corner order 0, 1, 2 and 0, 2, 1.
 */
package unnamed;

public class TriangleBehavior extends Behavior
{
    /**
     * Rows are {x, y, velocity x, velocity y}; positions are offsets from the camera when one is
     * set.
     */
    private float[][] waypoints;
    private float velX;
    private float velY;
    private int index;
    private boolean reverse;
    
    public TriangleBehavior(PathFollower owner, Boss entity)
    {
        super(owner, entity);
        
        //3 waypoints
        
        waypoints = new float[3][4];
        
        index = 0;
    }

    /**
     * Forward, it takes this corner's velocity and then advances the index with wrap; backward, it
     * steps the index back first and negates the velocity found there.
     */
    private void advanceWaypoint()
    {
        if(reverse)
        {
            velX = waypoints[index][2];
            velY = waypoints[index][3];
            ++index;
            if(index >= waypoints.length)
                index = 0;
        }
        else
        {
            --index;
            if(index < 0)
            {
                index = waypoints.length - 1;
            }
            velX = waypoints[index][2];
            velY = waypoints[index][3];
            velX = -velX;
            velY = -velY;
        }   
    }
    
    private boolean reachedWaypoint(float x, float y)
    {
        float y2, x2;
        float convertedTargetX = 0;
        float convertedTargetY = 0;
        float distX;
        float distY;
        boolean reached = false;
        
        y2 = 0;
        x2 = 0;
                
        Camera camera = this.entity.getTarget();
        if(camera != null)
        {
            x2 = camera.getX();
            y2 = camera.getY();
        }
        
        convertedTargetX = x2 + waypoints[index][0];
        convertedTargetY = y2 + waypoints[index][1];
        
        distX = Math.abs(x - convertedTargetX);
        distY = Math.abs(y - convertedTargetY);
        
        // Both axes within 1 unit counts as arrival, and the boss is snapped onto the corner.
        if(distX <= 1.0f && distY <= 1.0f)
        {
            moveTo(convertedTargetX, convertedTargetY);
            reached = true;
        }
        
        return reached;
    }

    protected void init()
    {
        int angle = 15;
        float x3 = owner.getX();
        float y3 = owner.getY();
        float x1 = 50;
        float distance = 100 * Trig.cosDegrees(angle); 
        float changeX = 200 / (distance + x1);
        float changeY = 4.0f - changeX;
        
        //start corner of triangle
        waypoints[0][0] = x3;
        waypoints[0][1] = y3;
        waypoints[0][2] = changeX;
        waypoints[0][3] = changeY;
        
        //right corner of triangle
        waypoints[1][0] = x3 + x1;
        waypoints[1][1] = y3 + distance;
        // The base is 100 wide, so at 4 per frame the leg from right corner to left corner takes
        // 25 frames, and the backward leg uses +4.
        waypoints[1][2] = -4.0f;
        waypoints[1][3] = 0;
        
        //left corner of triangle
        waypoints[2][0] = x3 - x1;
        waypoints[2][1] = waypoints[1][1];
        waypoints[2][2] = changeX;
        waypoints[2][3] = -changeY;
    }
    
    public void update(float x, float y)
    {
        boolean hit = false;
        
        hit = reachedWaypoint(x, y);

        if(hit)
        {
            ++tick;
            // Returning early skips the velocity step, so the boss is held still during the pause.
            if(tick < 110)
                return;
            tick = 0;
            if(index == 0)
                reverse = !reverse ? true : false;
            advanceWaypoint();
        }
        
        entity.setX(x + velX);
        entity.setY(y + velY);
    }
}
