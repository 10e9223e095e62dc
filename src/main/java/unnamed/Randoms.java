package unnamed;

import java.util.Random;

public class Randoms {

  /**
   * One shared generator, created once when the class loads.
   */
  public static Random random;

  static {
    random = new Random();
  }

  /**
   * From 0 to n - 1.
   */
  public static int nextInt(int n) {
    return random.nextInt(n);
  }

  /**
   * From min to max, both included.
   */
  public static int range(int min, int max) {
    return min + random.nextInt(max - min + 1);
  }

}
