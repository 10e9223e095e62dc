/*
 * Extends an image button so that, after setValueShown(true), it also draws a frame and a gold
 * number showing value + 1, so a stored 0 is drawn as 1.
 */
package unnamed;

public class ValueBox extends ImageButton {
   private int value;
   private Sprite frame = new Sprite();
   private boolean selected = false;

   protected ValueBox(Box box, Sprite image, Sprite pressedImage) {
      super(box, image, pressedImage);
      this.frame.load("UI01");
      this.frame.setFrame(201326635, 1);
      this.selected = false;
   }

   public static ValueBox create(String label, Box box, Sprite image, Sprite pressedImage) {
      ValueBox valueBox = new ValueBox(box, image, pressedImage);
      valueBox.setName(label);
      return valueBox;
   }

   public void setValue(int value) {
      this.value = value;
   }

   public void render(Graphics g) {
      super.render(g);
      if (this.selected) {
         frame.renderAt(g, -17, 20);
         // The number is drawn at 5, 19, beside the frame drawn at -17, 20.
         UiResources.goldNumbers.drawNumber(g, this.value + 1, 5, 19);
      }

   }

   public void setValueShown(boolean selected) {
      this.selected = selected;
   }
}
