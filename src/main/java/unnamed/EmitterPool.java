/*
 * Holds seven EmitterFactory pools, one per emitter type. Emitters find them again through
 * getPool(poolType) when they recycle. getInstance hands out one of two lazily built instances.
 * init must run on the instance in use, or getPool returns null.
 */
package unnamed;

public class EmitterPool {
	private static EmitterPool sharedInstance;
	private static EmitterPool localInstance;
	private EmitterFactory pool0;
	private EmitterFactory pool1;
	private EmitterFactory pool2;
	private EmitterFactory pool3;
	private EmitterFactory pool4;
	private EmitterFactory pool5;
	private EmitterFactory pool6;

	private EmitterPool() {
	}

	// a separate instance is used once the game config is initialized
	public static EmitterPool getInstance() {
		// The flag is read on every call, so once it turns true callers get the second instance,
		// and pools set up by init on the first are not reachable through it.
		if (GameConfig.initialized) {
			if (localInstance == null) {
				localInstance = new EmitterPool();
			}
			return localInstance;
		} else {
			if (sharedInstance == null) {
				sharedInstance = new EmitterPool();
			}
			return sharedInstance;
		}
	}

	/**
	 * Types outside 0 to 6, or any type before init, give null.
	 */
	public EmitterFactory getPool(int type) {
		switch (type) {
		case 0:
			return pool0;

		case 1:
			return pool1;

		case 2:
			return pool2;

		case 3:
			return pool3;

		case 4:
			return pool4;

		case 5:
			return pool5;

		case 6:
			return pool6;

		default:
			return null;
		}
	}

	/**
	 * Type 0 starts with 90 emitters and the rest with 60 each; calling init again replaces every
	 * pool with a new one.
	 */
	public void init(Container context) {
		pool0 = new EmitterFactory(context, 0, 90);
		pool1 = new EmitterFactory(context, 1, 60);
		pool2 = new EmitterFactory(context, 2, 60);
		pool3 = new EmitterFactory(context, 3, 60);
		pool4 = new EmitterFactory(context, 4, 60);
		pool5 = new EmitterFactory(context, 5, 60);
		pool6 = new EmitterFactory(context, 6, 60);
	}
}
