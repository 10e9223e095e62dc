/*
 * Supplies health digit glyphs from one module of UiResources.alwaysGroup. The size is cached
 * after the first lookup.
 */
package unnamed;

public class HealthIcon implements GlyphSet {

	private boolean widthNotLoaded = true;
	private boolean heightNotLoaded = true;
	private int cachedWidth;
	private int cachedHeight;

	// the module is a strip of ten digit glyphs
	public int getGlyphWidth() {
		if (widthNotLoaded) {
			cachedWidth = UiResources.alwaysGroup
					.getWidth(167837696) / 10;
			widthNotLoaded = false;
		}
		return cachedWidth;
	}

	public void drawGlyph(Graphics graphics, int digit, int x, int y) {
		// The strip is shifted left so the requested digit sits at x. For example, digit 2 with
		// 8-pixel glyphs starts the strip at x - 16.
		UiResources.alwaysGroup.drawModule(graphics, 167837696, x
				- getGlyphWidth() * digit, y, 0);
	}

	public int getGlyphHeight() {
		if (heightNotLoaded) {
			cachedHeight = UiResources.alwaysGroup
					.getHeight(167837696);
			heightNotLoaded = false;
		}
		return cachedHeight;
	}
}
