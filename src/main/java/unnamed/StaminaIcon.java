/*
 * Supplies stamina digit glyphs from one module of UiResources.alwaysGroup. Each dimension is
 * looked up on first use and then kept.
 */
package unnamed;

public class StaminaIcon implements GlyphSet {

	private boolean widthNotLoaded = true;
	private boolean heightNotLoaded = true;
	private int cachedWidth;
	private int cachedHeight;

	// the module is a strip of ten digit glyphs
	public int getGlyphWidth() {
		if (widthNotLoaded) {
			cachedWidth = UiResources.alwaysGroup
					.getWidth(167968768) / 10;
			widthNotLoaded = false;
		}
		return cachedWidth;
	}

	public void drawGlyph(Graphics graphics, int digit, int x, int y) {
		// Shifts the whole strip left so the chosen digit lands at x. Digit 4 with 11-pixel glyphs
		// starts the strip at x - 44.
		UiResources.alwaysGroup.drawModule(graphics, 167968768,
				x - getGlyphWidth() * digit, y, 0);
	}

	public int getGlyphHeight() {
		if (heightNotLoaded) {
			cachedHeight = UiResources.alwaysGroup
					.getHeight(167968768);
			heightNotLoaded = false;
		}
		return cachedHeight;
	}
}
