/*
 * Shows a scrollable list of achievement panels with a close button and a scrollbar marker; its
 * owner is either a game screen (mode 0) or a game controller (mode 1). buildUi makes one
 * StatusPanel per achievement, 96 pixels apart, and render draws only those near the visible
 * window, shifted by scrollOffset inside a clip 663 high. A press inside the list records
 * dragStart. handleRelease moves scrollOffset with the finger, and handleDrag applies the last
 * move, picks a row to snap to and ends the drag. animateScroll then moves the offset towards that
 * row on each update. Closing, by button or key, calls back into the owner.
 */
package unnamed;

import java.util.Vector;

public class ScrollMenuScreen extends Container implements ClickListener {
    private ItemGroup menu;
    /**
     * Vertical shift of the list: 0 at the top, and negative as later rows scroll into view.
     */
    private float scrollOffset;
    private float contentHeight;
    /**
     * Offset at which animateScroll stops.
     */
    private float maxScroll;
    /**
     * Amount subtracted from scrollOffset on each update while animating.
     */
    private float scrollStep;
    private Vector3 lastTouch;
    private long touchTime;
    /**
     * 0 is idle; 1 and 2 snap to maxScroll after a last move towards larger or smaller y; 4
     * returns from above the top; 5 returns from past the end.
     */
    private int scrollState;
    /**
     * In mode 1, 0 calls closeScrollMenuToPause and 1 calls closeScrollMenuToResult; any other
     * value makes Close do nothing.
     */
    private int closeAction;
    private Sprite panel;
    private Vector items;
    /**
     * Only ever set to 0; dragScroll allows 96 pixels of overscroll beyond it.
     */
    private float topLimit;
    /**
     * Last touch point of an active drag; null while no drag is under way.
     */
    private Vector3 dragStart;
    private Scene owner;
    /**
     * handleCommand uses this to choose which owner type to cast to.
     */
    private int mode;

    public ScrollMenuScreen(final GameController owner) {
        this.panel = null;
        this.items = null;
        this.topLimit = 0.0f;
        this.dragStart = null;
        this.owner = owner;
        this.mode = 1;
        this.buildUi();
    }

    public ScrollMenuScreen(final GameScreen owner) {
        this.panel = null;
        this.items = null;
        this.topLimit = 0.0f;
        this.dragStart = null;
        this.owner = owner;
        this.mode = 0;
        this.buildUi();
    }

    private void handleCommand(final String cmd) {
        if (cmd.equals("Close")) {
            if (this.mode == 0) {
                ((GameScreen) this.owner).closeScrollMenu();
            } else if (this.mode == 1) {
                if (this.closeAction == 0) {
                    ((GameController) this.owner).closeScrollMenuToPause();
                } else if (this.closeAction == 1) {
                    ((GameController) this.owner).closeScrollMenuToResult();
                }
            }
        }
    }

    private void buildUi() {
        this.lastTouch = new Vector3();
        AchievementManager.getInstance().removeCompleted();
        this.addChild(UiLayouts.createDialogBox());
        this.panel = new Sprite();
        this.panel.load("UI04");
        this.panel.setFrame(201326597, -1);
        this.addChild(this.panel);
        this.items = new Vector();
        this.contentHeight = 0.0f;
        final Vector achievements = GameConfig.getInstance().getAchievements();
        for (int i = 0; i < achievements.size(); ++i) {
            final StatusPanel item = new StatusPanel((AchievementItem) achievements.elementAt(i));
            // Rows start at y 123, 96 apart, and contentHeight grows by the same 96, so the scroll
            // limits line up with the rows.
            item.setPosition(237.0f, i * 96 + 123);
            this.items.add(item);
            this.contentHeight += 96.0f;
        }
        this.menu = new ItemGroup(this);
        final Box bd = new Box();
        bd.setBounds(0.0f, 0.0f, 85.0f, 85.0f);
        final ImageButton closeBtn = ImageButton.create("Close", "UI04", bd, 201326598, 201326599, 446, 40);
        this.menu.add(closeBtn);
        this.addChild(this.menu);
        // Runs after items is filled, so each panel computes its clip width.
        this.resetScroll();
    }

    @Override
    public void update() {
        super.update();
        this.animateScroll();
        // This key closes the menu just as the button does; clearKeys stops the same press from
        // being handled again on the next update.
        if (Input.isKeyPressed(524288)) {
            this.handleCommand("Close");
            Input.clearKeys();
        }
    }

    public void setCloseAction(final int closeAction) {
        this.closeAction = closeAction;
    }

    @Override
    public void onItemClick(final Item source) {
        this.handleCommand(source.getName());
    }

    @Override
    public void render(final Graphics graphics) {
        final int sw = GameEngine.getInstance().getWidth();
        final int sh = GameEngine.getInstance().getHeight();
        graphics.push();
        graphics.setColor(0);
        graphics.fillRect(0.0f, 0.0f, sw, sh);
        graphics.pop();
        super.render(graphics);
        if (this.mode == 0) {
        }
        this.updateScrollbar(graphics);
        // The clip matches the list area that handlePress accepts: x from 8 to 458, y from 78 to
        // 741.
        graphics.setClip(8.0f, 78.0f, 450.0f, 663.0f);
        // Only the rows around the visible window are drawn
        final int headIndex = Math.abs((int) (this.scrollOffset / 96.0f)) - 1;
        final int tailIndex = headIndex + 8;
        for (int i = 0; i < this.items.size(); ++i) {
            if (i >= headIndex && i <= tailIndex) {
                final StatusPanel item = (StatusPanel) this.items.get(i);
                if (item.isEnabled() && item.isVisible()) {
                    graphics.push();
                    graphics.translate2D(item.getX(), item.getY() + this.scrollOffset);
                    item.render(graphics);
                    graphics.pop();
                }
            }
        }
        // Restores a full-screen clip for whatever is drawn next.
        graphics.setClip(0.0f, 0.0f, sw, sh);
    }

    // Picks the row to snap to after a release; quick flicks skip up to three rows
    public void updateScroll(final Vector3 point) {
        final long now = System.currentTimeMillis();
        int direction = 0;
        // lastTouch is set only on press, so direction 1 means the finger lifted at a larger y
        // than where it went down.
        if (point.getY() - this.lastTouch.getY() > 0.0f) {
            direction = 1;
        }
        final int delta = Math.abs((int) (point.getY() - this.lastTouch.getY()));
        // A flick means under 600 ms from the press and more than 30 pixels of travel.
        final boolean fastScroll = now - this.touchTime < 600L && delta > 30;
        // The cast truncates towards zero, so an offset of -150 gives row -1, and any offset at or
        // above 0 gives row 0.
        int bucket = (int) (this.scrollOffset / 96.0f);
        if (this.scrollOffset >= 0.0f) {
            bucket = 0;
        }
        if (fastScroll) {
            // With 20 rows, contentHeight 1920 gives (1920-663)/96 = 13, the deepest row the snap
            // can reach.
            final int maxBucket = (int) (this.contentHeight - 663.0f) / 96;
            int step = -1;
            if (direction != 0) {
                step = 1;
            }
            int target;
            // Under 200 ms moves 3 rows, under 400 ms 2, otherwise 1; a positive step moves
            // towards the top.
            if (now - this.touchTime < 200L) {
                target = step * 3 + bucket;
            } else if (now - this.touchTime < 400L) {
                target = step * 2 + bucket;
            } else {
                target = step * 1 + bucket;
            }
            // Keeps the flick target between -maxBucket and 0.
            if (target < -maxBucket) {
                bucket = -maxBucket;
            } else if (target <= 0) {
                bucket = target;
            } else {
                bucket = 0;
            }
        }
        int targetOffset = bucket * 96;
        // The snap is spread over about 9.9 updates, so it takes about ten frames whatever the
        // distance.
        final float duration = 33.0f * 0.3f;
        // A list shorter than the view has nothing to scroll: its limit is the top.
        final float limit = Math.min(0.0f, -(this.contentHeight - 663.0f));
        // Overscroll is checked first; otherwise direction picks which stop test animateScroll
        // uses.
        if (this.scrollOffset > 0.0f) {
            this.scrollState = 4;
        } else if (this.scrollOffset < limit) {
            targetOffset = (int) limit;
            this.scrollState = 5;
        } else if (direction != 0) {
            this.scrollState = 1;
        } else {
            this.scrollState = 2;
        }
        // Example: an offset of -150 snapping to -96 gives a step of (-150+96)/9.9, about -5.45,
        // so the offset rises by about 5.45 per update until it reaches -96.
        this.scrollStep = (this.scrollOffset - targetOffset) / duration;
        this.maxScroll = targetOffset;
    }

    @Override
    public boolean handlePress(final InputEvent event) {
        // The close button sees the press first; a press it takes never starts a drag.
        if (this.menu.press(event)) {
            return true;
        }
        if (event.getPointCount() == 1) {
            this.dragStart = null;
            // Cleared first, so a press outside the list leaves no drag active.
            this.touchTime = 0L;
            final Vector3 loc = event.getPoint(0);
            if (Collision.intersectsRect(loc.getX(), loc.getY(), 8.0f, 78.0f, 450.0f, 663.0f)) {
                this.touchTime = System.currentTimeMillis();
                this.scrollState = 0;
                this.lastTouch.setXY(loc.getX(), loc.getY());
                (this.dragStart = new Vector3()).setXY(loc.getX(), loc.getY());
                return true;
            }
        }
        return false;
    }

    @Override
    public void enable() {
        super.enable();
        this.resetScroll();
    }

    public void updateScrollbar(final Graphics graphics) {
        // With content shorter than the view this goes to zero or negative: the bar stays at the top.
        final float barHeight = (this.contentHeight - 663.0f) / 100.0f;
        float offset = this.scrollOffset * -1.0f;
        if (offset < 0.0f) {
            offset = 0.0f;
        } else if (offset > this.contentHeight - 663.0f) {
            offset = this.contentHeight - 663.0f;
        }
        // pos is 600 times the scrolled fraction: with 600 pixels of overflow and offset 300, pos
        // is 300/6*6 = 300, putting the marker at y 420, and at the bottom it is at y 720.
        final float pos = barHeight > 0.0f ? offset / barHeight * 6.0f : 0.0f;
        this.panel.setPosition(464.0f, pos + 120.0f);
    }

    public void dragScroll(final Vector3 loc) {
        // Adds the finger's y movement since the last point, then makes this point the new
        // reference.
        this.scrollOffset = loc.getY() - this.dragStart.getY() + this.scrollOffset;
        this.dragStart.setXY(loc.getX(), loc.getY());
        // Dragging can go at most 96 pixels past either end; updateScroll's states 4 and 5 bring
        // it back.
        if (this.scrollOffset > this.topLimit + 96.0f) {
            this.scrollOffset = this.topLimit + 96.0f;
        }
        float overflow = this.contentHeight - 663.0f;
        if (overflow < 0.0f) {
            overflow = 0.0f;
        }
        if (this.scrollOffset < -overflow - 96.0f) {
            this.scrollOffset = -overflow - 96.0f;
        }
    }

    @Override
    public boolean handleRelease(final InputEvent event) {
        // The button group sees the event first.
        if (this.menu.drag(event)) {
            return true;
        }
        // While a drag is active, each such event moves the list with the finger.
        if (event.getPointCount() == 1 && this.dragStart != null) {
            this.dragScroll(event.getPoint(0));
            return true;
        }
        return false;
    }

    @Override
    public boolean handleDrag(final InputEvent event) {
        if (this.menu.release(event)) {
            return true;
        }
        if (event.getPointCount() == 1 && this.dragStart != null) {
            final Vector3 loc = event.getPoint(0);
            this.dragScroll(loc);
            // dragScroll runs before updateScroll so the snap uses the final offset; dragStart is
            // cleared afterwards, which ends the drag.
            this.updateScroll(loc);
            this.dragStart = null;
            return true;
        }
        return false;
    }

    public void resetScroll() {
        this.scrollOffset = 0.0f;
        this.dragStart = null;
        this.maxScroll = 0.0f;
        this.scrollStep = 0.0f;
        this.scrollState = 0;
        if (this.items != null) {
            // Each panel recomputes its clip width whenever the scroll is reset, which includes
            // every enable.
            for (int i = 0; i < this.items.size(); ++i) {
                ((StatusPanel) this.items.elementAt(i)).computeClipWidth();
            }
        }
    }

    public void animateScroll() {
        switch (this.scrollState) {
            case 1: {
                // scrollStep is negative when the target is nearer the top, so this subtraction
                // raises the offset until it reaches maxScroll.
                this.scrollOffset -= this.scrollStep;
                if (this.scrollOffset >= this.maxScroll) {
                    this.scrollOffset = this.maxScroll;
                    this.scrollState = 0;
                    break;
                }
                break;
            }
            case 2: {
                this.scrollOffset -= this.scrollStep;
                if (this.scrollOffset <= this.maxScroll) {
                    this.scrollOffset = this.maxScroll;
                    this.scrollState = 0;
                    break;
                }
                break;
            }
            case 4: {
                this.scrollOffset -= this.scrollStep;
                // State 4 starts above 0 with a positive step, so the offset falls and is held at
                // 0.
                if (this.scrollOffset < 0.0f) {
                    this.scrollOffset = 0.0f;
                    this.scrollState = 0;
                    break;
                }
                break;
            }
            case 5: {
                // State 5 starts below the limit with a negative step, so the offset rises to the
                // limit.
                this.scrollOffset -= this.scrollStep;
                if (this.scrollOffset >= this.maxScroll) {
                    this.scrollOffset = this.maxScroll;
                    this.scrollState = 0;
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void disableAll() {
        super.disableAll();
        if (this.items != null) {
            // items is left null after this, which is why resetScroll checks it before use.
            this.items.removeAllElements();
        }
        this.items = null;
        this.dragStart = null;
    }
}
