package unnamed;

/**
 * Both coordinates start at 0 and change only through setPosition.
 */
public class FloatPoint {

	private float x,y;

	public float getX() {
		return x;
	}

	public void setPosition(float x, float y) {
		this.x=x;
		this.y=y;
	}

	public float getY() {
		return y;
	}

}
