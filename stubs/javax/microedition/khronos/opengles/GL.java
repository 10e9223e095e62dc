// Stands in for the device's GL (android-all's javax.microedition.khronos.opengles.GL), GUIDE fact 4.
package javax.microedition.khronos.opengles;

public interface GL {
}
