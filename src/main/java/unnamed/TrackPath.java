/*
 * Base for the track followers, holding the loaded segments, the current segment's geometry, the
 * position and step state and the heading that subclasses share. Here update and load do nothing,
 * and subclasses override them.
 */
package unnamed;

public class TrackPath {

    protected TrackSegment[] segments;

    protected int arcDirection;
    protected int arcStartAngle;
    protected String segmentType;
    protected int segmentRepeat;
    protected int speed;

    protected int segmentIndex  = 0;
    protected Point startPoint	= new Point();
    protected Point endPoint    = new Point();
    protected Point roundCenter	= new Point();

    protected float[] stepVector = new float[2];
    protected float stepX = 0;
    protected float stepY = 0;
    protected float posX  = 0;
    protected float posY  = 0;

    protected int startX = 0;
    protected int startY = 0;
    
    protected int offsetX = 0;
    protected int offsetY = 0;

    protected float	angleStep = 0;
    protected float	angle     = 0;
    protected int   roundAngle = 0;

    protected int rotateSpeed = 0;
    protected float heading = 0;
    /**
     * setRotating(false) clears this, and the followers then leave heading unchanged.
     */
    protected boolean rotating        = true;

    public void update() {}

    public void load(String pathname) {
    }

    public void setRotating(boolean r) {
	rotating = r;
    }

}
