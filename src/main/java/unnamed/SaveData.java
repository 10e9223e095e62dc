/*
 * Holds the player's persistent state (energy, coins, level progress, experience, flags and names)
 * as a singleton created on first use, and writes it to or reads it from one binary file. save and
 * load walk the same fixed field order, including one block per store item from GameConfig, so the
 * two methods must change together. Level progress moves through unlockNextLevel, which stops
 * before boss levels. Some fields, such as currentLevel, paused, highScore and musicOn, are kept
 * in memory only and never written to the file.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public class SaveData {
   private static SaveData instance = null;
   private int maxEnergy = 20;
   /**
    * Initialized before the constructor body runs, so energy can start at the hero plane's hp;
    * this means GameConfig must be usable when SaveData is first created.
    */
   HeroPlaneDef levelData = GameConfig.getInstance().getHeroPlane();
   private int energy;
   private int coins;
   private int unlockedLevel;
   private int currentLevel;
   private int experience;
   private int refillTime;
   private int lives;
   private boolean completed;
   private boolean paused;

   private boolean hardMode;
   private FileHandle storage;
   private int highScore;
   private boolean musicOn = true;
   private String energyKey;
   private int[] levelLimits;
   /**
    * One int per slot, set to 1 by unlockItem; all eight are written and read in order. An index
    * outside 0..7 throws ArrayIndexOutOfBoundsException.
    */
   private int[] itemFlags;
   private String playerName;
   private String nickname;
   private boolean tutorialDone;
   private boolean bonusCollected;
   private boolean ratingShown;
   private boolean musicMuted;
   private boolean adShown;
   private boolean gustUnlocked;
   private boolean radiationUnlocked;
   private boolean shieldUnlocked;
   private boolean compositeUnlocked;

   /**
    * Sets the defaults used when no file is loaded; storage is created here, but nothing is read
    * until load is called.
    */
   private SaveData() {
      this.levelLimits = new int[]{50, 500, 50, 150, 50, 200, 100, 200, 500};
      this.itemFlags = new int[8];
      this.energyKey = "energy";
      this.playerName = "";
      this.nickname = "";
      this.tutorialDone = false;
      this.bonusCollected = false;
      this.ratingShown = false;
      this.musicMuted = false;
      this.adShown = false;
      this.energy = levelData.getHp();
      this.experience = 0;
      this.refillTime =25;
      this.storage = FileHandle.createFile();
   }

   public static SaveData getInstance() {
      if (instance == null) {
         instance = new SaveData();
      }

      return instance;
   }

   /**
    * Adds without clamping to maxEnergy, and a negative amount lowers energy.
    */
   public void addEnergy(int amount) {
      this.energy += amount;
   }

   public void setEnergyKey(String energyKey) {
      this.energyKey = energyKey;
   }

   public void setHardMode(boolean hardMode) {
      this.hardMode = hardMode;
   }

   public int getMaxEnergy() {
      return maxEnergy;
   }

   public void setCoins(int coins) {
      this.coins = coins;
   }

   public void setPlayerName(String playerName) {
      this.playerName = playerName;
   }

   public void setMusicOn(boolean musicOn) {
      this.musicOn = musicOn;
   }

   public int getEnergy() {
      return this.energy;
   }

   public void addCoins(int amount) {
      this.coins += amount;
   }

   public void setPaused(boolean paused) {
      this.paused = paused;
   }

   public int getCoins() {
      return this.coins;
   }

   public void setLives(int lives) {
      this.lives = lives;
   }

   public void setTutorialDone(boolean tutorialDone) {
      this.tutorialDone = tutorialDone;
   }

   public int getLives() {
      return this.lives;
   }

   public void addExperience(int amount) {
      this.experience += amount;
   }

   public void setBonusCollected(boolean bonusCollected) {
      this.bonusCollected = bonusCollected;
   }

   public int getHighScore() {
      return this.highScore;
   }

   public void unlockItem(int index) {
      this.itemFlags[index] = 1;
   }

   public void setRatingShown(boolean ratingShown) {
      this.ratingShown = ratingShown;
   }

   public void setUnlockedLevel(int unlockedLevel) {
      this.unlockedLevel = unlockedLevel;
   }

   public void setMusicMuted(boolean musicMuted) {
      this.musicMuted = musicMuted;
   }

   public boolean isHardMode() {
      return this.hardMode;
   }

   public int getExperience() {
      return this.experience;
   }

   public void setCurrentLevel(int currentLevel) {
      this.currentLevel = currentLevel;
   }

   public void setAdShown(boolean adShown) {
      this.adShown = adShown;
   }

   public boolean isCompleted() {
      return this.completed;
   }

   public int getRefillTime() {
      return this.refillTime;
   }

   public int getUnlockedLevel() {
      return this.unlockedLevel;
   }

   public int getCurrentLevel() {
      return this.currentLevel;
   }

   public boolean isMusicOn() {
      return this.musicOn;
   }

   public boolean isPaused() {
      return this.paused;
   }

   public String getEnergyKey() {
      return this.energyKey;
   }

   public String getPlayerName() {
      return this.playerName;
   }

   public boolean isTutorialDone() {
      return this.tutorialDone;
   }

   public boolean isBonusCollected() {
      return this.bonusCollected;
   }

   public boolean isRatingShown() {
      return this.ratingShown;
   }

   public boolean isMusicMuted() {
      return this.musicMuted;
   }

   public boolean isAdShown() {
      return this.adShown;
   }

   public boolean isGustUnlocked() {
      return this.gustUnlocked;
   }

   public void setGustUnlocked(boolean gustUnlocked) {
      this.gustUnlocked = gustUnlocked;
   }

   public boolean isRadiationUnlocked() {
      return this.radiationUnlocked;
   }

   public void setRadiationUnlocked(boolean radiationUnlocked) {
      this.radiationUnlocked = radiationUnlocked;
   }

   public boolean isShieldUnlocked() {
      return this.shieldUnlocked;
   }

   public void setShieldUnlocked(boolean shieldUnlocked) {
      this.shieldUnlocked = shieldUnlocked;
   }

   public boolean isCompositeUnlocked() {
      return this.compositeUnlocked;
   }

   public void setCompositeUnlocked(boolean compositeUnlocked) {
      this.compositeUnlocked = compositeUnlocked;
   }

   /**
    * Moves currentLevel forward by one unless the next level is a boss type; in that case it
    * returns false and changes nothing. unlockedLevel also advances, but only when the player is
    * on the highest unlocked level. Example: unlocked 4, current 4, level 5 not a boss: both
    * become 5. With unlocked 6 and current 4, only current becomes 5.
    */
   public boolean unlockNextLevel() {
      GameConfig config = GameConfig.getInstance();
      if (!config.isBossType(this.currentLevel + 1)) {
         if (!config.isBossType(this.unlockedLevel + 1) && this.unlockedLevel == this.currentLevel) {
            this.setUnlockedLevel(this.unlockedLevel + 1);
         }

         this.setCurrentLevel(this.currentLevel + 1);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Writes a header string and then the fields. Inserting or moving a field here without the same
    * change in load misaligns every later value. Returns true only when every write finished; on
    * an exception it prints the trace and returns false. finally closes storage in both cases.
    */
   public boolean save() {
      DataOutputStream stream = this.storage.openWrite("stg21945x");
      if (stream != null) {
         try {
            stream.writeUTF("1.0.0");
            stream.writeInt(this.maxEnergy);
            stream.writeInt(this.energy);
            stream.writeInt(this.coins);
            stream.writeInt(this.unlockedLevel);
            stream.writeInt(this.lives);
            stream.writeInt(this.experience);
            stream.writeInt(this.refillTime);
            stream.writeBoolean(this.completed);
            stream.writeBoolean(this.hardMode);

            for(int i = 0; i < this.itemFlags.length; ++i) {
               stream.writeInt(this.itemFlags[i]);
            }

            stream.writeUTF(this.energyKey);
            stream.writeUTF(this.playerName);
            stream.writeUTF(this.nickname);
            // Each store item writes its own state, and the item count comes from GameConfig, so
            // load must see the same items in the same order.
            Vector items = GameConfig.getInstance().getStoreItems();

            for(int i = 0; i < items.size(); ++i) {
               ((StoreItemDef)items.get(i)).writeState(stream);
            }

            stream.writeBoolean(this.tutorialDone);
            stream.writeBoolean(this.bonusCollected);
            stream.writeBoolean(this.ratingShown);
            stream.writeBoolean(this.musicMuted);
            stream.writeBoolean(this.gustUnlocked);
            stream.writeBoolean(this.radiationUnlocked);
            stream.writeBoolean(this.shieldUnlocked);
            stream.writeBoolean(this.compositeUnlocked);
            return true;
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            this.storage.close();
         }
      } else {
         this.storage.close();
      }

      return false;
   }

   /**
    * Returns false when no file opens or a read fails. Fields read before a failure keep their new
    * values, so a truncated file leaves a mix of loaded and earlier values.
    */
   public boolean load() {
      DataInputStream stream = this.storage.openRead("stg21945x");
      if (stream != null) {
         try {
            // The header string is read and ignored.
            stream.readUTF();
            // The saved value replaces the default of 20.
            this.maxEnergy = stream.readInt();
            this.energy = stream.readInt();
            this.coins = stream.readInt();
            this.unlockedLevel = stream.readInt();
            this.lives = stream.readInt();
            this.experience = stream.readInt();
            this.refillTime = stream.readInt();
            this.completed = stream.readBoolean();
            this.hardMode = stream.readBoolean();

            for(int i = 0; i < this.itemFlags.length; ++i) {
               this.itemFlags[i] = stream.readInt();
            }

            this.energyKey = stream.readUTF();
            this.playerName = stream.readUTF();
            this.nickname = stream.readUTF();
            Vector items = GameConfig.getInstance().getStoreItems();

            for(int i = 0; i < items.size(); ++i) {
               ((StoreItemDef)items.get(i)).readState(stream);
            }

            this.tutorialDone = stream.readBoolean();
            this.bonusCollected = stream.readBoolean();
            this.ratingShown = stream.readBoolean();
            this.musicMuted = stream.readBoolean();
            this.gustUnlocked = stream.readBoolean();
            this.radiationUnlocked = stream.readBoolean();
            this.shieldUnlocked = stream.readBoolean();
            this.compositeUnlocked = stream.readBoolean();
            return true;
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            this.storage.close();
         }
      } else {
         this.storage.close();
      }

      return false;
   }
}
