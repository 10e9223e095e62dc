/*
 * Wraps a native texture loaded from a PNG, with a quad of texture coordinates and vertices that
 * NDKGraphics hands to native draw calls. The static block runs setJNIEnv once when the class
 * loads, before any texture is loaded.
 */
package gameengine.jvhe.unifyplatform.ndk;

import unnamed.Graphics;
import unnamed.Image;

public class NDKImage extends Image {

    static {
        setJNIEnv();
    }
    
    private static final String ASSETS_PATH = "assets/";

    private int textureId;
    private float[] coordinates = new float[8];
    private float[] vertices = new float[8];
    private int width;
    private int height;

    public NDKImage(String filename) {
        // A leading slash maps into the assets folder, so /img/a.png becomes assets/img/a.png;
        // other names pass through unchanged.
        if (filename.startsWith("/")) {
            filename = ASSETS_PATH + filename.substring(1);
        }
        textureId = loadTextureFromPNG(filename);
        System.out.println("textureId==="+textureId);
        initGeometry();
    }

    public void createTexture() {
    }

    private void initGeometry() {
        // Corners in order (0,1), (1,1), (0,0), (1,0); the vertices below list the same corners.
        coordinates[0] = 0f;
        coordinates[1] = 1f;
        coordinates[2] = 1f;
        coordinates[3] = 1f;
        coordinates[4] = 0f;
        coordinates[5] = 0f;
        coordinates[6] = 1f;
        coordinates[7] = 0f;
        
        // Quad spans x from 0 to width and y from -height to 0, read from the width and height
        // fields as they are when this runs.
        float y = -height;
        vertices[0] = 0f;
        vertices[1] = y;
        vertices[2] = width+0;
        vertices[3] = y;
        vertices[4] = 0f;
        vertices[5] = height+y;
        vertices[6] = width+0;
        vertices[7] = y+height;
    }

    /**
     * 获取纹理ID
     */
    @Override
    public int getTextureId() {
        return textureId;
    }

    public float[] getCoordinates() {
        return coordinates;
    }

    public float[] getVertices() {
        return vertices;
    }
    
    public void setWidth(int width) {
    	this.width = width;
    }
    
    public void setHeight(int height) {
    	this.height =height;
    }
    
    @Override
    public int getWidth() {
    	return width;
    }
    
    @Override
    public int getHeight() {
    	return height;
    }

    public native int loadTextureFromPNG(String filename);//加载PNG图片
    public native int loadTextureFromRLE(String filename);//加载RLE图片

    public static native void setJNIEnv();
    
    public native void free(int textureId);
    
    @Override
    public void free() {
    	// Releases the native texture by id; the object keeps the id afterward.
    	free(textureId);
    }

	@Override
	public Graphics getGraphics() {
		return null;
	}
}
