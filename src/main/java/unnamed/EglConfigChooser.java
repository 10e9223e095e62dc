/*
 * Builds an EGL attribute list from the requested sizes, adds an OpenGL ES 2 renderable-type entry
 * when the view's client version is 2, and then picks a config. chooseConfig queries EGL twice,
 * first for the count and then for the configs themselves. It takes the first returned config that
 * has enough depth and stencil bits and exactly the requested color and alpha sizes. It throws
 * IllegalArgumentException when either query fails or no config fits.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import gameengine.jvhe.unifyplatform.ndk.NDKSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses a config with exactly the given red, green, blue and alpha sizes and at least the given
 * depth and stencil sizes.
 */
public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
	/**
	 * Bit value for OpenGL ES 2 in the EGL_RENDERABLE_TYPE attribute.
	 */
	private static final int EGL_OPENGL_ES2_BIT = 4;

	final NDKSurfaceView surfaceView;
	private int[] configSpec;
	/**
	 * One-element buffer reused by findConfigAttrib for every attribute query instead of a new
	 * array per call.
	 */
	private int[] value = new int[1];
	protected int redSize;
	protected int greenSize;
	protected int blueSize;
	protected int alphaSize;
	protected int depthSize;
	protected int stencilSize;

	public EglConfigChooser(NDKSurfaceView surfaceView, int redSize, int greenSize, int blueSize,
			int alphaSize, int depthSize, int stencilSize) {
		this.surfaceView = surfaceView;
		this.redSize = redSize;
		this.greenSize = greenSize;
		this.blueSize = blueSize;
		this.alphaSize = alphaSize;
		this.depthSize = depthSize;
		this.stencilSize = stencilSize;
		// Pairs of attribute and value, ended by EGL_NONE; EGL treats these color sizes as
		// minimums, which is why chooseConfig checks the exact sizes itself.
		int[] spec = { EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize,
				EGL10.EGL_BLUE_SIZE, blueSize, EGL10.EGL_ALPHA_SIZE, alphaSize,
				EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize, EGL10.EGL_NONE };
		this.configSpec = filterConfigSpec(spec);
	}

	/**
	 * An OpenGL ES 2 view asks for ES 2 renderable configs only.
	 */
	private int[] filterConfigSpec(int[] spec) {
		if (NDKSurfaceView.getEGLContextClientVersion(surfaceView) != 2) {
			return spec;
		}
		// The spec has 13 entries, six pairs plus EGL_NONE; copying len - 1 = 12 entries drops the
		// terminator, the new pair fills slots 12 and 13, and EGL_NONE goes in slot 14, for 15
		// entries.
		int len = spec.length;
		int[] newSpec = new int[len + 2];
		System.arraycopy(spec, 0, newSpec, 0, len - 1);
		newSpec[len - 1] = EGL10.EGL_RENDERABLE_TYPE;
		newSpec[len] = EGL_OPENGL_ES2_BIT;
		newSpec[len + 1] = EGL10.EGL_NONE;
		return newSpec;
	}

	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] numConfig = new int[1];
		// This first call passes a null array of size 0 only to learn how many configs match.
		if (!egl.eglChooseConfig(display, configSpec, null, 0, numConfig)) {
			throw new IllegalArgumentException("eglChooseConfig failed");
		}
		int numConfigs = numConfig[0];
		if (numConfigs <= 0) {
			throw new IllegalArgumentException("No configs match configSpec");
		}
		EGLConfig[] configs = new EGLConfig[numConfigs];
		// The second call fills an array sized from that count.
		if (!egl.eglChooseConfig(display, configSpec, configs, numConfigs, numConfig)) {
			throw new IllegalArgumentException("eglChooseConfig#2 failed");
		}
		for (int i = 0; i < numConfigs; i++) {
			EGLConfig config = configs[i];
			// A failed query reads as 0, so such a config passes only when the requested size is
			// 0.
			int d = findConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
			int s = findConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
			if ((d >= depthSize) && (s >= stencilSize)) {
				int r = findConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
				int g = findConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
				int b = findConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
				int a = findConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
				// A config with more color bits than asked is skipped, and the first fit in EGL's
				// order wins.
				if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
					return config;
				}
			}
		}
		throw new IllegalArgumentException("No config chosen");
	}

	private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute,
			int defaultValue) {
		// Returns the buffer's value only when the query succeeds, otherwise the given default.
		if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
			return value[0];
		}
		return defaultValue;
	}
}
