/*
 * A button that slides between the origin (its parent's anchor point) and a home offset over a
 * fixed number of update steps. moveHome and moveOut set the source and target, then either start
 * a slide or jump straight to the target. While sliding, update calls moveStep each frame until
 * the item passes the target, then snaps it there and returns to idle. Callers poll getState for
 * STATE_IDLE to learn that a slide has ended.
 */
package unnamed;

public class MenuItem extends ImageButton {
    /**
     * STATE_NONE shares 0 with STATE_IDLE, and the private returning and leaving codes reuse 1 and
     * 2.
     */
    public static int STATE_NONE = 0, STATE_SLIDING = 1, STATE_BOUNCING = 2, STATE_FADING = 3;
    public static int STATE_IDLE = 0;
    private static int STATE_RETURNING = 1, STATE_LEAVING = 2;
    private int state, steps;
    private float stepX, stepY;
    private Vector3 home = new Vector3(), target = new Vector3(), source = new Vector3();
    private boolean shown = true;

    protected MenuItem(Box b, Sprite idleImage, Sprite selectedImage)
    {
        super(b, idleImage, selectedImage);
        setState(STATE_IDLE);
    }

    private void moveStep()
    {
        float minX = Math.min(source.getX(), target.getX());
        float maxX = Math.max(source.getX(), target.getX());
        float minY = Math.min(source.getY(), target.getY());
        float maxY = Math.max(source.getY(), target.getY());
        // Each frame moves by the full distance divided by steps: source (0, 0), target (120, -60)
        // and 30 steps give (4, -2), so setSteps must run before any slide.
        stepX = (target.getX() - source.getX()) / steps;
        stepY = (target.getY() - source.getY()) / steps;
        setPosition(getX() + stepX, getY() + stepY);

        boolean outsideMinX = (getX() < minX);
        boolean outsideMaxX = (getX() > maxX);
        boolean outsideMinY = (getY() < minY);
        boolean outsideMaxY = (getY() > maxY);

        // Arrival is detected by leaving the source-to-target box: in exact arithmetic, 30 steps
        // of 4 land exactly on 120, and the 31st update reaches 124, which triggers the snap.
        if(outsideMinX || outsideMaxX || outsideMinY || outsideMaxY)
        {
            setState(STATE_IDLE);
            setPosition(target.getX(), target.getY());
        }
    }

    @Override
    public void update()
    {
        super.update();
        if(state == STATE_IDLE) return;
        if(state == STATE_RETURNING)
            stepOpening();
        else if(state == STATE_LEAVING)
            stepClosing();
    }

    public void setSteps(float seconds)
    {
        // Converts seconds to updates at 33 per second: 0.5 s gives 16 steps, truncated from 16.5.
        steps = (int)(33.0f * seconds);
    }

    /**
     * Records the home offset and parks the item at the origin, its retracted position.
     */
    public void setHome(float x, float y)
    {
        this.home.setXY(x, y);
        this.target.setXY(0.0f, 0.0f);
        this.source.setXY(0.0f, 0.0f);
        setPosition(source.getX(), source.getY());
    }

    @Override
    public void render(Graphics graphics)
    {
        // A hidden item skips drawing but keeps updating and moving.
        if(shown)
            super.render(graphics);
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void moveHome(boolean slide)
    {
        // Re-enabling lets the item be drawn and hit while it travels from the origin to home.
        enable();
        target.setXY(home.getX(), home.getY());
        source.setXY(0.0f, 0.0f);
        if(slide)
            setState(STATE_RETURNING);
        else
        {
            setState(STATE_IDLE);
            setPosition(target.getX(), target.getY());
        }
    }

    /**
     * Does not disable the item; the owning menu does that once every child is idle.
     */
    public void moveOut(boolean slide) {
        source.setXY(home.getX(), home.getY());
        target.setXY(0.0F, 0.0F);

        if(slide)
            setState(STATE_LEAVING);
        else {
            setState(STATE_IDLE);
            setPosition(target.getX(), target.getY());
        }
    }
    public void setShown(boolean visible) {
        this.shown = visible;
    }

    public int getState() {
        return state;
    }

    public void stepOpening()
    {
        moveStep();
    }

    public void stepClosing()
    {
        moveStep();
    }

    public boolean isShown() {
        return shown;
    }
}
