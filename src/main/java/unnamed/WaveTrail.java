/*
 * Wingman that follows its target 60 less on y while waitTimer is 0 and sways sideways. Its offset
 * moves by 3 each frame and bounces between 0 and the limit. x is mirrored by direction: moving
 * right with offset 20 gives the target's x minus 20.
 */
package unnamed;

public class WaveTrail extends Wingman {
	private static int SPEED = 3;
	private boolean movingRight;
	private boolean reversing;
	private int offset;

	@Override
	public void update() {
		super.update();
		if (waitTimer == 0) {
			setY(target.getY() + -60.0f);
		}
		oscillate(80);
		if (movingRight) {
			setX(target.getX() - 40.0f + offset);
		} else {
			setX(target.getX() + 40.0f - offset);
		}
	}

	public void setDirection(boolean right) {
		movingRight = right;
	}

	public void oscillate(int limit) {
		if (reversing) {
			offset += SPEED;
			if (offset > limit) {
				offset = limit;
				reversing = false;
			}
		} else {
			offset -= SPEED;
			if (offset < 0) {
				offset = 0;
				reversing = true;
			}
		}
	}

	@Override
	public void setZ(float z) {
		super.setZ(z);
	}
}
