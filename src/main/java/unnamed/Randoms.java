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

}
