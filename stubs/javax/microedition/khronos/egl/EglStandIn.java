// Stands in for the device's EGL implementation (android-all's com.google.android.gles_jni.EGLImpl,
// whose natives Robolectric cannot load): every call succeeds; nothing is drawn.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Every call succeeds and nothing native is touched: initialize fills in version 1.4 and getError
 * always gives EGL_SUCCESS, unlike the platform, which reports the device's own.
 */
class EglStandIn implements EGL10 {
    /** The GL of every context: it names itself as the renderer. */
    private static final GL10 GL_INSTANCE = name -> "EGL/GL stand-in";

    /** A config has exactly the attributes it was chosen with (0 for any other). */
    private static final class Config extends EGLConfig {
        final int[] attribList;

        Config(int[] attribList) {
            this.attribList = attribList.clone();
        }
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return new EGLDisplay() { };
    }

    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        if (majorMinor != null) {
            majorMinor[0] = 1;
            majorMinor[1] = 4;
        }
        return true;
    }

    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize,
            int[] numConfig) {
        if (configs != null && configSize > 0) {
            configs[0] = new Config(attribList);
        }
        // One config always results, whatever was asked for; the platform counts only matching
        // configs.
        numConfig[0] = 1;
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        int[] list = ((Config) config).attribList;
        value[0] = 0;
        for (int i = 0; i + 1 < list.length && list[i] != EGL_NONE; i += 2) {
            if (list[i] == attribute) {
                value[0] = list[i + 1];
            }
        }
        return true;
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext,
            int[] attribList) {
        return new EGLContext() {
            public GL getGL() {
                return GL_INSTANCE;
            }
        };
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow,
            int[] attribList) {
        return new EGLSurface() { };
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        return true;
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public int eglGetError() {
        return EGL_SUCCESS;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }
}
