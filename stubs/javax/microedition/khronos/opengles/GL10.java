// Stands in for the device's GL (android-all's javax.microedition.khronos.opengles.GL10): android-all's own reaches natives that Robolectric cannot load;
// only the member that unnamed.RenderThreadManager calls (drawing is the ge-jni stand-in's).
package javax.microedition.khronos.opengles;

public interface GL10 extends GL {
    String glGetString(int name);
}
