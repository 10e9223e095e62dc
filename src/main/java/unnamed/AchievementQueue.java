/*
 * Holds unlocked achievement items in the order AchievementManager adds them, so a display can
 * peek at the oldest and remove it when done; the code here does nothing with the second list,
 * pending, except clear it.
 */
package unnamed;

import java.util.Vector;

public class AchievementQueue {
   private static AchievementQueue instance = null;
   private Vector achievements = new Vector();
   private Vector pending = new Vector();

   public static AchievementQueue getInstance() {
      if(instance == null) {
         synchronized(AchievementQueue.class) {
            instance = new AchievementQueue();
         }
      }

      return instance;
   }

   private AchievementQueue() {
   }

   public void addAchievement(AchievementItem item) {
      this.achievements.add(item);
   }

   public void removeAchievement(AchievementItem item) {
      if(item != null) {
         this.achievements.remove(item);
      }

   }

   /**
    * Returns the oldest item without removing it, or null when the list is empty; callers must
    * call removeAchievement to move on to the next one.
    */
   public AchievementItem peekAchievement() {
      return this.achievements.size() > 0?(AchievementItem)this.achievements.elementAt(0):null;
   }

   public void clearPending() {
      this.pending.removeAllElements();
   }
}
