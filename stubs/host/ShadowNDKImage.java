// Stands in for the native renderer "ge-jni" (NDKImage's texture load). Every other native of
// gameengine.jvhe.unifyplatform.ndk is an instrumented no-op (robolectric.properties).
package host;

import gameengine.jvhe.unifyplatform.ndk.NDKImage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Loads no pixels: reads the PNG's size from its IHDR chunk and hands it back to the image. */
@Implements(NDKImage.class)
public class ShadowNDKImage {
    private static int lastTextureId;

    @RealObject
    private NDKImage image;

    /** The name is APK-relative ("assets/a.png"); the asset manager takes it without "assets/". */
    @Implementation
    protected int loadTextureFromPNG(String filename) {
        String name = filename.startsWith("assets/") ? filename.substring(7) : filename;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            DataInputStream data = new DataInputStream(in);
            // 8-byte signature, 4-byte chunk length, "IHDR", then width and height (big-endian).
            data.skipBytes(16);
            image.setWidth(data.readInt());
            image.setHeight(data.readInt());
            return ++lastTextureId;
        } catch (IOException e) {
            System.err.println("ge-jni stand-in: no image " + filename);
            return 0;
        }
    }
}
