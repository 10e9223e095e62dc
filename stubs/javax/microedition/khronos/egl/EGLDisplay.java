// Stands in for the device's EGL (android-all's javax.microedition.khronos.egl.EGLDisplay), GUIDE fact 4.
package javax.microedition.khronos.egl;

public abstract class EGLDisplay {
}
