package unnamed;

import android.view.SurfaceHolder;

import gameengine.jvhe.unifyplatform.ndk.NDKSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * Owns the EGL display, context and window surface of one render thread. The config chooser and
 * the two factories are the view's.
 */
public class EglHelper {
	final NDKSurfaceView surfaceView;
	private EGL10 egl;
	private EGLDisplay eglDisplay;
	private EGLSurface eglSurface;
	private EGLConfig eglConfig;
	private EGLContext eglContext;

	public EglHelper(NDKSurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	/**
	 * Initializes the display and creates the context. Failures throw a RuntimeException.
	 */
	public void start() {
		egl = (EGL10) EGLContext.getEGL();
		eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
			throw new RuntimeException("eglGetDisplay failed");
		}
		int[] version = new int[2];
		if (!egl.eglInitialize(eglDisplay, version)) {
			throw new RuntimeException("eglInitialize failed");
		}
		// The chosen config is kept and reused for every window surface.
		eglConfig = NDKSurfaceView.getEGLConfigChooser(surfaceView).chooseConfig(egl, eglDisplay);
		eglContext = NDKSurfaceView.getEGLContextFactory(surfaceView).createContext(egl, eglDisplay, eglConfig);
		if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
			// Cleared so finish does not try to destroy an invalid context.
			eglContext = null;
			throw new RuntimeException("createContext failed: " + egl.eglGetError());
		}
		// No surface exists until createSurface runs.
		eglSurface = null;
	}

	/**
	 * Replaces any earlier surface with one on the holder and makes the context current on it.
	 * Returns null when no surface can be made.
	 */
	public GL createSurface(SurfaceHolder holder) {
		if (egl == null || eglContext == null) {
			throw new RuntimeException("egl not initialized");
		}
		// Unbinds and frees any earlier surface before the new one is made.
		destroySurface();
		eglSurface = NDKSurfaceView.getEGLWindowSurfaceFactory(surfaceView).createWindowSurface(egl,
				eglDisplay, eglConfig, holder);
		if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
			// Cleared on failure so destroySurface has nothing to free.
			eglSurface = null;
			return null;
		}
		if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
			throw new RuntimeException("eglMakeCurrent failed: " + egl.eglGetError());
		}
		return eglContext.getGL();
	}

	/**
	 * False only when the context was lost and EGL has to be set up again.
	 */
	public boolean swap() {
		if (!egl.eglSwapBuffers(eglDisplay, eglSurface)) {
			// Any error other than a lost context still returns true.
			return egl.eglGetError() != EGL11.EGL_CONTEXT_LOST;
		}
		return true;
	}

	public void destroySurface() {
		if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
			// The context is unbound first because the surface may be current.
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_CONTEXT);
			NDKSurfaceView.getEGLWindowSurfaceFactory(surfaceView).destroySurface(egl, eglDisplay, eglSurface);
			eglSurface = null;
		}
	}

	public void finish() {
		// Surfaces are not freed here; call destroySurface before finish.
		if (eglContext != null) {
			NDKSurfaceView.getEGLContextFactory(surfaceView).destroyContext(egl, eglDisplay, eglContext);
			eglContext = null;
		}
		if (eglDisplay != null) {
			// Terminated after the context, since destroying the context needs the display.
			egl.eglTerminate(eglDisplay);
			eglDisplay = null;
		}
	}
}
