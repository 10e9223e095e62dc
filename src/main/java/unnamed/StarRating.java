/*
 * Draws a rating panel: a title sprite, a header sprite and three rows of five icons, all loaded
 * from UI01. setCounts sets each icon to one of two frames, so the first n icons in a row show one
 * frame and the rest show the other. update advances every icon and render places the rows at
 * fixed offsets. lookupData switches the header to a frame slot found by name.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

public class StarRating extends Sprite {
   private Sprite title = new Sprite();
   /**
    * Each list is filled with five sprites in the constructor, and every loop below indexes 0..4.
    */
   private List topIcons = new Vector(5);
   private List middleIcons = new Vector(5);
   private List bottomIcons = new Vector(5);
   private Sprite header;

   public StarRating() {
      this.title.load("UI01");
      byte playMode = 1;
      int frameId = 201326636;
      this.title.setFrame(frameId, playMode);
      this.header = new Sprite();
      this.header.load("UI01");
      playMode = 1;
      frameId = 201326639;
      this.header.setFrame(frameId, playMode);

      // Every icon starts on the same frame that setCounts uses for counted positions.
      for(int i = 0; i < 5; ++i) {
         Sprite top = new Sprite();
         top.load("UI01");
         playMode = 1;
         frameId = 201326637;
         top.setFrame(frameId, playMode);
         this.topIcons.add(top);
         Sprite middle = new Sprite();
         middle.load("UI01");
         playMode = 1;
         frameId = 201326637;
         middle.setFrame(frameId, playMode);
         this.middleIcons.add(middle);
         Sprite bottom = new Sprite();
         bottom.load("UI01");
         playMode = 1;
         frameId = 201326637;
         bottom.setFrame(frameId, playMode);
         this.bottomIcons.add(bottom);
      }

   }

   public void update() {
      super.update();

      for(int i = 0; i < 5; ++i) {
         Sprite icon = (Sprite)this.topIcons.get(i);
         icon.update();
         icon = (Sprite)this.middleIcons.get(i);
         icon.update();
         icon = (Sprite)this.bottomIcons.get(i);
         icon.update();
      }

   }

   /**
    * Counts need no clamping: a count of 0 or less gives five uncounted frames, and 5 or more
    * gives five counted ones. Example: setCounts(3, 0, 5) gives a top row of three counted and two
    * uncounted icons, an all-uncounted middle row and an all-counted bottom row.
    */
   public void setCounts(int topCount, int middleCount, int bottomCount) {
      for(int i = 0; i < 5; ++i) {
         byte playMode;
         int frameId;
         Sprite icon;
         if (i < topCount) {
            icon = (Sprite)this.topIcons.get(i);
            playMode = 1;
            frameId = 201326637;
            icon.setFrame(frameId, playMode);
         } else {
            icon = (Sprite)this.topIcons.get(i);
            playMode = 1;
            frameId = 201326638;
            icon.setFrame(frameId, playMode);
         }

         if (i < middleCount) {
            icon = (Sprite)this.middleIcons.get(i);
            playMode = 1;
            frameId = 201326637;
            icon.setFrame(frameId, playMode);
         } else {
            icon = (Sprite)this.middleIcons.get(i);
            playMode = 1;
            frameId = 201326638;
            icon.setFrame(frameId, playMode);
         }

         if (i < bottomCount) {
            icon = (Sprite)this.bottomIcons.get(i);
            playMode = 1;
            frameId = 201326637;
            icon.setFrame(frameId, playMode);
         } else {
            icon = (Sprite)this.bottomIcons.get(i);
            playMode = 1;
            frameId = 201326638;
            icon.setFrame(frameId, playMode);
         }
      }

   }

   public void render(Graphics g) {
      super.render(g);
      this.header.renderAt(g, -35, -55);
      // The title is put back at 0, 0 on every render, so setPosition calls from outside have no
      // lasting effect on it.
      this.title.setPosition(0.0F, 0.0F);
      this.title.renderAt(g, (int)this.title.getX(), (int)this.title.getY());

      for(int i = 0; i < 5; ++i) {
         Sprite icon = (Sprite)this.topIcons.get(i);
         // Icons are spaced 22 units apart starting at x 14, with rows at y -22, 0 and 24; top-row
         // icon 4 goes to (102, -22).
         icon.renderAt(g, i * 22 + 14, -22);
         icon = (Sprite)this.middleIcons.get(i);
         icon.renderAt(g, i * 22 + 14, 0);
         icon = (Sprite)this.bottomIcons.get(i);
         icon.renderAt(g, i * 22 + 14, 24);
      }

   }

   /**
    * The header's frame comes from whatever slot findSlot returns for the name.
    */
   public void lookupData(String name) {
      this.header.setFrame(this.header.findSlot(name), 1);
   }
}
