/*
 * Static angle helpers with mixed units. The component, sin and cos helpers take degrees, and
 * toDegrees turns radians into degrees. angleOfVector and angleBetweenPoints return radians.
 */
package unnamed;

import java.util.Random;

public final class Trig {

  private static Random random;

  static {
    random = new Random();
  }

  public static float toDegrees(float radians) {
    float degrees;
    degrees = (float) ((radians * 180.0) / Math.PI);
    // Only one 360 is added, so -π/2 gives 270 but -3π still comes out as -180.
    if (degrees < 0) {
      degrees += 360;
    }
    return degrees;
  }

  public static float verticalComponent(float angle, float distance) {
    return (float) (Math.sin((float) Math.toRadians(angle)) * distance);
  }

  public static float angleOfVector(float x1, float y1, float x2, float y2) {
    float x = x2 - x1;
    // Cosine from dx over length gives 0 to π, and the sign flips when y2 > y1; e.g. (0,0) to
    // (0,1) gives -π/2. Coincident points give NaN.
    float temp = x / (float) Math.sqrt(Math.pow(x, 2) + Math.pow((y2 - y1), 2));
    float angle = (float) Math.acos(temp);
    if (y2 > y1) {
      angle = -angle;
    }
    return angle;
  }

  public static float angleBetweenPoints(Point p1, Point p2) {
    // The equal-x case avoids dividing by zero: it returns 3π/2 when p2 has the smaller y, else
    // π/2, including for coincident points.
    if (p2.getX() == p1.getX()) {
      if (p2.getY() < p1.getY()) {
        return 4.712389f;
      }
      return 1.5707964f;
    } else if (p2.getX() < p1.getX()) {
      // atan covers only (-π/2, π/2), so π is added when p2 lies left of p1; results run from just
      // above -π/2 to below 3π/2.
      return (float) (Math.atan((p2.getY() - p1.getY()) / (p2.getX() - p1.getX())) + Math.PI);
    } else {
      return (float) Math.atan((p2.getY() - p1.getY()) / (p2.getX() - p1.getX()));
    }
  }

  public static float cosDegrees(float angle) {
    return (float) Math.cos((float) Math.toRadians(angle));
  }

  public static float horizontalComponent(float angle, float distance) {
    return (float) (Math.cos((float) Math.toRadians(angle)) * distance);
  }

  public static float sinDegrees(float angle) {
    return (float) Math.sin((float) Math.toRadians(angle));
  }

}
