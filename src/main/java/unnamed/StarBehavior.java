/*
 * Moves a boss through five points around the path follower's destination, pausing 110 frames at
 * each and then leaving with the velocity stored for it. Each pause at point 0 flips the direction
 * of travel, so laps alternate between ascending and descending point order.
 */
package unnamed;

public class StarBehavior extends Behavior
{
    /**
     * Rows are {x, y, velocity x, velocity y}; points 1 and 4 share a position, and positions are
     * offsets from the camera when one is set.
     */
    private float[][] waypoints;
    private float velX;
    private float velY;
    private int index;
    private boolean reverse;
    
    public StarBehavior(PathFollower owner, Boss entity)
    {
        super(owner, entity);
        
        //5 waypoints
        
        waypoints = new float[5][4];
        
        index = 0;
    }

    /**
     * With reverse true it uses the current point's velocity, then moves the index up with wrap;
     * otherwise it steps the index down first and negates that point's velocity, so the leg into
     * it runs backwards.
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
        
        // Arrival needs both axes within 1 unit and snaps the boss onto the point.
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
        // changeX plus changeY is always 4: a distance of 100 would give changeX 200 / 150, about
        // 1.33, and changeY about 2.67.
        float changeX = 200 / (distance + x1);
        float changeY = 4.0f - changeX;
        
        //start point
        waypoints[0][0] = x3;
        waypoints[0][1] = y3;
        // A zero x velocity makes the leg from the start point run straight along y.
        waypoints[0][2] = 0;
        waypoints[0][3] = changeY;
        
        //far point
        waypoints[1][0] = x3;
        waypoints[1][1] = y3 + distance;
        waypoints[1][2] = -changeX;
        waypoints[1][3] = -changeY;
        
        //left of the start point
        waypoints[2][0] = x3 - x1;
        waypoints[2][1] = y3;
        waypoints[2][2] = changeX;
        waypoints[2][3] = 0;
        
        //right of the start point
        waypoints[3][0] = x3 + x1;
        waypoints[3][1] = y3;
        waypoints[3][2] = -changeX;
        waypoints[3][3] = changeY;
        
        //far point again
        waypoints[4][0] = x3;
        waypoints[4][1] = y3 + distance;
        waypoints[4][2] = 0;
        waypoints[4][3] = -changeY;
    }
    
    public void update(float x, float y)
    {
        boolean hit = false;
        
        hit = reachedWaypoint(x, y);

        if(hit)
        {
            ++tick;
            // While waiting, the method returns before adding velocity, holding the boss still.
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
