/*
 * Drives the press state machine from the owner's depth. The target starts at the constructor
 * value and becomes the current depth after every update, so each later update compares against
 * the previous reading.
 */
package unnamed;

public class VerticalPressController extends PressStateMachine {
	private Enemy owner;
	private float target;

	public VerticalPressController(Enemy owner, int neutralFlag, int upFlag,
			int downFlag, float target) {
		super(owner, neutralFlag, upFlag, downFlag);
		this.owner = owner;
		this.target = target;
	}

	@Override
	protected boolean isBelowTarget() {
		return owner.getDepth() < target;
	}

	@Override
	protected boolean isAboveTarget() {
		return target < owner.getDepth();
	}

	@Override
	protected void onStateChanged() {
		target = owner.getDepth();
		body.getAnimator().update();
	}
}
