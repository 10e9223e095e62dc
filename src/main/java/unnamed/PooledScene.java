package unnamed;

/**
 * Target for touch events.
 */
public interface PooledScene {

	/**
	 * The result does not stop ResourceCache from delivering the event to other listeners.
	 */
	boolean handleTouchDown(InputEvent inputEvent);

	boolean handleTouchMove(InputEvent inputEvent);

	boolean handleTouchUp(InputEvent inputEvent);

}
