package unnamed;

/**
 * Key state as bit flags (see NDKKey). The activity presses and releases keys on the UI thread;
 * update() latches them once a frame on the render thread, where the screens read them.
 */
public class Input {

	/**
	 * keysDown is what is down now; pendingPressed and pendingReleased collect the changes since
	 * the last update, so a key pressed and released within one frame is still seen as pressed.
	 */
	private static int keysDown;
	/**
	 * Snapshot of keysDown taken at the previous update. A key counts as held only if it is down
	 * in both.
	 */
	private static int lastKeysDown;
	private static int pendingPressed;
	private static int pendingReleased;
	private static int pressedKeys;
	private static int heldKeys;
	private static int releasedKeys;

	/**
	 * key may carry several bits ORed together. The isKey* tests are true if any of those bits is
	 * set.
	 */
	public static synchronized void pressKey(int key) {
		keysDown |= key;
		pendingPressed |= key;
	}

	public static synchronized void releaseKey(int key) {
		keysDown &= ~key;
		// pendingPressed is not cleared here. A tap that starts and ends between two updates is
		// reported as pressed and released in the same frame and never as held.
		pendingReleased |= key;
	}

	/**
	 * A key is pressed in the frame it went down and held from the next frame on while it stays
	 * down.
	 */
	public static synchronized void update() {
		pressedKeys = pendingPressed;
		releasedKeys = pendingReleased;
		heldKeys = keysDown & lastKeysDown;
		lastKeysDown = keysDown;
		pendingPressed = 0;
		pendingReleased = 0;
	}

	public static synchronized boolean isKeyPressed(int key) {
		return (pressedKeys & key) != 0;
	}

	public static synchronized boolean isKeyHold(int key) {
		return (heldKeys & key) != 0;
	}

	public static synchronized boolean isKeyReleased(int key) {
		return (releasedKeys & key) != 0;
	}

	/**
	 * Drops all key state, so a handled key is not seen again by a later handler.
	 */
	public static synchronized void clearKeys() {
		keysDown = 0;
		lastKeysDown = 0;
		pendingPressed = 0;
		pendingReleased = 0;
		pressedKeys = 0;
		heldKeys = 0;
		releasedKeys = 0;
	}
}
