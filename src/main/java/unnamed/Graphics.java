/*
 * Abstract drawing API whose create() always returns an NDKGraphics. It keeps the transform state
 * (scale, scale increase, translation, angle) and the clip rectangle as protected fields that
 * subclasses read and change. It also keeps one Stack for each value that push and pop save. The
 * drawing methods are all abstract; their overloads differ mainly in whether they take an explicit
 * color or alpha and in how an image is placed, sized, flipped or rotated.
 */
package unnamed;

import gameengine.jvhe.unifyplatform.ndk.NDKGraphics;

import java.util.Stack;

/**
 * Drawing surface the game renders into. The translation, scale, angle and clip kept here are
 * saved and restored by the subclass's push() and pop(); the clip is in design coordinates,
 * relative to the translation current when it was set.
 */
public abstract class Graphics
{
    /**
     * Both start at 1, so drawing is unscaled until a subclass changes them.
     */
    protected float xScale = 1f;
    protected float yScale = 1f;
    protected float m_xScale_increase = 1f;
    protected float m_yScale_increase = 1f;
    /**
     * The clip fields start at zero and are filled by setClip or fullScreenClip.
     */
    protected float clipX;
    protected float clipY;
    protected float clipW;
    protected float clipH;
    protected float translate_x_;
    protected float translate_y_;
    protected float angle;
    /**
     * Raw Stacks hold boxed values; the x and y stacks of one value have to be pushed and popped
     * together so that saved states stay aligned.
     */
    protected Stack translate_x_stack_ = new Stack();
    protected Stack translate_y_stack_ = new Stack();
    protected Stack scale_x_stack_ = new Stack();
    protected Stack scale_y_stack_ = new Stack();
    protected Stack angleStack = new Stack();
    protected Stack clipWStack = new Stack();
    protected Stack clipHStack = new Stack();

    /**
     * Every Graphics is an NDKGraphics.
     */
    public static Graphics create()
    {
        return new NDKGraphics();
    }

    /**
     * Only stores the rectangle; this class applies no clipping itself.
     */
    public void setClip(float x, float y, float w, float h)
    {
        clipX = x;
        clipY = y;
        clipW = w;
        clipH = h;
    }

    /**
     * The clip becomes the whole design area.
     */
    public void fullScreenClip()
    {
        clipX = 0f;
        clipY = 0f;
        // Width and height are read from GameEngine at call time, so a later call picks up a
        // changed design size.
        clipW = GameEngine.getInstance().getWidth();
        clipH = GameEngine.getInstance().getHeight();
    }

    /**
     * Many primitives below come in pairs, one taking an int color as its first argument and one
     * without it.
     */
    public abstract void drawPoint(Vector3 v);
    public abstract void drawPoint(float x, float y);
    public abstract void clipRect(float x, float y, float width, float height);
    public abstract void drawRegion(Image src, int x_src, int y_src, int width, int height,
                                    int transform, int x_dest, int y_dest, int anchor);
    public abstract void drawCircle(float x, float y, float r);
    /**
     * The drawImage overloads differ by placement: position with anchor, stretched to a size,
     * explicit texture and vertex arrays, or flip, rotation and scale.
     */
    public abstract void drawImage(Image img, float x, float y, int anchor);
    public abstract void drawImage(Image img, float x, float y, int width, int height, int anchor);
    public abstract void drawImage(Image img, float x, float y, int width, int height,
                                   float[] coord, float[] ver, int anchor);
    public abstract void drawImage(Image img, int x, int y, int width, int height,
                                   boolean xflip, boolean yflip, float angle, float rotPointX, float rotPointY,
                                   float scaleX, float scaleY);
    public abstract void drawImage(Image img, int sourceWidth, int sourceHeight, int width, int height,
                                   float[] texBuffer, float[] vBuffer, float x_offset, float y_offset, float angle,
                                   boolean xflip, boolean yflip, float rotPointX, float rotPointY, float scale,
                                   boolean xflip2, boolean yflip2);
    public abstract void drawLine(float x1, float y1, float x2, float y2);
    public abstract void drawRect(float x, float y, float w, float h);
    public abstract void fillAlphaCircle(int rgb, int alpha, float x, float y, float diameter);
    public abstract void fillAlphaRect(int rgb, int alpha, float x, float y, float w, float h);
    public abstract void fillCircle(float left, float top, float diameter);
    public abstract void fillRect(float left, float top, float w, float h);
    public abstract void setAngle(float angle);
    public abstract void setColor(int rgb);
    public abstract void setColor(int red, int green, int blue);
    public abstract void setScale(float scale);
    public abstract void setXScale(float scale);
    public abstract void setYScale(float scale);
    public abstract void translate2D(float x, float y);
    public abstract float translate_x();
    public abstract float translate_y();
    public abstract void push();
    public abstract void pop();
    public abstract void drawRect(int color, float x, float y, float w, float h);
    public abstract void drawLine(int color, float x1, float y1, float x2, float y2);
    public abstract void drawCircle(int color, float x, float y, float d);
    public abstract void setAlpha(int alpha);
    public abstract void fillCircle(int color, float left, float top, float diameter);
    public abstract void fillRect(int color, float left, float top, float w, float h);
    public abstract void drawRoundRect(float x, float y, float w, float h, float arcWidth, float arcHeight);
    public abstract void fillRoundRect(float x, float y, float w, float h, float arcWidth, float arcHeight);
    public abstract void fillRoundRect(int color, float x, float y, float w, float h,
                                       float arcWidth, float arcHeight);
    /**
     * The only fillRect form that also takes an alpha and separate x and y scales.
     */
    public abstract void fillRect(int color, float x, float y, float w, float h, int alpha,
                                  float xScale, float yScale);
    public abstract void drawArc(float x, float y, float r, float r2, float angle1, float angle2);
    public abstract void setFont(GameFont font);
    public abstract void drawString(String text, int drawingLayer, float x, float y, int anchor);
    public abstract void drawRoundRect(int color, float x, float y, float w, float h,
                                       float arcWidth, float arcHeight);
    /**
     * Returns a float array whose length and layout are set by the subclass.
     */
    public abstract float[] rotatePoint(float x, float y, float angle);
}
