/*
 * Draws a repeating background by rendering one tile loopCount times, with the graphics stepped by
 * stepX or stepY between tiles and the whole strip shifted by a scroll offset that wraps by one
 * step. Subclasses supply renderTile and call configure before the first render. When both loop
 * flags are set, looping along X wins and Y is ignored for tiling.
 */
package unnamed;

public abstract class LoopLayer extends Container {

  private float offsetX;
  private float offsetY;
  private float stepX;
  private float stepY;
  private int loopCount;
  private boolean loopX;
  private boolean loopY;

  public LoopLayer() {
  }

  /**
   * Offsets grow only on looping axes, but the wrap test follows the sign of the delta. Example
   * with stepX 100: offset 0 scrolled by 10 becomes 10, then wraps to -90; offset -95 scrolled by
   * -10 becomes -105, then wraps to -5.
   */
  public void scroll(float deltaX, float deltaY) {
    if (loopX) {
      offsetX += deltaX;
    }

    if (loopY) {
      offsetY += deltaY;
    }
    // wrap the offset by one step so the tiles repeat seamlessly
    if (deltaX > 0.0F) {
      if (offsetX > 0.0F) {
        offsetX -= stepX;
      }
    } else if (deltaX < 0.0F && offsetX < -stepX) {
      offsetX += stepX;
    }
    if (deltaY > 0.0F) {
      if (offsetY > 0.0F) {
        offsetY -= stepY;
      }
    } else if (deltaY < 0.0F && offsetY <= -stepY) {
      offsetY += stepY;
    }

  }

  protected void configure(float startX, float startY, float stepX, float stepY, float viewWidth, float viewHeight, boolean loopX, boolean loopY) {
    setX(startX);
    setY(startY);
    this.stepX = stepX;
    this.stepY = stepY;
    this.loopX = loopX;
    this.loopY = loopY;
    this.offsetX = 0.0F;
    this.offsetY = 0.0F;
    if (loopX) {
      // The view is covered plus two spare tiles, so the strip still fills it while shifted by up
      // to one step. Example: view 1280 and step 300 give 4.27 + 2, truncated to 6 tiles. With
      // neither flag set, loopCount keeps its old value, which is 0 on a new layer, so nothing is
      // drawn.
      loopCount = (int) ((viewWidth / stepX) + 2);
      DebugLog.logVerbose("loopCount:" + loopCount);
    } else if (loopY) {
      loopCount = (int) ((viewHeight / stepY) + 2);
      DebugLog.logVerbose("loopCount:" + loopCount);
    }
  }

  public abstract void renderTile(Graphics graphics);

  public void render(Graphics graphics) {
    // The push and pop undo the offset and the tile steps, so siblings drawn later start from the
    // container's origin.
    graphics.push();
    graphics.translate2D(offsetX, offsetY);

    for (int i = 0; i < loopCount; ++i) {
      this.renderTile(graphics);
      if (loopX) {
        graphics.translate2D(stepX, 0.0f);
      } else if (loopY) {
        graphics.translate2D(0.0f, stepY);
      }
    }

    graphics.pop();
  }
}
