/*
 * Supplies gold digit glyphs from one module of UiResources.alwaysGroup. Its width and height are
 * read and cached on the first call.
 */
package unnamed;

public class GoldIcon implements GlyphSet {

	private boolean widthNotLoaded = true;
	private boolean heightNotLoaded = true;
	private int cachedWidth;
	private int cachedHeight;

	// the module is a strip of ten digit glyphs
	public int getGlyphWidth() {
		if (widthNotLoaded) {
			cachedWidth = UiResources.alwaysGroup
					.getWidth(168034304) / 10;
			widthNotLoaded = false;
		}
		return cachedWidth;
	}

	public void drawGlyph(Graphics graphics, int digit, int x, int y) {
		// Offsets the strip left by digit glyph widths, so with 10-pixel glyphs digit 5 starts the
		// strip at x - 50.
		UiResources.alwaysGroup.drawModule(graphics, 168034304, x
				- getGlyphWidth() * digit, y, 0);
	}

	public int getGlyphHeight() {
		if (heightNotLoaded) {
			cachedHeight = UiResources.alwaysGroup
					.getHeight(168034304);
			heightNotLoaded = false;
		}
		return cachedHeight;
	}
}
