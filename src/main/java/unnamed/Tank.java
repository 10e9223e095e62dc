/*
 * Enemy drawn as a group of boss parts. Each update advances its track path, sets the "body"
 * part's frame to the depth truncated to an int, and moves every part to the tank's position.
 * loadData leaves it disabled until something enables it.
 */
package unnamed;

public class Tank extends Enemy {
	private ElementGroup elementGroup;

	@Override
	public void loadData(Object defObj) {
		TankDef def = (TankDef) defObj;
		elementGroup = new ElementGroup(BossPartFactory.getInstance(), def
				.getAnimationGroupId());
		moveSpeed = def.getSpeed();
		disable();
	}

	@Override
	public void destroy() {
	}

	@Override
	public void update() {
		super.update();

		if (trackPath != null) {
			trackPath.update();
		}

		elementGroup.updateElements();
		Element element = elementGroup.findElement("body");
		if (element != null) {
			element.setFrame((int) depth);
		}
		elementGroup.moveElements(getX(), getY());
	}

	@Override
	public void render(Graphics g) {
		elementGroup.drawElements(g, 0.0f, 0.0f);
	}
}
