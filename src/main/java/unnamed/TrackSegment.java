package unnamed;

/**
 * One segment of a track file: a "line" child is a straight segment from start to end, a "round"
 * child an arc around a center, with arcStart as its radius, angle as its start angle and
 * direction as its signed sweep, both in degrees.
 */
public class TrackSegment {
	private int id;
	private String type;
	private int repeat;
	private int startX;
	private int startY;
	private int endX;
	private int endY;
	private int centerX;
	private int centerY;
	private int arcStart;
	private int angle;
	private int direction;

	/**
	 * The type comes from the tag name, where a "line" is a "straight" segment.
	 */
	public void load(ConfigNode css) {
		type = css.getName().equals("line") ? "straight" : css.getName();
		id = Parsers.parseInt(css.getAttribute("id"));
		repeat = Parsers.parseInt(css.getAttribute("repeat"));
		startX = Parsers.parseInt(css.getAttribute("start_x"));
		startY = Parsers.parseInt(css.getAttribute("start_y"));
		endX = Parsers.parseInt(css.getAttribute("end_x"));
		endY = Parsers.parseInt(css.getAttribute("end_y"));
		centerX = Parsers.parseInt(css.getAttribute("center_x"));
		centerY = Parsers.parseInt(css.getAttribute("center_y"));
		arcStart = Parsers.parseInt(css.getAttribute("arc_start"));
		angle = Parsers.parseInt(css.getAttribute("angle"));
		direction = Parsers.parseInt(css.getAttribute("direction"));
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public int getRepeat() {
		return repeat;
	}

	public int getStartX() {
		return startX;
	}

	public int getStartY() {
		return startY;
	}

	public int getEndX() {
		return endX;
	}

	public int getEndY() {
		return endY;
	}

	public int getCenterX() {
		return centerX;
	}

	public int getCenterY() {
		return centerY;
	}

	public int getArcStart() {
		return arcStart;
	}

	public int getAngle() {
		return angle;
	}

	public int getDirection() {
		return direction;
	}
}
