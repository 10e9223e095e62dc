/*
 * Holds one movement target read from a config node: destination coordinates, an hp percentage and
 * a move type code.
 */
package unnamed;

public class MoveTarget {
	private int id;
	private int destinationX;
	private int destinationY;
	private int hpPercent;
	private int moveType;

	/**
	 * Maps move_type names to codes, with vup as 3 and vdown as 4. An unknown or null name leaves
	 * the code unchanged, which is 0 on a fresh object, the same code as translation.
	 */
	private void setMoveType(String type) {
		if ("none".equals(type)) {
			moveType = -1;
		} else if ("translation".equals(type)) {
			moveType = 0;
		} else if ("triangle".equals(type)) {
			moveType = 1;
		} else if ("diamond".equals(type)) {
			moveType = 2;
		} else if ("vdown".equals(type)) {
			moveType = 4;
		} else if ("vup".equals(type)) {
			moveType = 3;
		}
	}

	public int getDestinationX() {
		return destinationX;
	}

	public void loadFromXml(ConfigNode node) {
		String idText = node.getAttribute("id");
		// An empty attribute is skipped and keeps the field's current value, 0 on a fresh object.
		if (!"".equals(idText)) {
			id = Parsers.parseInt(idText);
		}
		String destXText = node.getAttribute("destination_x");
		if (!"".equals(destXText)) {
			destinationX = Parsers.parseInt(destXText);
		}
		String destYText = node.getAttribute("destination_y");
		if (!"".equals(destYText)) {
			destinationY = Parsers.parseInt(destYText);
		}
		String hpText = node.getAttribute("hp_percent");
		if (!"".equals(hpText)) {
			hpPercent = Parsers.parseInt(hpText);
		}
		setMoveType(node.getAttribute("move_type"));
	}

	public int getDestinationY() {
		return destinationY;
	}

	public int getHpPercent() {
		return hpPercent;
	}

	public int getMoveType() {
		return moveType;
	}
}
