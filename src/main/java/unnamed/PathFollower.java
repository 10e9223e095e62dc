/*
 * Drives a boss through the movement steps in its profile. start loads the step at the boss's
 * current step index. While that step is running, update steers the boss toward the step's
 * destination by up to 1.5 units per axis each frame. Once close, it stops running and hands each
 * frame to the behavior chosen by the step's move type. Past the last step the follower is
 * finished and does nothing.
 */
package unnamed;

import java.util.Vector;

public class PathFollower
{
    protected Boss entity;
    /**
     * Destination of the current step, also read by behaviors as their anchor point.
     */
    protected float x;
    protected float y;
    private Behavior behavior;
    protected int stepIndex;
    protected boolean finished = false;
    private MoveTarget currentStep = null;
    protected boolean running = false;
    
    public PathFollower(Boss entity)
    {
        this.entity = entity;
    }
    
    /**
     * Returns the profile's step value, or -1 with an error logged when stepIndex is at or past
     * the step count.
     */
    public int getStep(int stepIndex)
    {
        int nextStep = -1;
        BossPlaneDef profile = entity.getProfile();
        if(stepIndex >= profile.getStepCount())
        {
            DebugLog.logError("ai step out of ai step size!");
        }
        else
        {
            nextStep = profile.getStepValue(stepIndex);
        }
        return nextStep;
    }
    
    private void setBehavior(int type)
    {
        // -1 clears the behavior and 0 to 4 pick one; any other type keeps the previous behavior,
        // whose init then runs again.
        if(type == -1)
            behavior = null;
        else if(type == 0)
            behavior = new PatrolBehavior(this, entity);
        else if(type == 1)
            behavior = new TriangleBehavior(this, entity);
        else if(type == 2)
            behavior = new LoopBehavior(this, entity);
        else if(type == 3)
            behavior = new ZigzagBehavior(this, entity);
        else if(type == 4)
            behavior = new StarBehavior(this, entity);
        
        if(behavior != null)
            behavior.init();
    }
    
    public void render(Graphics g, float x, float y)
    {
    }
    
    public boolean isRunning()
    {
        return running;
    }
    
    public float getX()
    {
        return x;
    }
    
    public float getY()
    {
        return y;
    }
    
    public void loadStep()
    {        
        Vector path = entity.getProfile().getSteps();
        if(stepIndex > (path.size() - 1))
        {
            finished = true;
            return;
        }
        
        currentStep = (MoveTarget)path.elementAt(stepIndex);
        x = currentStep.getDestinationX();
        y = currentStep.getDestinationY();
        running = true;
        
        setBehavior(currentStep.getMoveType());
    }
    
    public void start()
    {
        if(finished)
            return;
        if(running)
            return;
        
        stepIndex = entity.getCurrentStep();
        loadStep();
    }
    
    protected void steer()
    {
        float y, x;
        float convertedTargetX;
        float convertedTargetY;
        float distX;
        float distY;
        
        x = 0;
        y = 0;
        
        float xNum = 1.5f;
        float yNum = 1.5f;
        
        Camera camera = this.entity.getTarget();
        if(camera != null)
        {
            x = camera.getX();
            y = camera.getY();
        }
        
        // x is shifted by the camera's x and y by the negative of its y, matching how the snapping
        // lines below convert back.
        convertedTargetX = entity.getX() + x;
        convertedTargetY = entity.getY() - y;
        Vector3 origin = entity.getPosition();
        
        // A gap under 1.5 snaps to the destination, otherwise the boss moves 1.5 toward it: with
        // no camera, target x 100 and the boss at 90 moves to 91.5.
        if(Math.abs(convertedTargetX - this.x) < xNum)
            origin.setX(this.x - x);
        else if (convertedTargetX < this.x)
            origin.setX(entity.getX() + xNum);
        else
            origin.setX(entity.getX() - xNum);
        
        if(Math.abs(convertedTargetY - this.y) < yNum)
            origin.setY(this.y + y);
        else if (convertedTargetY < this.y)
            origin.setY(entity.getY() + yNum);
        else
            origin.setY(entity.getY() - yNum);
        
        distX = Math.abs(convertedTargetX - this.x);
        distY = Math.abs(convertedTargetY - this.y);
        
        // The distances are measured before this frame's move, so the step ends once both axes
        // were within 3 units, and the boss is snapped onto the destination.
        if(distX <= yNum * 2 && distY <= yNum * 2)
        {
            running = false;
            origin.setX(this.x - x);
            origin.setY(y + this.y);
        }
    }
    
    public void update()
    {
        if(entity.isLevelDone())
            return;
        
        if(finished == true)
            return;
        
        if(running)
        {
            steer();
        }
        else
        {
            // After arrival the behavior receives the boss position every frame.
            if(behavior != null)
                behavior.update(entity.getX(), entity.getY());
        }
    }
}
