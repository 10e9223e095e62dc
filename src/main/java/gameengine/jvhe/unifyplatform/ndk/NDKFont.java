/*
 * Wraps a Typeface and size as a GameFont and measures text with a Paint the caller supplies
 * through setPaint, which must happen before getHeight or stringWidth since the paint starts null.
 */
package gameengine.jvhe.unifyplatform.ndk;

import android.graphics.Paint;
import android.graphics.Typeface;

import unnamed.GameFont;

public class NDKFont extends GameFont {
	private static final NDKFont DEFAULT_FONT = new NDKFont(null, GameFont.SIZE_LARGE);
	private Typeface typeface = Typeface.DEFAULT;
	private Paint paint = null;

	public static NDKFont getDefaultFont() {
		return DEFAULT_FONT;
	}

	/**
	 * Maps plain, bold and italic to the platform default typeface in that style; any other style
	 * returns the shared default font, ignoring size.
	 */
	public static NDKFont getFont(final int face, final int style, final int size) {
		return (style == STYLE_PLAIN ? new NDKFont(Typeface
				.defaultFromStyle(Typeface.NORMAL), size)
				: style == STYLE_BOLD ? new NDKFont(Typeface
						.defaultFromStyle(Typeface.BOLD), size)
						: style == STYLE_ITALIC ? new NDKFont(Typeface
								.defaultFromStyle(Typeface.ITALIC), size)
								: DEFAULT_FONT);
	}

	/**
	 * A null typeface keeps Typeface.DEFAULT, which is how the default font is built.
	 */
	public NDKFont(final Typeface typeface, final int size) {
		if (typeface != null) {
			this.typeface = typeface;
		}
		this.size = size;
	}

	public int getHeight() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		int h = (int) Math.ceil(fm.descent - fm.top) + 2;
		return h;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setPaint(final Paint p) {
		paint = p;

	}

	/**
	 * Each character width is rounded up before summing, so widths 3.2 and 4.5 give 9 where their
	 * total would round to 8; null or empty text gives 0.
	 */
	public int stringWidth(final String text) {
		int width = 0;
		if (text != null && text.length() > 0) {
			int len = text.length();
			float[] widths = new float[len];
			paint.getTextWidths(text, widths);
			for (int j = 0; j < len; j++) {
				width += (int) Math.ceil(widths[j]);
			}
		}
		return width;
	}

}
