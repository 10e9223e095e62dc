/*
 * A line segment between two Points, built through create or set, both of which also fix mode to
 * 4. interpolateY gives the y on the infinite line through both ends at a given x. computeOffset
 * adds base to row scaled by the absolute cosine of the line's angle to the x axis.
 */
package unnamed;

public class Line {

  private int mode;
  private Point start;
  private Point end;

  public static Line create(float startX, float startY, float endX, float endY) {
    Line line = new Line();
    line.set(startX, startY, endX, endY);
    return line;
  }

  private void setMode(int mode) {
    this.mode = mode;
  }

  public float interpolateY(float x) {
    float result = 0.0f;
    assert mode == 4 : "Line mode is wrong!";
    switch (mode) {
      case 4:
        // Equal x at both ends divides by zero, giving infinity or NaN; e.g. (0,0) to (10,20) at x
        // = 5 gives 10.
        result = ((end.getY() - start.getY()) * (x - start.getX()))
            / (end.getX() - start.getX()) + start.getY();
        break;
    }
    return result;
  }

  public float computeOffset(float base, float row) {
    // For 3-4-5 ends the result is base + 0.6 * row; a zero-length segment makes dist 0 and the
    // result NaN.
    float dist = (float) Math.sqrt((start.getX() - end.getX()) * (start.getX() - end.getX())
        + (start.getY() - end.getY()) * (start.getY() - end.getY()));
    return Math.abs(end.getX() - start.getX()) * row / dist + base;
  }

  public Point getStart() {
    return start;
  }

  public Point getEnd() {
    return end;
  }

  public void set(float startX, float startY, float endX, float endY) {
    // The Points are created once and then reused, so set changes the objects that getStart and
    // getEnd returned earlier.
    if (start == null) {
      start = new Point();
    }
    if (end == null) {
      end = new Point();
    }
    getStart().setX(startX);
    getStart().setY(startY);
    getEnd().setX(endX);
    getEnd().setY(endY);
    setMode(4);
  }
}
