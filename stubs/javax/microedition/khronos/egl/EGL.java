// Stands in for the device's EGL (android-all's javax.microedition.khronos.egl.EGL), GUIDE fact 4.
package javax.microedition.khronos.egl;

public interface EGL {
}
