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
	public void load(ConfigNode node) {
		// Any other tag keeps its own name as the type, so a "round" tag gives "round" and an
		// unknown tag passes through unchanged.
		type = node.getName().equals("line") ? "straight" : node.getName();
		// Every attribute is parsed for both kinds. Fields that do not apply to this type still
		// hold whatever parseInt gives for the missing attribute.
		id = Parsers.parseInt(node.getAttribute("id"));
		repeat = Parsers.parseInt(node.getAttribute("repeat"));
		startX = Parsers.parseInt(node.getAttribute("start_x"));
		startY = Parsers.parseInt(node.getAttribute("start_y"));
		endX = Parsers.parseInt(node.getAttribute("end_x"));
		endY = Parsers.parseInt(node.getAttribute("end_y"));
		centerX = Parsers.parseInt(node.getAttribute("center_x"));
		centerY = Parsers.parseInt(node.getAttribute("center_y"));
		arcStart = Parsers.parseInt(node.getAttribute("arc_start"));
		angle = Parsers.parseInt(node.getAttribute("angle"));
		// Kept signed as read and not normalized to any range.
		direction = Parsers.parseInt(node.getAttribute("direction"));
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
