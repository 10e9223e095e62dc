/*
 * Base for animation controllers that compare a tracked value with its previous reading. A
 * subclass supplies the below and above tests and records the new reading in onStateChanged, which
 * update always calls last. A change of direction starts the matching one-shot action and then
 * ignores input for 3 updates. holdState queues what plays after a one-shot ends: neutral for 1
 * and 2, up after down for 4, and down after up for 3.
 */
package unnamed;

public abstract class PressStateMachine {
	protected int holdState = 0;
	protected int cooldown = 0;
	protected int lastState = -1;
	protected Sprite body;
	protected int neutralFlag;
	protected int upFlag;
	protected int downFlag;

	public PressStateMachine(Sprite body, int neutralFlag, int upFlag,
			int downFlag) {
		this.body = body;
		this.neutralFlag = neutralFlag;
		this.upFlag = upFlag;
		this.downFlag = downFlag;
	}

	protected abstract boolean isBelowTarget();

	protected abstract boolean isAboveTarget();

	protected abstract void onStateChanged();

	// Switches between the neutral, up and down actions as the tracked value changes
	public final void update() {
		FrameAnimator animator = body.getAnimator();
		if (cooldown > 0) {
			cooldown--;
		} else if (isBelowTarget()) {
			// lastState stops a direction that is already being shown from restarting its action
			// on every frame.
			if (lastState != 4) {
				lastState = 4;
				cooldown = 3;
				if (animator.isCurrentAction(neutralFlag)) {
					holdState = 0;
					animator.play(upFlag, 1);
				} else if (animator.isCurrentAction(upFlag)) {
					holdState = 0;
				} else if (animator.isCurrentAction(downFlag)) {
					holdState = 4;
					animator.setLoop(false);
					animator.setRepeat(1);
				}
			}
		} else if (isAboveTarget()) {
			if (lastState != 8) {
				lastState = 8;
				cooldown = 3;
				if (animator.isCurrentAction(neutralFlag)) {
					holdState = 0;
					animator.play(downFlag, 1);
				} else if (animator.isCurrentAction(downFlag)) {
					holdState = 0;
				} else if (animator.isCurrentAction(upFlag)) {
					holdState = 3;
					animator.setLoop(false);
					animator.setRepeat(1);
				}
			}
		} else if (lastState != 1) {
			lastState = 1;
			cooldown = 3;
			if (animator.isCurrentAction(upFlag)) {
				holdState = 1;
				animator.setLoop(false);
				animator.setRepeat(1);
			} else if (animator.isCurrentAction(downFlag)) {
				holdState = 2;
				animator.setLoop(false);
				animator.setRepeat(1);
			} else {
				holdState = 0;
				animator.play(neutralFlag, -1);
				animator.setLoop(true);
			}
		}

		// Follow-up actions start only once the sprite reports that its one-shot has finished.
		if (holdState == 1 || holdState == 2) {
			if (!body.isAnimationPlaying()) {
				animator.play(neutralFlag, -1);
				animator.setLoop(true);
			}
		} else if (holdState == 4) {
			if (animator.isCurrentAction(downFlag) && !body.isAnimationPlaying()) {
				animator.play(upFlag, 1);
				animator.setLoop(true);
			}
		} else if (holdState == 3 && animator.isCurrentAction(upFlag)
				&& !body.isAnimationPlaying()) {
			animator.play(downFlag, 1);
			animator.setLoop(true);
		}

		onStateChanged();
	}
}
