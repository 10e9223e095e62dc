package unnamed;

/**
 * Holds a shared instance and its listener.
 */
public abstract class InstanceHolder {

	private static InstanceHolder instance;

	/**
	 * Subclasses read this; setListener replaces any earlier listener.
	 */
	protected Callback listener;

	public static InstanceHolder getInstance() {
		if (instance == null)
			instance = null;
		return instance;
	}

	public void setListener(Callback listener) {
		this.listener = listener;
	}

}
