/*
 * Supplies mana digit glyphs from one module of UiResources.alwaysGroup. Its width and height are
 * each read once and then cached.
 */
package unnamed;

public class ManaIcon implements GlyphSet {

	private boolean widthNotLoaded = true;
	private boolean heightNotLoaded = true;
	private int cachedWidth;
	private int cachedHeight;

	// the module is a strip of ten digit glyphs
	public int getGlyphWidth() {
		if (widthNotLoaded) {
			cachedWidth = UiResources.alwaysGroup
					.getWidth(167903232) / 10;
			widthNotLoaded = false;
		}
		return cachedWidth;
	}

	public void drawGlyph(Graphics graphics, int digit, int x, int y) {
		// Moves the strip left by digit widths. Digit 7 with 9-pixel glyphs starts the strip at x
		// - 63.
		UiResources.alwaysGroup.drawModule(graphics, 167903232, x
				- getGlyphWidth() * digit, y, 0);
	}

	public int getGlyphHeight() {
		if (heightNotLoaded) {
			cachedHeight = UiResources.alwaysGroup
					.getHeight(167903232);
			heightNotLoaded = false;
		}
		return cachedHeight;
	}
}
