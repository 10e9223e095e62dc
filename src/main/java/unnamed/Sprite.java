/*
 * Draws an animated figure through a FrameAnimator built from animation data that the shared cache
 * loads by name. Optional slot frames, taken from a FrameProvider by the ids in that data, are
 * updated, flipped and re-synced along with the main animator. The flip, frame and playing queries
 * need an animator from initialize, load or setData, while the draw methods skip when there is
 * none.
 */
package unnamed;

public class Sprite extends Actor {

  protected String tag;
  private String spriteName;
  protected FrameAnimator animator;
  private FrameProvider slotSource;
  private Frame[] slots;
  private float scale;
  protected int flags;

  public Sprite() {
    // Flags start empty, so hasFlag returns false for any mask until setFlags is called.
    flags = 0;
    scale = 1.0F;
    enable();
  }

  public Sprite(String name) {
    this();
    // load passes no provider, so a sprite built from a name alone gets no slots.
    load(name);
  }

  /**
   * Every call goes through the cache, so findSlot looks the data up by spriteName each time.
   */
  private FrameAnimation lookupData(String spriteName) {
    AnimationCache cache = AnimationCache.getInstance();
    return cache.load(spriteName);
  }

  /**
   * For each slot with data, the slot's position index is turned into a name by the main animator,
   * that name is looked up as an action in the slot's own data, and the slot plays it at the given
   * frame, keeping slots in step with the main animation.
   */
  private void applyOverrides(int frame, boolean flag) {
    if (slots != null) {
      for (int i = 0; i < slots.length; ++i) {
        Frame slot = slots[i];
        FrameAnimation slotData = slot.getData();
        if (slotData != null) {
          int positionIndex = slot.getPositionIndex();
          String positionName = animator.getPositionName(positionIndex);
          if (positionName != null) {
            int action = slotData.findAction(positionName);
            FrameAnimator slotAnimator = slot.getAnimator();
            slotAnimator.play(action, frame);
          }
        }
      }

    }
  }

  private void setSlotFlips(boolean flipX, boolean flipY) {
    if (slots != null) {
      for (int i = 0; i < slots.length; ++i) {
        Frame slot = slots[i];
        // Null entries, which buildSlots stores when the provider returns none, are skipped.
        if (slot != null) {
          slot.setFlipX(flipX);
          slot.setFlipY(flipY);
        }
      }

    }
  }

  private void updateSlots() {
    if (slots != null) {
      for (int i = 0; i < slots.length; ++i) {
        Frame slot = slots[i];
        if (slot != null) {
          slot.update();
        }
      }

    }
  }

  public int findSlot(String slotName) {
    return lookupData(spriteName).findAction(slotName);
  }

  public FrameAnimation getData() {
    return animator == null ? null : animator.getAnimation();
  }

  public FrameAnimator getAnimator() {
    return animator;
  }

  /**
   * Precondition for the queries below: an animator must already be set.
   */
  public boolean isFlipX() {
    return animator.isFlipX();
  }

  public boolean isFlipY() {
    return animator.isFlipY();
  }

  public boolean isAnimationPlaying() {
    return animator.isPlaying();
  }

  public boolean isAnimationFinished() {
    return animator.isFinished();
  }

  public int getFrame() {
    return animator.getActionId();
  }

  public void update() {
    if (animator != null) {
      animator.update();
    }

    updateSlots();
  }

  public void setAnimator(FrameAnimator animator) {
    this.animator = animator;
  }

  /**
   * Null data is ignored. An animator whose data has the same name is kept with its play state; a
   * new one is built only when none exists or the name differs. Slots are not rebuilt here.
   */
  public void setData(FrameAnimation data) {
    if (data != null) {
      spriteName = data.getName();
      if (animator == null) {
        animator = new FrameAnimator(data);
      } else if (!animator.getAnimation().getName().equals(data.getName())) {
        animator = new FrameAnimator(data);
      }
    }

  }

  public void render(Graphics graphic) {
    if (animator != null) {
      // Drawing is at 0, 0 because the container has already translated the graphics to the
      // sprite's position.
      graphic.setScale(scale);
      animator.draw(graphic, 0, 0, slots);
    }
  }

  public boolean isAlive() {
    return true;
  }

  /**
   * A plain sprite has no camera to test against, so it counts as on screen while visible.
   */
  public boolean isOnScreen() {
    return isVisible();
  }

  public void renderScaled(Graphics graphic, float scale) {
    if (animator != null) {
      animator.draw(graphic, 0, 0, scale, slots);
    }
  }

  public void renderAt(Graphics graphic, int x, int y) {
    if (animator != null) {
      animator.draw(graphic, x, y, slots);
    }

  }

  public void renderFlipped(Graphics graphic, int x, int y, float scale, boolean flipX, boolean flipY) {
    if (animator != null) {
      animator.draw(graphic, x, y, scale, flipX, flipY, slots);
    }
  }

  /**
   * Always builds a fresh animator, so calling this again resets playback even for the same name.
   */
  public void initialize(String spriteName, FrameProvider slotSource) {
    this.spriteName = spriteName;
    this.slotSource = slotSource;
    FrameAnimation data = lookupData(spriteName);
    animator = new FrameAnimator(data);
    buildSlots(data);
  }

  public void buildSlots(FrameAnimation data) {
    // Without a provider, or with null or empty ids, the previous slots stay as they were.
    // Example: ids 4 and 7 give two slots holding provider frames 4 and 7.
    if (slotSource != null) {
      int[] ids = data.getIds();
      if (ids != null) {
        int count = ids.length;
        if (count > 0) {
          slots = new Frame[count];
          for (int i = 0; i < count; i++) {
            slots[i] = slotSource.getFrame(ids[i]);
          }
        }
      }
    }

  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public short[] getCoordinates(int box, int index) {
    return animator == null ? null : animator.getBox(box, index);
  }

  public void setFrame(int action, int frame) {
    // The main animator plays first, so applyOverrides reads the new positions when syncing slots
    // to the same frame.
    animator.play(action, frame);
    applyOverrides(frame, false);
  }

  public void load(String spriteName) {
    initialize(spriteName, null);
  }

  public void disableSprite() {
    disable();
  }

  public void setFlipX(boolean flag) {
    if (animator != null) {
      animator.setFlipX(flag);
      // The other axis is read back from the animator, so slots always match both flips.
      setSlotFlips(flag, isFlipY());
    }

  }

  public void setFlipY(boolean flag) {
    if (animator != null) {
      animator.setFlipY(flag);
      setSlotFlips(isFlipX(), flag);
    }

  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public void setFlags(int flag) {
    flags = flag;
  }

  /**
   * Bitmask test: with flags 0b101, hasFlag(0b100) is true and hasFlag(0b010) is false.
   */
  public boolean hasFlag(int flag) {
    return (flags & flag) != 0;
  }

  public short getSlotValue(int slot) {
    // Returns 0 when there is no animator.
    return animator == null ? (short) 0 : animator.getColBoxCount(slot);
  }
}
