// Stands in for the device's GL (android-all's javax.microedition.khronos.opengles.GL10, whose hundreds of
// members a stand-in would have to implement): only the member that unnamed.RenderThreadManager calls, so the
// stand-in GL is one lambda (drawing is the ge-jni stand-in's).
package javax.microedition.khronos.opengles;

public interface GL10 extends GL {
    String glGetString(int name);
}
