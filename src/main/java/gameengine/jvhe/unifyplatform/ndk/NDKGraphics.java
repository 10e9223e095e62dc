/*
 * Java side of a native 2D renderer: it keeps the current color, alpha, scale, translation, angle
 * and clip in fields, some inherited from Graphics, and each drawing call hands them with texture
 * ids and geometry to a native method. push() saves all of that state on parallel stacks and then
 * calls pushNDK; pop() restores it, replaying translation as a delta through translate2D and the
 * clip through setClip so the native side follows, then calls popNDK. Clips are held in screen
 * coordinates and reach setNDKClip only after GameEngine layout has run on clipRect. Images passed
 * in are cast to NDKImage.
 */
package gameengine.jvhe.unifyplatform.ndk;

import java.util.Stack;

import unnamed.Box;
import unnamed.Collision;
import unnamed.ConsoleLog;
import unnamed.GameEngine;
import unnamed.GameFont;
import unnamed.Graphics;
import unnamed.Image;
import unnamed.Vector3;

public class NDKGraphics extends Graphics implements NDKRender {

    // RGB color saved by push() and restored by pop()
    protected Stack  redStack = new Stack();
    protected Stack  blueStack = new Stack();
    protected Stack  greenStack = new Stack();
    /**
     * Saves m_Alpha in push() and gives it back in pop(); it is checked for empty on its own,
     * apart from the color stacks.
     */
    private Stack alphaStack = new Stack();
    /**
     * Scratch box reused by every clip change: filled with the screen-space clip, run through
     * GameEngine layout, then read back for setNDKClip.
     */
    private Box clipRect=new Box();
    /**
     * Hold realClipX and realClipY in step with the inherited clipWStack and clipHStack, so pop()
     * can rebuild the whole clip rectangle.
     */
    private Stack realClipXStack=new Stack();
    private Stack realClipYStack=new Stack();
    /**
     * Current color and alpha as 0..1 components, white and fully opaque until set; the plain draw
     * and fill methods send these to native code.
     */
    private float m_red = 1.0f;
    private float m_green = 1.0f;
    private float m_blue = 1.0f;
    private float m_Alpha = 1.0f;
    /**
     * Screen-space top-left of the current clip, that is the translation plus the local x and y
     * given to setClip; the clip size lives in the inherited clipW and clipH.
     */
    private float realClipX;
    private float realClipY;

	@Override
	public void drawPoint(Vector3 v) {
	}

	@Override
	public void drawPoint(float x, float y) {
	}

	/**
	 * x,y,width,height是相对于当前平移原点的坐标，所以要加上offsetX offsetY，得到屏幕坐标
	 */
    @Override
    public void clipRect(float x, float y, float width, float height) {
        float offsetX = translate_x();//当前的平移量
        float offsetY = translate_y();
        x += offsetX;//转换成屏幕坐标
        y += offsetY;

        // When the requested rectangle misses the current clip entirely, the clip shrinks to zero
        // size at its old corner, so later drawing shows nothing until pop() or another setClip;
        // realClipX and realClipY stay as they were.
        if(!Collision.intersectsRects(x, y, width, height, realClipX, realClipY, clipW, clipH)){
            clipW = 0f;
            clipH = 0f;
            clipRect.setBounds(realClipX, realClipY, clipW, clipH);
            GameEngine.getInstance().layout(clipRect);
            setNDKClip(clipRect.getX(), clipRect.getY(), clipRect.getWidth(), clipRect.getHeight());
            return ;
        }


        /**
         * 取得被剪切的矩形左上角（此时不是相对与剪切区域，而是相对与屏幕）的坐标
         * 取得被剪切矩形的宽度和高度（此时不是相对与剪切区域，而是相对与屏幕）的坐标
         * 通过以上数据去剪切矩形和新剪切矩形的左上角作为剪切后的新矩形左上角，从而进行裁剪
         */
        float realX = Math.max(realClipX, x);
        float realY = Math.max(realClipY, y);
        // Example: a current clip at screen (10,10) sized 100x100 and a request at screen (50,80)
        // sized 100x100 give realX 50, realY 80, realW min(110,150)-50 = 60 and realH
        // min(110,180)-80 = 30.
        float realW = Math.min(realClipX + clipW, x + width)-realX;
        float realH = Math.min(realClipY + clipH, y + height)-realY;

        // Guards rectangles that only touch or that have zero or negative size; both branches
        // collapse the clip exactly as the miss case does.
        if(realW<=0){
            clipW = 0f;
            clipH = 0f;
            clipRect.setBounds(realClipX, realClipY, clipW, clipH);
            GameEngine.getInstance().layout(clipRect);
            setNDKClip(clipRect.getX(), clipRect.getY(), clipRect.getWidth(), clipRect.getHeight());

        }
        else if(realH<=0){
            clipW = 0f;
            clipH = 0f;
            clipRect.setBounds(realClipX, realClipY, clipW, clipH);
            GameEngine.getInstance().layout(clipRect);
            setNDKClip(clipRect.getX(), clipRect.getY(), clipRect.getWidth(), clipRect.getHeight());

        }
        else{
            float cutX = realX-offsetX;//获取新剪切矩形的坐标，减去offsetX和offsetY，可以得出正确的坐标，因为在setClip方法中已经又加上了offsetX和offsetY
            float cutY = realY-offsetY;
            float cutW = realW;//获取新剪切矩形的宽度
            float cutH = realH;//获取新剪切矩形的高度
            // setClip adds the translation back, so realClipX ends equal to realX and the new clip
            // never reaches past the old one.
            setClip(cutX, cutY, cutW, cutH);
        }
    }

	/**
	 * The three NDKRender calls go straight to native code with no Java-side state.
	 */
	@Override
	public native void init();

	@Override
	public native void render();

	@Override
	public native void resize(int width, int height);

    /**
     * Native side of drawRegion: takes the texture id and full texture size instead of the Image,
     * plus the source rectangle, destination, anchor, scale, alpha and flip mode.
     */
    public native void drawRegion(int textureId, int sourceWidth , int sourceHeight, int x_src, int y_src,
                                  int width, int height, int x_dest, int y_dest, int anchor,
                                  float scaleX, float scaleY, float alpha, int flipMode);
    /**
     * Any Image not created as an NDKImage throws ClassCastException at the cast; the current
     * xScale, yScale and m_Alpha go along, but the current color does not.
     */
    @Override
    public void drawRegion(Image src, int x_src, int y_src, int width, int height,
                           int flipMode, int x_dest, int y_dest, int anchor) {
        NDKImage img = (NDKImage)src;
        drawRegion(img.getTextureId(), img.getWidth(), img.getHeight(), x_src, y_src,
                width, height, x_dest, y_dest, anchor, xScale, yScale, m_Alpha, flipMode);
    }

	@Override
	public void drawCircle(float x1, float y1, float r) {
		// Draws the outline with the current color, alpha and scale; the int color overload below
		// swaps in its own color but keeps m_Alpha.
		drawCircle(m_red, m_green, m_blue, m_Alpha, xScale, yScale, x1, y1, r);
    }
	public native void drawCircle(float red, float green, float blue,
			float alpha, float xScale, float yScale, float x1, float y1, float r);

    /**
     * Native quad draw: texBuffer and vBuffer give the texture coordinates and vertices, width and
     * height the scaled size in whole pixels.
     */
    public native void drawImage(int textureId, float left, float bottom, float[] texBuffer, float[] vBuffer, int width, int height, float xScale, float yScale, float alpha, int topValue);
	@Override
	public void drawImage(Image img, float left, float bottom, int topValue) {
		NDKImage ndkImg = (NDKImage) img;
		// Size on screen is the image size times the current scale, truncated toward zero: a
		// 64-pixel-wide image at xScale 1.5 gives 96, at 0.7 gives 44.
		int width = (int)(xScale*img.getWidth());
		int height = (int)(yScale*img.getHeight());
		drawImage(ndkImg.getTextureId(), left, bottom,
				ndkImg.getCoordinates(), ndkImg.getVertices(), 
				width, height,
				xScale, yScale, m_Alpha, topValue);
	}

	@Override
	public void drawImage(Image img, float cx, float cy, int width,
			int height, int topValue) {
		NDKImage ndkImg = (NDKImage) img;
		// Scale is worked out from the requested size rather than taken from the fields, and these
		// locals hide xScale and yScale: a 64x32 image asked for 32x32 draws at 0.5 by 1.0 and the
		// fields stay untouched. An image of width or height 0 gives an infinite or NaN scale.
		float xScale = (float) width / img.getWidth();
		float yScale = (float) height / img.getHeight();
		// Image size times that scale, truncated to int, which lands on the requested width and
		// height when the division is exact.
		int _width = (int)(img.getWidth()*xScale);
		int _height = (int)(img.getHeight()*yScale);
		drawImage(ndkImg.getTextureId(), cx, cy,
				ndkImg.getCoordinates(), ndkImg.getVertices(), 
				_width, _height,
				xScale, yScale, m_Alpha, topValue);
	}

	@Override
	public void drawImage(Image img, float cx, float cy, int iw, int ih,
			float[] coord, float[] ver, int flag) {
		NDKImage ndkImg = (NDKImage) img;
		// Caller supplies its own texture coordinates and vertices, for example for a sub-region
		// of the texture; iw and ih are scaled by the current scale as above, and flag fills the
		// native topValue slot.
		int width = (int)(xScale*iw);
		int height = (int)(yScale*ih);
		drawImage(ndkImg.getTextureId(), cx, cy,
				coord, ver,
				width, height,
				xScale, yScale, m_Alpha, flag);
	}

	@Override
	public void drawImage(Image img, int x, int y, int width, int height,
			boolean xflip, boolean yflip, float angle, float rotPointX, float rotPointY,
			float scaleX, float scaleY) {

	}

	@Override
	public void drawImage(Image img, int sourceWidth, int sourceHeight, int width, int height,
			float[] texBuffer, float[] vBuffer, float x_offset, float y_offset, float angle,
			boolean xflip, boolean yflip, float rotPointX, float rotPointY, float scale,
			boolean xflip2, boolean yflip2) {
        // Forwards every argument unchanged and appends the current scale, alpha and RGB, making
        // this the only image path here that passes the current color.
        NDKImage tex = (NDKImage) img;
       drawImageByRotatePointTwice(tex.getTextureId(),
                        sourceWidth,
                        sourceHeight,
                        width,
                        height,
                        texBuffer,
                        vBuffer,
                        x_offset,
                        y_offset,
                        angle,
                        xflip,
                        yflip,
                        rotPointX,
                        rotPointY,
                        scale,
                        xflip2,
                        yflip2,
                        xScale,
                        yScale,
                        m_Alpha,
                        m_red, 
                        m_green, 
                        m_blue
                );

	}
	
    /**
     * Takes both flip pairs, the angle, rotation point and scale exactly as given; the Java side
     * does no math on them.
     */
    public native void drawImageByRotatePointTwice(int textureId, int sourceWidth, int sourceHeight, int width, int height,
            float[] texBuffer, float[] vBuffer,  float x_offset, float y_offset, float angle,
            boolean xflip, boolean yflip, float rotPointX, float rotPointY, float scale, boolean xflip2, boolean yflip2, float xScale, float yScale, float alpha,
            float red, float green, float blue);
    
    public native void drawImageByRotatePoint(int textureId, int sourceWidth, int sourceHeight, int width, int height,
            boolean xflip, boolean yflip,float angle, float[] texBuffer, float[] vBuffer, float textCenterPointX, float textCenterPointY,
            float moveX, float moveY, float scale, float alpha, float red, float green);


	@Override
	public void drawLine(float x1, float y1, float x2, float y2) {
		// Outline drawing with the current color, alpha and scale; the coordinates are sent as
		// given, with no Java-side translation added.
		drawLine(m_red, m_green, m_blue, m_Alpha, xScale, yScale, x1, y1, x2, y2);
	}
	public native void drawLine(float red, float green, float blue, float alpha,
			float xScale, float yScale, float x1, float y1, float x2, float y2);

	public native void drawRect(float red, float green, float blue, float alpha,
			float xScale, float yScale, float x1, float y1, float w, float h);
	@Override
	public void drawRect(float x, float y, float w, float h) {
		// Rectangle outline in the current color, alpha and scale.
		drawRect(m_red, m_green, m_blue, m_Alpha, xScale, yScale, x, y, w, h);
    }
	
	@Override
	public void fillAlphaCircle(int rgb, int alpha, float x, float y, float diameter) {
		// Unpacks a 0xRRGGBB int into 0..1 channels and takes alpha as 0..255: rgb 0xFF8000 with
		// alpha 128 gives red 1.0, green about 0.502, blue 0, alpha about 0.502. Neither m_Alpha
		// nor the current color is read or changed.
		fillCirlce(((float)((rgb >> 16) & 0xFF)) / 255, ((float)((rgb>> 8) & 0xFF)) / 255, ((float)(rgb & 0xFF))/255, ((float)alpha) / 255, xScale, yScale, x, y, diameter);
	}
	
	@Override
	public void fillAlphaRect(int rgb, int alpha, float x, float y, float w, float h) {
		// Same unpacking as fillAlphaCircle, for a filled rectangle.
		fillRect(((float)((rgb >> 16) & 0xFF)) / 255, ((float)((rgb>> 8) & 0xFF)) / 255, ((float)(rgb & 0xFF))/255, ((float)alpha) / 255, xScale, yScale, x, y, w, h);
	}
	
	public native void fillCirlce(float red, float green, float blue, float alpha,
			float xScale, float yScale, float left, float top, float diameter);
    @Override
    public void fillCircle(float left, float top, float diameter) {
		// Filled circle in the current color, alpha and scale, placed by left and top with a
		// diameter.
		fillCirlce(m_red, m_green, m_blue, m_Alpha, xScale, yScale, left, top, diameter);
	}
	
	public native void fillRect(float red, float green, float blue, float alpha,
			float xScale, float yScale, float left, float top, float w, float h);
    @Override
    public void fillRect(float left, float top, float w, float h) {
		fillRect(m_red, m_green, m_blue, m_Alpha, xScale, yScale, left, top, w, h);
	}

	public native void drawString(int textureId, float startX, float startY, float scaleX, int stringWidth, int stringHeight, float advancedX, float lineHeight, float[] vertices, float[] texCoords, int anchor);


    @Override
    public void setAngle(float angle) {
        // Only stored, and saved and restored by push and pop; no draw call here reads this field.
        this.angle = angle;
    }

    @Override
    public void setColor(int rgb) {
		// Uses the low 24 bits as 0xRRGGBB and ignores the top byte, so alpha is left to setAlpha:
		// 0x336699 gives 0.2, 0.4, 0.6.
		m_red   = ((float)((rgb >> 16) & 0xFF)) / 255;
		m_green = ((float)((rgb >> 8) & 0xFF)) / 255;
		m_blue  = ((float)(rgb & 0xFF)) / 255;
	}

	@Override
	public void setColor(int red, int green, int blue) {
		// Takes 0..255 per channel with no clamping, so 300 gives a component of about 1.18.
		m_red   = red / 255.0f;
		m_green = green / 255.0f;
		m_blue  = blue / 255.0f;
	}

	@Override
	public void setScale(float scale) {
		// Zero and negative scales are ignored, which keeps values set here positive for the
		// 1/xScale taken in pop().
		if (scale <= 0) {
			return;
		}
		xScale = scale;
		yScale = scale;
	}

    @Override
    public void setXScale(float scale) {
        // Same guard as setScale, for one axis.
        if (scale <= 0) {
            return;
        }
        xScale = scale;
    }

	@Override
	public void setYScale(float scale) {
		if (scale <= 0) {
			return;
		}
		yScale = scale;
	}

    /**
     * Receives the clip after layout has run on clipRect; every clip change in this class ends
     * here.
     */
    public native void setNDKClip(float cutX, float cutY, float cutW, float cutH);

    @Override
    public void translate2D(float x, float y) {
        // Keeps the Java-side total in translate_x_ and translate_y_ and sends only the delta to
        // native code, so both sides stay in step only if every change goes through this method.
        translate_x_ += x;
        translate_y_ += y;
        translateNDK2D(x,y);
    }

    @Override
    public float translate_x(){
        return translate_x_;
    }
    @Override
    public float translate_y(){
        return translate_y_;
    }

    public native void translateNDK2D(float x, float y);

    public native void pushNDK();
    @Override
    public void push() {
        redStack.push(m_red);
        blueStack.push(m_blue);
        greenStack.push(m_green);
        
        translate_x_stack_.push(translate_x_);
        translate_y_stack_.push(translate_y_);
        
        scale_x_stack_.push(xScale);
        scale_y_stack_.push(yScale);
        
		alphaStack.push(m_Alpha);

        angleStack.push(angle);
        
        clipWStack.push(clipW);
        clipHStack.push(clipH);

        this.realClipXStack.push(this.realClipX);
        this.realClipYStack.push(this.realClipY);

        pushNDK();

    }

    public native void popNDK();
    @Override
    public void pop() {
        // An empty color stack is logged and the color kept; the remaining stacks are each checked
        // and popped on their own.
        if(redStack.empty() || blueStack.empty() || greenStack.empty()){
            ConsoleLog.printException();
        }
        else{
            m_red = (Float)redStack.pop();
            m_blue = (Float)blueStack.pop();
            m_green = (Float)greenStack.pop();
        }

        if(translate_x_stack_.empty() || translate_y_stack_.empty()){
        }
        else{
            float x = (Float)translate_x_stack_.pop();
            float y = (Float)translate_y_stack_.pop();

            // Translation comes back as a delta through translate2D so native code moves too: a
            // saved 10 with a current 25 gives translate2D(-15), leaving translate_x_ at 10.
            translate2D(x-translate_x(), y-translate_y());
        }
        if(scale_x_stack_.empty() || scale_y_stack_.empty()){

        }
        else{
            xScale = (Float)scale_x_stack_.pop();
            yScale = (Float)scale_y_stack_.pop();
            // m_xScale_increase becomes the reciprocal of the restored scale, so xScale 2 gives
            // 0.5.
            m_xScale_increase = 1 / xScale;
            m_yScale_increase = 1 / yScale;
        }
		if (alphaStack.empty()) {
			
		} else {
			m_Alpha = (Float)alphaStack.pop();
		}
		if(angleStack.empty()){

        }
        else{
            angle = (Float)angleStack.pop();
        }
        if(clipWStack.empty() || clipHStack.empty()){

        }
        else{
            // Runs after translation is restored, so offsetX is the saved translation; setClip
            // adds it back and realClipX ends at its saved screen value even if the clip was set
            // under a different translation.
            realClipX=(Float) realClipXStack.pop();
            realClipY=(Float) realClipYStack.pop();
            float offsetX=translate_x();
            float offsetY=translate_y();
            float w=(Float) clipWStack.pop();
            float h=(Float) clipHStack.pop();
            setClip(realClipX - offsetX, realClipY - offsetY, w, h);//realClipX和realClipY取得是剪切前的新矩形左上角坐标，所以要减去offsetX和offsetY
        }

        // popNDK runs last, after translate2D and setClip above have already sent their own native
        // calls.
        popNDK();

    }

    @Override
    public void drawRect(int color, float x, float y,
            float w, float h) {
        // The color argument replaces the current RGB for this call only, while m_Alpha and the
        // scale still apply; drawLine, drawCircle, fillCircle and fillRect with an int color work
        // the same way.
        drawRect(((float) ((color >> 16) & 0xff)) / 255,
                ((float) ((color >> 8) & 0xff)) / 255,
                ((float) (color & 0xff)) / 255, m_Alpha, xScale, yScale, x,
                y, w, h);
    }

    @Override
    public void drawLine(int color, float x1, float y1, float x2, float y2) {
        drawLine(((float) ((color >> 16) & 0xff)) / 255,
                ((float) ((color >> 8) & 0xff)) / 255,
                ((float) (color & 0xff)) / 255, m_Alpha, xScale, yScale, x1,
                y1, x2, y2);
    }

    @Override
    public void drawCircle(int color, float x, float y, float d) {
        drawCircle(
                ((float) ((color >> 16) & 0xff)) / 255,
                ((float) ((color >> 8) & 0xff)) / 255,
                ((float) (color & 0xff)) / 255, m_Alpha, xScale, yScale, x,
                y, d);
    }

    @Override
    public void setAlpha(int alpha) {
        // Maps 0..255 to 0..1 with no clamping: 128 gives about 0.502.
        m_Alpha = alpha / 255.0f;
    }

    @Override
    public void setClip(float x, float y, float w, float h) {
        // clipRect takes its size from clipW and clipH as they stand after super.setClip.
        super.setClip(x, y, w, h);
        realClipX=translate_x()+x;//realClipX和realClipY是新剪切矩形左上角的屏幕坐标
        realClipY=translate_y()+y;
        clipRect.setBounds(realClipX, realClipY, clipW, clipH);
        // setNDKClip reads clipRect after GameEngine layout has run on it, not realClipX and
        // realClipY, so any change layout makes reaches only native code.
        GameEngine.getInstance().layout(clipRect);
        setNDKClip(clipRect.getX(), clipRect.getY(), clipRect.getWidth(), clipRect.getHeight());//将该矩形通知原生函数
    }

    @Override
    public void fillCircle(int color, float left, float top, float diameter) {
        fillCirlce(
                ((float) ((color >> 16) & 0xff)) / 255,
                ((float) ((color >> 8) & 0xff)) / 255,
                ((float) (color & 0xff)) / 255, m_Alpha, xScale,
                yScale, left, top, diameter);
    }

    @Override
    public void fillRect(int color, float left, float top, float w, float h) {
        fillRect(((float) ((color >> 16) & 0xff)) / 255,
                ((float) ((color >> 8) & 0xff)) / 255,
                ((float) (color  & 0xff)) / 255, m_Alpha, xScale, yScale, left, top, w, h);
        
    }

    @Override
    public void drawRoundRect(float x, float y, float w, float h, float arcWidth,
            float arcHeight) {
        
    }

    @Override
    public void fillRoundRect(float x, float y, float w, float h,
            float arcWidth, float arcHeight) {
        
    }

    @Override
    public void fillRoundRect(int color, float x, float y, float w,
            float h, float arcWidth, float arcHeight) {
        
    }

    @Override
    public void fillRect(int color, float x, float y, float w, float h, int alpha, float xScale, float yScale) {
        
    }

    @Override
    public void drawArc(float x, float y, float r, float r2, float angle1, float angle2) {
        
    }

    @Override
    public void setFont(GameFont font) {
        
    }

    @Override
    public void drawString(String name, int drawingLayer, float x, float y, int anchor) {
        
    }

    @Override
    public void fullScreenClip() {
        // Unlike setClip, clipX and clipY as left by super.fullScreenClip are taken as screen
        // coordinates with no translation added.
        super.fullScreenClip();
        realClipX = clipX;
        realClipY = clipY;
        clipRect.setBounds(clipX, clipY, clipW, clipH);
        GameEngine.getInstance().layout(clipRect);
        setNDKClip(clipRect.getX(), clipRect.getY(), clipRect.getWidth(), clipRect.getHeight());
    }

    @Override
    public native void drawRoundRect(int color, float fx, float fy, float fwidth, float fheight, float farcWidth, float farcHeight);

    @Override
    public float[] rotatePoint(float x, float y, float angle) {
        return null;
    }
}
