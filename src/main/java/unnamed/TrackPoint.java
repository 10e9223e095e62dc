package unnamed;

/**
 * Both coordinates start at 0 and change only through set.
 */
public class TrackPoint {

	private float x,y;

	public float getX() {
		return x;
	}

	/**
	 * Both coordinates are set together; neither has a setter of its own.
	 */
	public void set(float x, float y) {
		this.x=x;
		this.y=y;
	}

	public float getY() {
		return y;
	}

}
