/*
 * Draws a non-negative int as a row of digit glyphs from a GlyphSet, each clipped to one glyph
 * cell and stepped by glyph width plus spacing. drawNumber starts at the given x, while
 * drawNumberAligned can instead end the row at x. A negative number or a non-positive glyph size
 * logs a message and draws nothing.
 */
package unnamed;

public class NumberRenderer {

  private GlyphSet glyphs;
  private int spacing;

  public NumberRenderer(GlyphSet set, int spacing) {
    this.glyphs = set;
    this.spacing = spacing;
  }

  public void drawNumber(Graphics graphics, int number, int startX, int startY) {
    if (number < 0) {
      ConsoleLog.print("cnumber draw error 0");
      return;
    }
    int gw = glyphs.getGlyphWidth();
    int gh = glyphs.getGlyphHeight();
    if (gw <= 0 || gh <= 0) {
      ConsoleLog.print("cnumber draw error 1");
      return;
    }
    String str = Integer.toString(number);
    for (int i = 0; i < str.length(); i++) {
      // The digit index is the character minus '0'; for 305, glyphs 3, 0 and 5 are drawn.
      int v = str.charAt(i) - '0';
      if (v < 0) {
        ConsoleLog.print("cnumber draw error 2");
        return;
      }
      // push and pop bracket each clip, so one digit's clip does not narrow the next.
      graphics.push();
      graphics.clipRect(startX, startY, gw, gh);
      glyphs.drawGlyph(graphics, v, startX, startY);
      startX += gw + spacing;
      graphics.pop();
    }
  }

  public void drawNumberAligned(Graphics graphics, int number, int x, int y, int flags) {

    if (number < 0) {
      ConsoleLog.print("cnumber draw error 0");
      return;
    }
    int gw = glyphs.getGlyphWidth();
    int gh = glyphs.getGlyphHeight();
    if (gw <= 0 || gh <= 0) {
      ConsoleLog.print("cnumber draw error 1");
      return;
    }
    String str = Integer.toString(number);
    // flag 4 keeps x as the left edge, flag 8 makes x the right edge
    if ((flags & 4) != 0) {

    } else if ((flags & 8) != 0) {
      // For 3 digits, glyph width 10 and spacing 2, x moves left by 36, so the last cell ends 2
      // pixels before the original x.
      x -= str.length() * (gw + spacing);
    }

    for (int i = 0; i < str.length(); i++) {
      int v = str.charAt(i) - '0';
      if (v < 0) {
        ConsoleLog.print("cnumber draw error 2");
        return;
      }
      graphics.push();
      graphics.clipRect(x, y, gw, gh);
      glyphs.drawGlyph(graphics, v, x, y);
      x += gw + spacing;
      graphics.pop();
    }
  }

}
