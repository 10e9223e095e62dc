/*
 * A source of fixed-size glyphs that draws a glyph by index at a point.
 */
package unnamed;

public interface GlyphSet {

  public int getGlyphWidth();

  public void drawGlyph(Graphics graphics, int glyph, int x, int y);

  public int getGlyphHeight();

}
