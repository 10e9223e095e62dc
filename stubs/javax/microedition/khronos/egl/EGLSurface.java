// Stands in for the device's EGL (android-all's javax.microedition.khronos.egl.EGLSurface): android-all's own reaches natives that Robolectric cannot load.
package javax.microedition.khronos.egl;

public abstract class EGLSurface {
}
