/*
 * A menu built from an anchor item plus child menu items that slide between the anchor point and
 * their own home offsets. The menu registers itself as its group's click listener, so releases
 * arrive in onItemClick: an anchor click calls collapse, which enables the children and sends them
 * out to home, and a child click (with autoLock) calls expand, which sends them back to the
 * anchor. Each update runs the anchor and children, and once every enabled child reports idle it
 * ends the slide and notifies the MenuListener. Position, hit testing and rendering all go through
 * the anchor, so setAnchor must be called before any of them.
 */
package unnamed;

public class ExpandMenu extends ItemGroup implements ClickListener
{
    /**
     * Idle is the only state that accepts hits; the other two mark a slide in progress.
     */
    private final int idleState = 0, collapsingState = 1, expandingState = 2;
    private Item anchor = null;
    private MenuListener menuListener = null;
    /**
     * When true, the anchor is marked active while the children are out, so hitTest skips it, and
     * it is released again once they have returned.
     */
    private boolean sticky = false;
    private String name = null;
    private int state;
    /**
     * When true, a child click sends every child back to the anchor before the listener hears of
     * it.
     */
    private boolean autoLock;

    /**
     * Self-registration routes every click on the anchor or on a child through onItemClick.
     */
    public ExpandMenu() {
        setListener(this);
        state = idleState;
        autoLock = true;
    }

    private void setState(int state)
    {
        this.state = state;
    }

    @Override
    public Vector3 getPosition()
    {
        return anchor.getPosition();
    }

    @Override
    protected Item hitTest(Vector3 p)
    {
        // Taps during a slide are dropped, so a slide cannot be restarted halfway through.
        if(state != idleState)
            return null;

        if((anchor != null) && (anchor.isEnabled()) && (!anchor.isActive()) && (anchor.contains(p)))
            return anchor;

        // Children are positioned relative to the anchor
        Vector3 localPoint = new Vector3();
        // For example, an anchor at (100, 50) and a touch at (130, 40) tests the children at (30,
        // -10).
        localPoint.setXY(p.getX() - anchor.getX(), p.getY() - anchor.getY());

        Item child;

        for(int i = 0; i < children.size(); ++i) {
            child = (Item)children.get(i);
            // A hidden menu item (setShown(false)) cannot be hit even while it is enabled.
            if((child.isEnabled()) && (!child.isActive()) && (child.contains(localPoint)) && (((MenuItem)child).isShown()))
                return child;
        }

        return null;
    }

    /**
     * Linear search that returns the first child whose name equals id, or null; every child must
     * have a non-null name.
     */
    public MenuItem lookupData(String id)
    {
        MenuItem item;
        for(int i = 0; i < children.size(); ++i) {
            item = (MenuItem)children.get(i);
            if(item.getName().equals(id))
                return item;
        }
        return null;
    }

    @Override
    public void update()
    {
        // The anchor is not in children, so it is updated separately before the group's own
        // update.
        anchor.update();
        super.update();

        if(state != idleState)
        {
            if (state == collapsingState) {
                // The collapse ends only when every enabled child has reached its home.
                if (isAllIdle()) {
                    setState(idleState);
                    if (menuListener != null)
                        menuListener.onCollapsed(this);
                }
            }
            else if (state == expandingState)
            {
                if (isAllIdle())
                {
                    if (sticky)
                        anchor.setActive(false);
                    setState(idleState);
                    if (menuListener != null)
                        menuListener.onExpanded(this);
                    // After returning to the anchor, the children are disabled, which hides them
                    // from rendering and hit testing and drops them from isAllIdle.
                    for (int i = 0; i < children.size(); ++i)
                        ((MenuItem)children.get(i)).disable();
                }
            }
        }
    }

    @Override
    public void onItemClick(Item item) {
        if(menuListener != null) {
            // An anchor click sends the children out first, then reports the root click.
            if(item == anchor){
                collapse(true);
                menuListener.onRootClick(this);
            } else {
                if(autoLock)
                    expand(true);
                menuListener.onChildClick(this, item);
            }
        }
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    @Override
    public void render(Graphics graphics) {
        // After translating to the anchor, the children are drawn at their offsets and the anchor
        // is drawn last, on top.
        graphics.translate2D(anchor.getX(), anchor.getY());

        super.render(graphics);

        anchor.render(graphics);
    }

    /**
     * Each child is enabled and moved from the anchor to its home; with sticky false it jumps
     * there at once and is idle, so the next update finishes the collapse.
     */
    public void collapse(boolean sticky)
    {
        for(int i = 0; i < children.size(); ++i)
            ((MenuItem)children.get(i)).moveHome(sticky);
        if(this.sticky)
            anchor.setActive(true);
        setState(collapsingState);
    }

    @Override
    public boolean press(InputEvent event)
    {
        return super.press(event);
    }

    @Override
    public void add(Item mi)
    {
        // New children start disabled, so they stay invisible and unhittable until collapse
        // enables them.
        mi.disable();
        super.add(mi);
    }

    /**
     * The children always slide back to the anchor at (0, 0); update disables them once they are
     * all idle.
     */
    public void expand(boolean sticky)
    {
        for(int i = 0; i < children.size(); ++i)
            ((MenuItem)children.get(i)).moveOut(true);
        setState(expandingState);
    }

    @Override
    public boolean drag(InputEvent event)
    {
        return super.drag(event);
    }

    @Override
    public void setPosition(float x, float y)
    {
        anchor.setPosition(x, y);
        // The anchor holds the real position, and the group stays at the origin because its
        // children are placed relative to the anchor.
        super.setPosition(0.0f, 0.0f);
    }

    public void setAnchor(Item item)
    {
        this.anchor = item;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public boolean release(InputEvent event)
    {
        return super.release(event);
    }

    public Item getAnchor() {
        return anchor;
    }

    public String getName() {
        return name;
    }

    public void activate()
    {
        anchor.setActive(true);
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public void deactivate()
    {
        anchor.setActive(false);
    }

    public void setAutoLock(boolean autoLock) {
        this.autoLock = autoLock;
    }

    /**
     * Disabled children are skipped, so a menu with no enabled children counts as idle.
     */
    public boolean isAllIdle() {
        boolean ret = true;
        MenuItem item;
        for(int i = 0; i < children.size(); ++i)
        {
            item = (MenuItem)children.get(i);
            if(!item.isEnabled())
                continue;
            if(item.getState() != MenuItem.STATE_IDLE)
            {
                ret = false;
                break;
            }
        }
        return ret;
    }
}
