/*
 * Single-point touch record reused by TouchInputManager. A pointerId of -1 marks it free, and
 * setData copies coordinates into its own Vector3, so later changes to the caller's arrays do not
 * affect it.
 */
package unnamed;

public class InputEvent {

	public InputEvent() {
		for (int i = 0; i < this.points.length; i++) {
			this.points[i] = new Vector3();
		}
		this.setData(-1, null, null, 0);
	}

	private int pointerId;
	private Vector3[] points = new Vector3[1];
	private int pointCount = 0;

	public int getPointerId() {
		return pointerId;
	}

	/**
	 * Returns the one stored point for any index up to pointCount, and null above it.
	 */
	public Vector3 getPoint(int index) {
		return index > pointCount ? null : points[0];
	}

	public void setData(int pointerId, Vector3[] points, Vector3[] previousPoints,
			int pointCount) {
		this.pointerId = pointerId;
		// With pointCount 0 or less only the id changes, and the old point and count stay. Larger
		// counts are clamped to the single slot, for example 3 becomes 1.
		if (pointCount > 0) {
			this.pointCount =
                    pointCount >
                            1 ?
                            1 :
                            pointCount;

			for (int i = 0; i < this.pointCount; i++) {
				this.points[i].setX(points[i].getX());
				this.points[i].setY(points[i].getY());
			}
		}
	}

	public int getPointCount() {
		return pointCount;
	}

}
