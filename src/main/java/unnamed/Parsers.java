/*
 * Lenient parsers that trim the text and return 0, 0.0 or false for null, blank or malformed
 * input, printing the stack trace when a parse fails.
 */
package unnamed;

public class Parsers {

  public static int parseInt(String text) {
    int resultInt = 0;
    if (text != null) {
      text = text.trim();
      if (!text.equals("")) {
        try {
          resultInt = Integer.parseInt(text);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return resultInt;
  }

  public static float parseFloat(String text) {
    float resultInt = 0.0F;
    if (text != null) {
      text = text.trim();
      if (!text.equals("")) {
        try {
          resultInt = Float.parseFloat(text);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return resultInt;
  }

  public static boolean parseBoolean(String text) {
    boolean resultBool = false;
    if (text != null) {
      text = text.trim();
      if (!text.equals("")) {
        try {
          // Only "true", in any letter case, gives true; any other text gives false without
          // throwing.
          resultBool = Boolean.parseBoolean(text);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return resultBool;
  }

}
