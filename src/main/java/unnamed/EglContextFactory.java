/*
 * Creates and destroys EGL contexts for an NDKSurfaceView, reading the client version from the
 * view each time a context is made.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import gameengine.jvhe.unifyplatform.ndk.NDKSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates the context for the view's client version; version 0 gives the default (OpenGL ES 1)
 * context.
 */
public class EglContextFactory implements GLSurfaceView.EGLContextFactory {
	/**
	 * EGL attribute key for the client API version of a new context.
	 */
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

	final NDKSurfaceView surfaceView;

	public EglContextFactory(NDKSurfaceView surfaceView, AccessMarker marker) {
		this.surfaceView = surfaceView;
	}

	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
		int version = NDKSurfaceView.getEGLContextClientVersion(surfaceView);
		int[] attribList = { EGL_CONTEXT_CLIENT_VERSION, version, EGL10.EGL_NONE };
		// For version 2 the list is {key, 2, EGL_NONE}; EGL_NO_CONTEXT means the new context
		// shares objects with no other context.
		return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
				version != 0 ? attribList : null);
	}

	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		egl.eglDestroyContext(display, context);
	}
}
