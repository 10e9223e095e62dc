/*
 * Tracks achievement progress against the achievement list held by GameConfig, and saves each
 * entry's progress and unlocked flag to a binary file. Gameplay events call small methods that
 * pass a type and an amount to grantAchievement. An entry that reaches its target value is
 * unlocked, adds its reward to SaveData's experience and is queued in AchievementQueue. Run state
 * (two level streaks, bomb and death flags, an escape flag and a timer) lives in fields, and
 * checkRewards reads it through four check methods. The constructor drops and resets entries
 * before loading, so saved values overwrite the reset ones.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public class AchievementManager {
   /**
    * Created on the first getInstance call; nothing here sets it back to null.
    */
   private static AchievementManager instance = null;
   private boolean enemyEscaped;
   private long startTime;
   private boolean bombUsedForward;
   private boolean bombUsedReverse;
   private boolean heroDied = false;
   /**
    * Unlocked-level values appended by recordLevelResult; cleared only when a run starts at level
    * 0.
    */
   private Vector streak = new Vector();
   /**
    * Holds the same appended values as streak, but cleared only when a run starts at getMaxLevel()
    * - 3.
    */
   private Vector reverseStreak = new Vector();
   FileHandle storage = null;
   private LoginBase dailyLogin;

   private AchievementManager() {
      // load matches file records to entries by position, so type-12 entries must be removed
      // before load for the indexes to line up with what save wrote from the same filtered list.
      this.storage = FileHandle.createFile();
      this.removeCompleted();
      this.updateAchievements();
      this.load();
      this.dailyLogin = LoginBase.create();
      // The daily award runs once, on the first start of a day.
      if(this.dailyLogin != null && this.dailyLogin.checkDailyLogin()) {
         this.checkDaily();
      }
   }

   /**
    * The first call runs the constructor, which reads saved progress from storage.
    */
   public static AchievementManager getInstance() {
      if(instance == null) {
         synchronized(AchievementManager.class) {
            instance = new AchievementManager();
         }
      }

      return instance;
   }

   /**
    * Adds amount to every locked entry of the given type, so several entries of one type advance
    * together. Example: an entry at progress 9 with value 10 gets amount 1, reaches 10, and 10 >=
    * 10, so it unlocks, pays getReward() as experience and is queued. Unlocked entries are
    * skipped, so while an entry stays unlocked it pays its reward only on the call that unlocked
    * it.
    */
   private void grantAchievement(int type, int amount) {
      Vector achievements = GameConfig.getInstance().getAchievements();

      for(int i = 0; i < achievements.size(); ++i) {
         AchievementItem item = (AchievementItem)achievements.elementAt(i);
         if(item.getType() == type && !item.isUnlocked()) {
            item.setProgress(item.getProgress() + amount);
            if(item.getProgress() >= item.getValue()) {
               item.setUnlocked(true);
               SaveData.getInstance().addExperience(item.getReward());
               AchievementQueue.getInstance().addAchievement(item);
            }
         }
      }

   }

   public void countPlaneKill() {
      this.grantAchievement(1, 1);
   }

   public void grantFourthAchievement() {
      this.grantAchievement(4, 1);
   }

   /**
    * True when the first length entries are 0, 1, ..., length-1 in order. Example: [0,1,2,5]
    * passes for 3, and [0,2,1] fails at index 1. A list shorter than length fails, and length 0
    * always passes.
    */
   public boolean hasStreak(int length) {
      if(this.streak.size() >= length) {
         for(int i = 0; i < length; ++i) {
            if(((Integer)this.streak.elementAt(i)).intValue() != i) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Calls reset on every entry, whatever its type or unlocked state; AchievementItem decides what
    * reset clears.
    */
   public void updateAchievements() {
      Vector achievements = GameConfig.getInstance().getAchievements();

      for(int i = 0; i < achievements.size(); ++i) {
         AchievementItem item = (AchievementItem)achievements.elementAt(i);
         item.reset();
      }

   }

   /**
    * Checks, from the end down, that the run holds the levels from its start, three below the
    * maximum, upwards; the list itself is not reversed.
    */
   public boolean hasReverseStreak(int length) {
      if(this.reverseStreak.size() >= length) {
         // With getMaxLevel() 10, start is 7, so length 3 needs reverseStreak to begin 7, 8, 9.
         int start = GameConfig.getInstance().getMaxLevel() - 3;
         for(int i = length - 1; i >= 0; --i) {
            if(((Integer)this.reverseStreak.elementAt(i)).intValue() != start + i) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Type-12 entries are collected first and removed afterwards, because removing while indexing
    * forward would skip the element after each removal. The removal edits GameConfig's shared
    * list, so every later loop over achievements, save and load included, sees the shorter list.
    */
   public void removeCompleted() {
      Vector achievements = GameConfig.getInstance().getAchievements();
      Vector toRemove = new Vector();

      int i;
      AchievementItem item;
      for(i = 0; i < achievements.size(); ++i) {
         item = (AchievementItem)achievements.elementAt(i);
         if(item.getType() == 12) {
            toRemove.add(item);
         }
      }

      for(i = 0; i < toRemove.size(); ++i) {
         item = (AchievementItem)toRemove.elementAt(i);
         achievements.remove(item);
      }

      toRemove.removeAllElements();
   }

   /**
    * Calls resetIfLocked on each locked entry of the type; unlocked entries are left as they are.
    */
   public void completeType(int type) {
      Vector achievements = GameConfig.getInstance().getAchievements();

      for(int i = 0; i < achievements.size(); ++i) {
         AchievementItem item = (AchievementItem)achievements.elementAt(i);
         if(item.getType() == type && !item.isUnlocked()) {
            item.resetIfLocked();
         }
      }

   }

   /**
    * Writes a header string, then one int progress and one boolean unlocked flag per entry in list
    * order. load reads the same layout, so the order and length of the list must match between
    * saving and loading. On an exception the trace is printed and finally still closes storage.
    */
   public void save() {
      DataOutputStream stream = this.storage.openWrite("stg2acmfile.bin");
      Vector achievements = GameConfig.getInstance().getAchievements();
      if(stream != null) {
         try {
            stream.writeUTF("1.0.0");

            for(int i = 0; i < achievements.size(); ++i) {
               AchievementItem item = (AchievementItem)achievements.elementAt(i);
               stream.writeInt(item.getProgress());
               stream.writeBoolean(item.isUnlocked());
            }
         } catch (Exception e) {
            e.printStackTrace();
            return;
         } finally {
            this.storage.close();
         }
      } else {
         this.storage.close();
      }

   }

   /**
    * Same filter as completeType, but calls reset.
    */
   public void updateType(int type) {
      Vector achievements = GameConfig.getInstance().getAchievements();

      for(int i = 0; i < achievements.size(); ++i) {
         AchievementItem item = (AchievementItem)achievements.elementAt(i);
         if(item.getType() == type && !item.isUnlocked()) {
            item.reset();
         }
      }

   }

   /**
    * If the file holds fewer records than the list, readInt throws and the trace is printed.
    * Entries read before that keep their loaded values; the rest keep their earlier state.
    */
   public void load() {
      DataInputStream stream = this.storage.openRead("stg2acmfile.bin");
      Vector achievements = GameConfig.getInstance().getAchievements();
      if(stream != null) {
         try {
            // The header string is read and discarded.
            stream.readUTF();

            for(int i = 0; i < achievements.size(); ++i) {
               AchievementItem item = (AchievementItem)achievements.elementAt(i);
               int progress = stream.readInt();
               boolean unlocked = stream.readBoolean();
               item.setProgress(progress);
               item.setUnlocked(unlocked);
            }
         } catch (Exception e) {
            e.printStackTrace();
            return;
         } finally {
            this.storage.close();
         }
      } else {
         this.storage.close();
      }

   }

   /**
    * Clears the escape flag and the timer start, resets locked type-7 and type-3 entries, empties
    * the queue's pending list and saves.
    */
   public void resetSession() {
      this.enemyEscaped = false;
      this.startTime = 0L;
      // Type 3 is fed seconds by stopTimer and type 7 is fed bomb uses by countBombUse, so the
      // locked ones count again from this session.
      this.completeType(7);
      this.completeType(3);
      AchievementQueue.getInstance().clearPending();
      this.save();
   }

   /**
    * Runs the four end-of-run checks; each one grants only when its own flags and streaks allow
    * it.
    */
   public void checkRewards() {
      this.checkNoEscape();
      this.checkStreakBonus();
      this.checkForwardStreak();
      this.checkReverseStreak();
   }

   public void noopHook() {
      this.onUnused();
   }

   public void clearStreak() {
      this.streak.removeAllElements();
   }

   public void clearReverseStreak() {
      this.reverseStreak.removeAllElements();
   }

   /**
    * Appends the current unlockedLevel to both lists. Example with maxLevel 10: values 0, 1, 2
    * give streak [0,1,2]. A later 7 clears only reverseStreak, so streak becomes [0,1,2,7] and
    * reverseStreak becomes [7].
    */
   public void recordLevelResult() {
      int maxLevel = GameConfig.getInstance().getMaxLevel();
      SaveData saveData = SaveData.getInstance();
      if(saveData.getUnlockedLevel() != 0 && saveData.getUnlockedLevel() != maxLevel - 3) {
         this.streak.add(Integer.valueOf(saveData.getUnlockedLevel()));
         this.reverseStreak.add(Integer.valueOf(saveData.getUnlockedLevel()));
      } else {
         // A run starts over from either end of the level range
         this.heroDied = false;
         // Starting at level 0 resets the forward streak and its bomb flag; starting at the other
         // end resets the reverse ones.
         if(saveData.getUnlockedLevel() == 0) {
            this.bombUsedForward = false;
            this.clearStreak();
         } else {
            this.bombUsedReverse = false;
            this.clearReverseStreak();
         }

         this.streak.add(Integer.valueOf(saveData.getUnlockedLevel()));
         this.reverseStreak.add(Integer.valueOf(saveData.getUnlockedLevel()));
      }
   }

   public void startTimer() {
      this.startTime = System.currentTimeMillis();
   }

   /**
    * Adds whole seconds since startTimer to type-3 entries; 2500 ms elapsed adds 2.
    */
   public void stopTimer() {
      long now = System.currentTimeMillis();
      this.grantAchievement(3, (int)((now - this.startTime) / 1000L));
   }

   /**
    * The reset runs before the grant, so the daily point is added to freshly reset type-0 entries.
    */
   public void checkDaily() {
      this.updateType(0);
      this.grantAchievement(0, 1);
   }

   /**
    * Grants type 13 only while unlockedLevel is 0.
    */
   public void grantFirstLevelDeath() {
      SaveData saveData = SaveData.getInstance();
      if(saveData.getUnlockedLevel() == 0) {
         this.grantAchievement(13, 1);
      }

   }

   /**
    * One bomb use blocks both the forward and the reverse streak rewards until recordLevelResult
    * sees the matching run start.
    */
   public void markBombUsed() {
      this.bombUsedForward = true;
      this.bombUsedReverse = true;
   }

   /**
    * Grants type 5 when streak begins 0, 1, 2 and no bomb was marked since the last run start at
    * level 0.
    */
   public void checkForwardStreak() {
      if(this.hasStreak(3) && !this.bombUsedForward) {
         this.grantAchievement(5, 1);
      }

   }

   /**
    * Grants type 6 when reverseStreak begins at maxLevel - 3 for three levels and no bomb was
    * marked since the last start at that end.
    */
   public void checkReverseStreak() {
      if(this.hasReverseStreak(3) && !this.bombUsedReverse) {
         this.grantAchievement(6, 1);
      }

   }

   public void checkStreakBonus() {
      // The same three-level streak can award this only until markHeroDied is called.
      if(this.hasStreak(3) && !this.heroDied) {
         this.grantAchievement(2, 1);
      }

   }

   public void markHeroDied() {
      this.heroDied = true;
   }

   public void grantElevenBonus() {
      this.grantAchievement(11, 1);
   }

   public void grantTwelveBonus() {
      this.grantAchievement(12, 1);
   }

   public void countBombUse() {
      this.grantAchievement(7, 1);
   }

   public void onUnused() {
   }

   public void markEnemyEscaped() {
      this.enemyEscaped = true;
   }

   /**
    * Grants type 8 unless markEnemyEscaped was called since construction or the last resetSession.
    */
   public void checkNoEscape() {
      if(!this.enemyEscaped) {
         this.grantAchievement(8, 1);
      }

   }
}
