/*
 * Plays one action of a FrameAnimation at a time, keeping the current action index, frame index,
 * tick counter, repeat counts and flip flags. playAction turns an id tagged 0x0C in its top byte
 * into an index, then rewinds or keeps the frame. Each update() then calls stepForward or
 * stepBackward, which hold a frame until frameTick reaches the tick count stored beside that frame
 * in the animation's action table, then advance and wrap. Box, bounds and draw calls pass the
 * current action and frame to the animation, so one must be set, by constructor or setAnimation,
 * before any of them or before playing.
 */
package unnamed;

/**
 * Controls playback of a FrameAnimation: the current action and frame,
 * repeat counts, flipping and the collision boxes of the current frame.
 *
 * @see FrameAnimation
 */
public class FrameAnimator {

    private FrameAnimation animation;

    // Frame情報
    private int frameTick = 0;
    /**
     * Added to the current frame's tick count; while it is nonzero, getBox returns null for type 1
     * boxes. setFrame and reset set it to zero.
     */
    private int frameOffset = 0;
    /**
     * stepForward sets it to -1 for one step, so the following setFrame(frameIndex + 1) lands on
     * 0.
     */
    private int frameIndex = 0; // 0~frameCount

    /**
     * Holds the decoded index (low 16 bits), not the tagged id. At -1, step and draw calls do
     * nothing and box queries return null or 0.
     */
    private int actionId = -1; // 現在のActionID

    // Flipping
    private boolean flipX = false;
    private boolean flipY = false;

    // ステイタス更新
    private int savedRepeat = 0;
    /**
     * Cycles left. The step methods decrement it only while it is positive, so 0 means wrap
     * forever, and reaching 0 from 1 stops playback.
     */
    private int repeatCount = 0;

    private boolean playing = false;
    private boolean paused = false;
    private boolean finished = false;
    private boolean loop = true;

    /**
     * Cached union box of the action's modules, rebuilt by refreshBox on playAction and on flip
     * changes.
     */
    private Box bounds = null;

    public FrameAnimator(FrameAnimation anim) {
        animation = anim;
    }

    public FrameAnimator() {
    	
	}
    
    public FrameAnimation getAnimation() {
        return animation;
    }

    // -----------------------------------------
    // - COLLISION
    // -----------------------------------------
    public short[] getBox(int boxType, int boxNumber) {
    	short[] col;
        // Type 1 boxes are hidden while frameOffset is nonzero. A returned box is the animation's
        // shared buffer, overwritten by the next getBox call.
        if ((frameOffset != 0) && (boxType == 1)) {
            col = null;
        } else {
            col = animation.getBox(boxType, boxNumber, actionId, frameIndex, flipX, flipY);
        }
        return (col);
    }

    public short getColBoxCount(int boxType) {
        return (animation.getBoxCount(boxType, actionId, frameIndex));
    }

    /**
     * The argument is an action index, used only when no box is cached yet; -1 means the current
     * action. Once a box is cached, it is returned whatever is passed.
     */
    public Box getBounds(int frame) {
        if (bounds == null) {
            refreshBox(frame);
        }
        return bounds;
    }

    /**
     * Starts playing without rewinding, and does not touch savedRepeat, which playAction compares
     * counts against.
     */
    public void setRepeat(int times) {
        playing = true;
        repeatCount = times;
    }

    public void setLoop(boolean l) {
        loop = l;
    }

    // ------------------------------------------
    // - ANIMATION CONTROL
    // ------------------------------------------
    public void play(int actionId, int times) {
        playAction(actionId, times, false);
    }

    public int getActionId() {
	    return actionId;
	}
    
    /**
     * Begin playing new animation sequence
     *
     * @param actionId = Id of the the action we want to play
     * @param times = animation times(number of cycles)
     */
    public void playAction(int actionId, int times, boolean restart) {
    	try {
            int image = 0;
            
            // -1 keeps the current action and only applies restart and the new count.
            if (actionId == -1) {
                image = -1;
            } else {
                // An id without the 0x0C tag returns early; the finally block still refreshes the
                // bounds.
                image = decodeAction(actionId);
                if (image == -1) {
                    return;
                }
            }

            // Same action: restart rewinds and plays. Otherwise, frame 0 is set only when the
            // animator is stopped with no repeats left and the count differs from the saved one. A
            // new nonzero count replaces both counters and plays; a count of 0 stops.
            if ((actionId == -1) || (image == this.actionId)) {
                if (restart) {
                    finished = false;
                    playing = true;
                    setFrame(0);
                    this.repeatCount = times;
                } else if ((this.repeatCount == 0) && (this.savedRepeat != times) && !playing) {
                    setFrame(0);
                }
                if (times != 0) {
                    if (savedRepeat != times) {
                        this.repeatCount = times;
                        this.savedRepeat = times;
                        playing = true;
                    }
                } else {
                    playing = false;
                }
            } else {
                // A different action rewinds to frame 0 when times is nonzero; for example,
                // play(findAction("walk"), 3) starts at frame 0 with three cycles. With times 0,
                // the action is selected but playback stops without rewinding.
                this.actionId = image;
                if (times != 0) {
                    setFinished(false);
                    this.repeatCount = times;
                    this.savedRepeat = times;
                    setFrame(0);
                } else {
                    stopPlaying();
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
	        // Rebuilds bounds for the now-current action index; with no action, refreshBox leaves
	        // bounds unchanged.
	        refreshBox(getActionId());
		}
    }

    private void stopPlaying() {
        // Unlike reset, clears finished and keeps the counters.
        playing = false;
        finished = false;
    }

    /**
     * Pauses the update.
     * WARNING:  Paused does not pause the drawing.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Advances the animation by one tick, stepping forward when loop is set
     * and backward otherwise.
     */
    public void update() {
        if (loop) {
            stepForward();
        } else {
            stepBackward();
        }
    }

    /**
     * Stops playing, marks the animation finished and clears the repeat
     * and tick counters.
     */
    public void reset() {
        // actionId and frameIndex are kept, so draw still shows the frame it stopped on.
        playing = false;
        finished = true;
        repeatCount = 0;
        savedRepeat = 0;
        frameTick = 0;
        frameOffset = 0;
    }

    public void setAnimation(FrameAnimation a) {
        animation = a;
    }

    public void draw(Graphics g, int x, int y, Frame[] palette) {
        draw(g, x, y, 0, false, false, palette);
    }

    public void draw(Graphics g, int x, int y) {
        draw(g, x, y, null);
    }

    public void draw(Graphics g, int x, int y, float colorKey) {
        draw(g, x, y, colorKey, null);
    }

    public void draw(Graphics g, int x, int y, float colorKey, Frame[] palette) {
        draw(g, x, y, colorKey, false, false, palette);
    }

    public void draw(Graphics g, int x, int y, float colorKey, boolean reversX, boolean reversY, Frame[] palette) {
        // The caller's reversX and reversY travel as fx and fy, and this animator's flipX and
        // flipY as of and oy.
        animation.draw(g, x, y, reversX, reversY, palette, actionId, frameIndex, flipX, flipY, colorKey);
    }

    private void refreshBox(int frame) {
        // The parameter is an action index; -1 falls back to the current one, and with no action,
        // bounds keep their old value.
        if (frame == -1) {
            frame = getActionId();
            if (frame == -1) {
                return;
            }
        }
        bounds = animation.getBounds(frame, flipX, flipY);
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
        // getBounds negates offsets on a flipped axis, so the cached box must be rebuilt.
        refreshBox(-1);
    }

    public boolean isCurrentAction(int id) {
        // Compares the low 16 bits, so both the tagged id 0x0C000002 and the plain index 2 match
        // action 2.
        return actionId == (0x0000FFFF & id);
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
        refreshBox(-1);
    }

    public boolean isFlipX() {
        return flipX;
    }

    public boolean isFlipY() {
        return flipY;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isFinished() {
        return finished;
    }

	private boolean isValidAction(int actionId) {
		boolean result = true;
		// 12 is 0x0C, the tag findAction puts in the top byte.
		if ((actionId >> 24) != 12) {
			result = false;
			System.out.println("This is not valid action!!!!!");
		}
		return result;
	}
	
    public int decodeAction(int actionId) {
        int action;
        if (isValidAction(actionId)) {
            // Keeps the low 16 bits: 0x0C000002 decodes to 2; an untagged id gives -1.
            action = 0x0000FFFF & actionId;
        } else {
            action = -1;
        }
        return action;
    }

    public void stepForward() {
        if (paused) {
            return;
        }
        if (actionId != -1) {
            if (playing) {// 开始播放
                int ftotal = animation.getFrameCount(actionId);// 根据动画序列总帧数
                short[][] anims = animation.getActions();
                // The second short of the frame's pair is its tick count. With a count of 3 right
                // after playAction, updates raise frameTick from 0 to 3 and the fourth update
                // advances. That step leaves frameTick at 1, so later frames advance on every
                // third update.
                if (frameTick < ((anims[actionId][(frameIndex << 1) + 1] + frameOffset) * 1)) {
                    frameTick++;
                    checkFinished();
                } else {
                    // A one-frame action finishes once its ticks run out, whatever the repeat
                    // count.
                    if (ftotal == 1) {
                        setFinished(true);
                        return;
                    }
                    ftotal--;
                    // On the last frame, a positive repeat count drops by one and, at 0, stops on
                    // that last frame. Otherwise finished is raised and frameIndex becomes -1, so
                    // setFrame wraps to 0.
                    if (frameIndex >= ftotal) {
                        if (repeatCount > 0) {
                            repeatCount--;
                            if (repeatCount == 0) {
                                setFinished(true);
                                return;
                            }
                        }
                        finished = true;
                        frameIndex = -1;
                    }
                    setFrame(frameIndex + 1);
                    frameTick++;
                }
            }
        }
    }

    public void stepBackward() {
        if (paused) {
            return;
        }
        if (actionId == -1)
            return;
        if (playing) {
            int ftotal;
            ftotal = animation.getFrameCount(actionId);
            short[][] anims = animation.getActions();
            if (frameTick < ((anims[actionId][(frameIndex << 1) + 1] + frameOffset) * 1)) {
                frameTick++;
                checkFinished();
            } else {
                if (ftotal == 1) {
                    setFinished(true);
                    return;
                }
                // Mirror of stepForward: at frame 0 a cycle ends, and frameIndex = ftotal makes
                // setFrame wrap to the last frame.
                if (frameIndex <= 0) {
                    if (repeatCount > 0) {
                        repeatCount--;
                        if (repeatCount == 0) {
                            setFinished(true);
                            return;
                        }
                    }
                    finished = true;
                    frameIndex = ftotal;
                }
                setFrame(frameIndex - 1);
                frameTick++;
            }
        }
    }

    /**
     * Keeps playing and finished opposite each other.
     */
    private void setFinished(boolean f) {
        if (f) {
            playing = false;
            finished = true;
        } else {
            playing = true;
            finished = false;
        }
    }

    public String getPositionName(int boxtype) {
        String s_Pname = null;

        if (actionId == -1)
            return s_Pname;

        // Scans the current action's frames in order and returns the first non-empty name found by
        // findItem(boxtype); returns null when there is no action or no name.
        int ftotal = animation.getFrameCount(actionId);
        ActorItem pItems;
        String name;
        for (int i = 0; i < ftotal; i++) {
            SceneLayers frame = animation.getFrame(actionId, i);

            pItems = frame.findItem(boxtype);
            if (pItems != null) {
                name = pItems.getName();
                if (name != null && !"".equals(name)) {
                    s_Pname = name;
                    return s_Pname;
                }
            }
        }
        DebugLog.logInfo("Don't have any position!");
        return s_Pname;
    }

    /**
     * Restarts tick and offset, so the new frame waits its full tick count from zero.
     */
    public void setFrame(int newFrame) {
        frameIndex = newFrame;
        frameTick = 0;
        frameOffset = 0;
    }

    /**
     * finished is kept only when frameTick is at most 0 on the last frame, and with loop set, that
     * frame must also be frame 0. The step methods call this after incrementing frameTick, so the
     * flag raised by a wrap is cleared on the next update that does not advance the frame.
     */
    private void checkFinished() {
        if (loop) {
            if (frameIndex != 0) {
                finished = false;
                return;
            }
            if ((frameIndex == 0) && (frameTick > 0)) {
                finished = false;
                return;
            }
        }

        int ftotal = animation.getFrameCount(actionId);

        if (frameIndex != ftotal - 1) {
            finished = false;
        } else if ((frameIndex == ftotal - 1) && (frameTick > 0)) {
            finished = false;
        }
    }
}
