// Stands in for the device's GL (android-all's javax.microedition.khronos.opengles.GL): android-all's own reaches natives that Robolectric cannot load.
package javax.microedition.khronos.opengles;

public interface GL {
}
