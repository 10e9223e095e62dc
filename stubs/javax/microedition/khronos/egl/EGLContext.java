// Stands in for the device's EGL (android-all's javax.microedition.khronos.egl.EGLContext): android-all's own reaches natives that Robolectric cannot load;
// getEGL() gives the plain stand-in EglStandIn instead of the native com.google.android.gles_jni one.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = new EglStandIn();

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
