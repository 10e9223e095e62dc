/*
 * Animated banner that starts disabled. Once running, each update first lowers offsetY with
 * growing speed until it is at or below 0. After that it moves posX right with the same
 * acceleration of 1.5 per frame. Only when both report done does it fade alpha up in steps of 25.
 * Rendering draws the imageId frame at posX, 130 above the bottom edge, and then the textureId
 * frame at a fixed spot with the current alpha.
 */
package unnamed;

public class SlideInScreen extends Container {	
	
	private int imageId;
	private float posX;
	private boolean slidingIn;
	private float speedX; // 이동 속도
	private float offsetY;
	private float speedY;
	
	private int textureId;
	private int alpha;
	
	private boolean finished = false;
		
	public SlideInScreen() {
		disable();
	}

	private void drawContent(Graphics graphics) {
		int height = GameEngine.getInstance().getHeight();
		FrameAnimation frameanimation = UiResources.alwaysGroup;
		if (slidingIn) {
			frameanimation.draw(graphics, imageId, posX, height - 130, 36);
		} else {
			frameanimation.draw(graphics, imageId, posX, height - 130, 40);
		}
		graphics.setAlpha(alpha);
		frameanimation.draw(graphics, textureId, 30.0F, 690.0F, 20);
	}

	private void onFinished() {
	}

	private boolean moveHorizontal() {
		boolean flag = true;
		if (slidingIn) {
			// Speed grows by 1.5 before it is added, so from rest posX gains 1.5, 3, 4.5 and so
			// on; on reaching 0 it snaps there and reports done.
			speedX += 1.5F;
			posX += speedX;
			if (posX >= 0.0F) {
				posX = 0.0F;
			} else {
				flag = false;
			}
		} else {
			int width = GameEngine.getInstance().getWidth();
			speedX += 1.5F;
			posX += speedX;
			if (posX >= width) {
				posX = width;
			} else {
				flag = false;
			}
		}
		return flag;
	}

	private int getLimit() {
		return 0;
	}

	private boolean reachedLimit() {
		return offsetY <= getLimit();
	}

	private boolean moveVertical() {
		boolean flag;
		if (reachedLimit()) {
			offsetY = getLimit();
			flag = true;
		} else {
			speedY += 1.5F;
			offsetY -= speedY;
			flag = false;
		}
		return flag;
	}

	private void increaseAlpha() {
		// Clamped at 255: from 0, ten steps reach 250 and the eleventh clamps 275 to 255.
		alpha += 25;
		if (alpha >= 255) {
			alpha = 255;
		}
	}

	private void animate() {
		// The && short-circuits, so horizontal movement starts only once moveVertical reports that
		// offsetY has settled at 0.
		if (moveVertical() && moveHorizontal()) {
			increaseAlpha();
		}
	}

	@Override
	public void update() {
		super.update();
		if (finished) {
			onFinished();
		} else {
			animate();
		}
	}

	public void onSelect(int i) {
	}

	@Override
	public void render(Graphics g) {
		super.render(g);
		drawContent(g);
	}

	@Override
	public boolean handleDrag(InputEvent ie) {
		if (!reachedLimit() || alpha > 150) {

		}
		return false;
	}
}
