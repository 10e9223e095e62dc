/*
 * Feeds the press state machine with horizontal motion. An x smaller than on the last update
 * counts as below, a larger one as above, and each update then records the new x and steps the
 * animator.
 */
package unnamed;

public class HorizontalPressController extends PressStateMachine {
	private float lastX;

	public HorizontalPressController(Sprite body, int neutralFlag, int upFlag,
			int downFlag) {
		super(body, neutralFlag, upFlag, downFlag);
	}

	@Override
	protected boolean isBelowTarget() {
		return body.getX() < lastX;
	}

	@Override
	protected boolean isAboveTarget() {
		return lastX < body.getX();
	}

	@Override
	protected void onStateChanged() {
		lastX = body.getX();
		body.getAnimator().update();
	}

	public void snapshotPosition() {
		lastX = body.getX();
	}
}
