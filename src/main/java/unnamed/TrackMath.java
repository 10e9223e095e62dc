package unnamed;

public class TrackMath {
    /**
     * Converts speed along an arc to degrees per frame: speed·180/(π·r), e.g. speed 5, radius 50
     * gives about 5.7 degrees.
     */
    public static float degreesPerStep(float speed, float r) {
		float calcSpeed = (speed * 180);
		float circumference = 3.1415927F * r;
		float step = calcSpeed / circumference;
		return step;
    }
	
    /**
     * Returns per-frame (dx, dy) of length speed from start toward end; atan only covers ±90
     * degrees, so signs are fixed by quadrant.
     */
    public static float[] stepVector(Point start, Point end, float speed) {
        float[] vec = new float[2];	
        float ang = 0;
		
        // find the angle of incline between the two points
        if (end.getX() == start.getX()) { // vertical line (90deg)
            ang = 1.57079637F; // 90 deg in rad
        } else {
            // formula is (deltaY/deltaX) 
            ang = (float) Math.atan((end.getY() - start.getY()) / (end.getX() - start.getX()));
        }
		
        // Horizontal lines give atan 0, so cos is 1 and only the sign sets direction.
        if (end.getY() == start.getY()) { // horizontal line 
            if (end.getX() < start.getX()) { // (180 deg)
                vec[0] = -((float) (speed * Math.cos((ang)))); // subtract to move direction
            } else { // (0 deg)
                vec[0] = (float) (speed * Math.cos(ang)); // add to move direction
            }
            vec[1] = 0;
        } else if (end.getX() == start.getX()) { // vertical line 
            vec[0] = 0;
            if (end.getY() < start.getY()) { // 270deg
                vec[1] = -((float) (speed * Math.sin((ang))));
            } else { // 90deg
                vec[1] = (float) (speed * Math.sin(ang));
            }
        } else if (end.getX() > start.getX() && end.getY() < start.getY()) {
            vec[0] = (float) (speed * Math.cos(ang));
            vec[1] = (float) (speed * Math.sin(ang));
        } else if (end.getX() < start.getX() && end.getY() < start.getY()) {
            // Left quadrants: atan points the wrong way along x, so the x component is negated.
            vec[0] = -((float) (speed * Math.cos(ang))); // subtract to move direction
            vec[1] = -((float) (speed * Math.sin(ang))); // subtract to move direction
        } else if (end.getX() < start.getX() && end.getY() > start.getY()) {
            vec[0] = -((float) (speed * Math.cos(ang))); // subtract to move direction
            vec[1] = -((float) (speed * Math.sin(ang))); // atan is negative here
        } else if (end.getX() > start.getX() && end.getY() > start.getY()) {
            vec[0] = (float) (speed * Math.cos(ang));
            vec[1] = (float) (speed * Math.sin(ang));
        } else {
            vec[0] = (float) (speed * Math.sin(ang));
            vec[1] = (float) (speed * Math.cos(ang));
        }
        return vec;
    }

    /**
     * Point on the line at the given x; a vertical line returns start y.
     */
    public static float yAtX(Point start, Point end, float x) {
        float y;
        if (end.getX() == start.getX()) {
            return start.getY();
        } else {
            y = (x - start.getX()) * (end.getY() - start.getY()) / (end.getX() - start.getX()) + start.getY();
            return y;
        }
    }
};
