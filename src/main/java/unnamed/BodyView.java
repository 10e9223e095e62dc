package unnamed;

public class BodyView extends Enemy {
	private ElementGroup animator3;

	@Override
	public void loadData(Object defObj) {
		GroupEnemyDef def = (GroupEnemyDef) defObj;
		animator3 = new ElementGroup(BossPartFactory.getInstance(), def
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

		if (controller2 != null) {
			controller2.update();
		}

		animator3.updateElements();
		// The body element's frame follows the integer part of depth, so a depth of 2.7 shows
		// frame 2.
		Element element = animator3.findElement("body");
		if (element != null) {
			element.setFrame((int) depth);
		}
		// Elements are positioned after their own update so this tick's animation draws at the
		// current enemy position.
		animator3.moveElements(getX(), getY());
	}

	@Override
	public void render(Graphics g) {
		animator3.drawElements(g, 0.0f, 0.0f);
	}
}
