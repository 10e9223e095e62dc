/*
 * Static hit tests on plain floats: a point against a rectangle, a rectangle against a rectangle,
 * and a point against a circle. In all three, edges count as touching, and the rectangles are
 * given as left and top plus width and height.
 */
package unnamed;

/**点与矩形、点与圆等是否与接触*/
public class Collision {

  /**矩形检测碰撞，碰撞返回true，不接触返回false*/
  public static boolean intersectsRect(float x, float y, float left, float top, float width,
      float height) {
    if (x < left)
      return false;
    if (x > left + width)
      return false;
    if (y < top)
      return false;
    if (y > top + height)
      return false;
    return true;
  }

  /**矩形检测碰撞，碰撞返回true，不接触返回false*/
  public static boolean intersectsRects(float left1, float top1, float width1, float height1,
      float left2, float top2, float width2, float height2) {
    // A rectangle with zero or negative width or height never overlaps, even if its corner lies
    // inside the other one.
    if (width1 <= 0)
      return false;
    if (height1 <= 0)
      return false;
    if (width2 <= 0)
      return false;
    if (height2 <= 0)
      return false;
    if (top2 + height2 < top1)
      return false;
    if (top2 > top1 + height1)
      return false;
    if (left2 + width2 < left1)
      return false;
    if (left2 > left1 + width1)
      return false;
    return true;
  }

  /**圆形检测碰撞，碰撞返回true，不接触返回false*/
  public static boolean isPointInCircle(Vector3 v, float s, float y, float radius) {
    // Compares squared distance with squared radius, so no square root is needed; e.g. point (3,4)
    // against centre (0,0) gives 25, which radius 5 (also 25) just touches.
    double d0 = Math.pow(v.getX() - s, 2.0) + Math.pow(v.getY() - y, 2.0);
    double d1 = Math.pow(radius, 2.0);
    return d0 <= d1;
  }

}
