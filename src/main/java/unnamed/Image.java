package unnamed;

/**
 * An image loaded as a texture. Images are made by ImageLoader.
 */
public abstract class Image
{
    public abstract int getTextureId();
    public abstract int getWidth();
    public abstract int getHeight();
    /**
     * ImageLoader.clear calls this on every cached image.
     */
    public abstract void free();
    public abstract Graphics getGraphics();
}
