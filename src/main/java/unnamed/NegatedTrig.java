/*
 * Negates the angle before calling Trig, which flips the sign of the vertical component and leaves
 * the horizontal one unchanged.
 */
package unnamed;

public class NegatedTrig {

  public static float negatedVerticalComponent(float angle, float distance) {
    return Trig.verticalComponent(-angle, distance);
  }

  public static float negatedHorizontalComponent(float angle, float distance) {
    return Trig.horizontalComponent(-angle, distance);
  }

}
