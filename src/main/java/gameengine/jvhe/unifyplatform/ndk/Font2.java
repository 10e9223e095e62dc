/*
 * Renders a string into a bitmap with a fixed bold white paint, converts its pixels to a byte
 * array and hands that to native code, which returns a texture id. The constructor does all the
 * work in order: measure, draw, read pixels, reorder bytes, upload. free() releases both the
 * bitmap and the native texture, so the instance is not usable for drawing afterwards.
 */
package gameengine.jvhe.unifyplatform.ndk;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;

public class Font2 {
	private static final String familyName = "宋体";
	private static final Typeface typeFace = Typeface.create(familyName, Typeface.BOLD);
	private byte[] pixels;
	

	private Bitmap bmp;
	private Paint paint = new Paint();
	private int textureId;
	private int width, height;

	public Font2(String text, int size) {
		paint.setTypeface(typeFace);
		paint.setTextSize(27);
		paint.setColor(Color.WHITE);
		paint.setAlpha(255);
		bmp = Bitmap.createBitmap(getStringWidth(text, paint),
				getStringHeight(paint), Config.ARGB_8888);
		Canvas bmpCanvas = new Canvas(bmp);
		FontMetrics metrics = paint.getFontMetrics();
		// The baseline y is the same unrounded height that getStringHeight computes before
		// rounding it up.
		bmpCanvas.drawText(text, 0, (int) Math.ceil(metrics.descent
				- metrics.top) + 2, paint);
		width = bmp.getWidth();
		height = bmp.getHeight();
		int[] pixels = new int[width * height];
		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		convertPixelsToBytes(pixels);
		
		textureId = loadTextureFromString(this.pixels, width, height);
	}

	/**
	 * Doubles from 2 until reaching d, so 100 gives 128, 128 stays 128, and 0 or anything up to 2
	 * gives 2; both bitmap sides are therefore powers of two.
	 */
	private int nextPowerOfTwo(int d) {
		int nextPot = 2;
		while (nextPot < d)
			nextPot += nextPot;
		return nextPot;
	}

	/**
	 * Packs each ARGB int into four bytes in the order A, B, G, R; e.g. 0x80FF0000 becomes 0x80,
	 * 0x00, 0x00, 0xFF.
	 */
	private void convertPixelsToBytes(int[] pixels) {
		this.pixels = new byte[4 * pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			this.pixels[i * 4] = (byte) (pixels[i] >> 24 & 0xff); // A
			this.pixels[i * 4 + 3] = (byte) (pixels[i] >> 16 & 0xff); // R
			this.pixels[i * 4 + 2] = (byte) (pixels[i] >> 8 & 0xff);// G
			this.pixels[i * 4 + 1] = (byte) (pixels[i] & 0xff); // B
		}
	}

	public void free() {
		bmp.recycle();
		free(textureId);
	}
	public native int loadTextureFromString(byte[] pixels, int w, int h);
	
	//释放字体纹理
	public native void free(int textureID);
	

	public Bitmap getBmp() {
		return bmp;
	}

	public int getHeight() {
		return height;
	}

	public int getStringHeight(Paint p) {
		FontMetrics fm = p.getFontMetrics();
		int h = (int) Math.ceil(fm.descent - fm.top) + 2;
		return nextPowerOfTwo(h);
	}

	/**
	 * Sums the per-character widths, each rounded up, then rounds to a power of two; null or empty
	 * text gives 2.
	 */
	public int getStringWidth(String text, Paint p) {
		int width = 0;
		if (text != null && text.length() > 0) {
			int len = text.length();
			float[] widths = new float[len];
			p.getTextWidths(text, widths);
			for (int j = 0; j < len; j++) {
				width += (int) Math.ceil(widths[j]);
			}
		}

		return nextPowerOfTwo(width);
	}

	public int getTextureId() {
		return textureId;
	}

	public int getWidth() {
		return width;
	}
}
