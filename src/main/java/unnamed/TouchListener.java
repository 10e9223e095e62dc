package unnamed;

/**
 * Target for touch events: handlePress gets a touch down, handleRelease a move and handleDrag an
 * up, as in the screens.
 */
public interface TouchListener {

	/**
	 * The result does not stop TouchInputManager from delivering the event to other listeners.
	 */
	boolean handlePress(InputEvent inputEvent);

	/**
	 * Receives move events (kind 1).
	 */
	boolean handleRelease(InputEvent inputEvent);

	/**
	 * Receives up events (kind 2).
	 */
	boolean handleDrag(InputEvent inputEvent);

}
