package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates and destroys the window surface on the view's surface holder.
 */
public class EglWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

	public EglWindowSurfaceFactory(AccessMarker marker) {
	}

	/**
	 * Returns null when the native window cannot take a surface.
	 */
	public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config,
			Object nativeWindow) {
		EGLSurface result = null;
		try {
			result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
		} catch (IllegalArgumentException e) {
			DebugLog.logError("eglCreateWindowSurface " + e);
		}
		return result;
	}

	public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
		// The caller must have unbound the surface from any current context.
		egl.eglDestroySurface(display, surface);
	}
}
