/*
 * Supplies experience digit glyphs from one module of UiResources.alwaysGroup, caching its size on
 * first use. That group must be set before the first call.
 */
package unnamed;

public class ExpIcon implements GlyphSet {

	private boolean widthNotLoaded = true;
	private boolean heightNotLoaded = true;
	private int cachedWidth;
	private int cachedHeight;

	// the module is a strip of ten digit glyphs
	public int getGlyphWidth() {
		if (widthNotLoaded) {
			cachedWidth = UiResources.alwaysGroup
					.getWidth(167772160) / 10;
			widthNotLoaded = false;
		}
		return cachedWidth;
	}

	public void drawGlyph(Graphics graphics, int digit, int x, int y) {
		// Draws the whole strip shifted left by digit glyph widths. Digit 3 with 12-pixel glyphs
		// starts the strip at x - 36, so that glyph lands at x.
		UiResources.alwaysGroup.drawModule(graphics, 167772160, x
				- getGlyphWidth() * digit, y, 0);
	}

	public int getGlyphHeight() {
		if (heightNotLoaded) {
			cachedHeight = UiResources.alwaysGroup
					.getHeight(167772160);
			heightNotLoaded = false;
		}
		return cachedHeight;
	}
}
