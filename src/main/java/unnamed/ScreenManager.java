/*
 * Holds three public scene slots and a list of screens in a singleton; reset drops the instance,
 * so the next getInstance call builds a fresh, empty one.
 */
package unnamed;

import java.util.Vector;

public class ScreenManager {
   private static ScreenManager instance = null;
   public Scene screenA = null;
   public Scene screenB = null;
   public Scene screenC = null;
   protected Vector screens = new Vector();

   public static ScreenManager getInstance() {
      if (instance == null) {
         instance = new ScreenManager();
      }

      return instance;
   }

   public static void reset() {
      instance = null;
   }
}
