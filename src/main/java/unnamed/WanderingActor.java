/*
 * A sprite that, while its active rectangle overlaps the camera view, drifts down by a fixed
 * random step and spins its depth value. render passes that depth value to renderScaled.
 */
package unnamed;

public class WanderingActor extends Sprite {

	/**
	 * Each step is between 1 and 10, except when nextInt returns Integer.MIN_VALUE: Math.abs
	 * leaves that value negative and the step becomes -7. stepX moves Y, while stepY changes
	 * depth.
	 */
	int stepX = Math.abs(Randoms.random.nextInt()) % 10 + 1;
	int stepY = Math.abs(Randoms.random.nextInt()) % 10 + 1;
	private boolean clockwise = Randoms.random.nextBoolean();

	public WanderingActor() {
	}

	public void update() {
		super.update();

		Camera camera = GameController.getInstance().getStage().getViewport();
		if (camera != null) {
			short[] activeRect = getCoordinates(2, 0);
			if (activeRect != null) {
				float cameraX = camera.getX();
				float cameraY = camera.getY();
				float screenWidth = GameEngine.getInstance().getWidth();
				float screenHeight = GameEngine.getInstance().getHeight();
				boolean intersect = Collision.intersectsRects(getX()
						+ activeRect[0], getY()
						+ activeRect[1], activeRect[2], activeRect[3],
						cameraX, cameraY, screenWidth, screenHeight);
				if (intersect) {
					setY(getY() + stepX);
					if (clockwise) {
						// Depth wraps around. Clockwise, it resets to 0 once it reaches 360, so
						// 355 plus a step of 7 becomes 0. Counterclockwise, it jumps to 360 once
						// it reaches 0.
						depth += stepY;
						if (depth >= 360.0F) {
							depth = 0.0F;
						}
					} else {
						depth -= stepY;
						if (depth <= 0.0F) {
							depth = 360.0F;
						}
					}
				}
			}
		}
	}

	public void render(Graphics graphics) {
		super.renderScaled(graphics, depth);
	}
}
