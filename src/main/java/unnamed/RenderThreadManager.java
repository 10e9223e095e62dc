/*
 * Coordinates render threads over one monitor. A thread acquires ownership before starting EGL and
 * releases it on teardown. A one-time check of memoryUsage and the GL renderer string sets the
 * unsupported flag that acquireOwner and isSupported consult.
 */
package unnamed;

import javax.microedition.khronos.opengles.GL10;

/**
 * Render thread manager
 */
public class RenderThreadManager {
	private static String tag = "GLThreadManager";

	private boolean memoryChecked;
	private int memoryUsage;
	private RenderThread currentOwner;
	private boolean rendererQueried;
	private boolean unsupported;

	private RenderThreadManager() {
	}

	public RenderThreadManager(AccessMarker marker) {
		this();
	}

	/**
	 * Runs only once, and marks the configuration unsupported when memoryUsage is at least 131072
	 * (128 * 1024).
	 */
	private void checkMemory() {
		if (memoryChecked) {
			return;
		}
		if (memoryUsage >= 128 * 1024) {
			unsupported = true;
		}
		memoryChecked = true;
	}

	public synchronized void onThreadExited(RenderThread thread) {
		thread.exited = true;
		if (currentOwner == thread) {
			currentOwner = null;
		}
		notifyAll();
	}

	public synchronized void queryRenderer(GL10 gl) {
		if (!rendererQueried) {
			checkMemory();
			if (memoryUsage < (128 * 1024)) {
				String renderer = gl.glGetString(GL10.GL_RENDERER);
				// Only a renderer string starting with exactly this prefix counts as supported.
				if (renderer.startsWith("Q3Dimension MSM7500 ")) {
					unsupported = false;
				} else {
					unsupported = true;
				}
				notifyAll();
			}
			rendererQueried = true;
		}
	}
	
	public synchronized boolean canRender() {
		return true;
	}

	public synchronized boolean isSupported() {
		checkMemory();
		return !unsupported;
	}

    /**
     * Not synchronized itself, yet notifyAll needs the monitor, so callers must hold this object's
     * lock as RenderThread does. When another thread owns EGL it fails, except when unsupported,
     * where it returns true without taking ownership.
     */
    public boolean acquireOwner(RenderThread thread) {
		boolean success = true;
		if (currentOwner == thread || currentOwner == null) {
			currentOwner = thread;
			notifyAll();
		} else {
			checkMemory();
			if (!unsupported) {
				success = false;
			}
		}
		return success;
	}

	public void releaseOwner(RenderThread thread) {
		if (currentOwner == thread) {
			currentOwner = null;
		}
		notifyAll();
	}

}
