/*
 * A sprite that owns a list of child items and turns press, drag and release events into selection
 * changes and click callbacks. A press selects the first enabled, non-active child under the
 * point, and a drag moves the selection to whichever child is under the pointer or clears it. A
 * release over the selected child reports a click to the ClickListener. Children are updated and
 * drawn only while enabled, and each is drawn translated by its own position.
 */
package unnamed;

import java.util.Vector;

public class ItemGroup extends Sprite
{
    /**
     * Global switch that ImageButton reads to draw its hit areas.
     */
    public static boolean debugDraw = false;

    /**
     * The child chosen by the last press or drag; release compares against it to decide whether a
     * click happened.
     */
    protected Item selected;
    /**
     * Raw Vector; the casts below assume it only ever holds Item objects.
     */
    protected Vector children = null;
    private ClickListener listener;

    public ItemGroup()
    {
        children = new Vector();
    }

    public ItemGroup(ClickListener listener)
    {
        this.listener = listener;
        children = new Vector();
    }

    private boolean addUnique(Item item)
    {

        // Vector.contains compares with equals; a duplicate leaves the list unchanged and returns
        // false.
        if(children.contains(item)) return false;

        children.add(item);

        return true;
    }

    protected Item hitTest(Vector3 p)
    {
        Item item;

        // The first match in insertion order is returned, so earlier children win where their
        // areas overlap.
        for(int i = 0; i < children.size(); ++i) {
            item = (Item)children.get(i);
            if((!item.isEnabled()) || item.isActive() || (!item.contains(p))){
            } else{
                return item;
            }
        }
        return null;
    }

    @Override
    public void update()
    {
        super.update();

        for(int i = 0; i < children.size(); ++i) {
            Item item = (Item)children.get(i);
            if((item.isEnabled()) && (item.isUpdatable()))
                item.update();
        }
    }

    public void setListener(ClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void render(Graphics graphics)
    {
        super.render(graphics);

        for(int i = 0; i < children.size(); ++i) {
            Item item = (Item)children.get(i);
            if((item.isEnabled()) && (item.isVisible()))
            {
                graphics.push();
                graphics.translate2D(item.getX(), item.getY());
                item.render(graphics);
                graphics.pop();
            }
        }
    }

    public boolean press(InputEvent event)
    {
        boolean handled = false;

        // Clearing first means a press that hits nothing leaves no selection for the following
        // release.
        selected = null;
        Item item = hitTest(event.getPoint(0));
        if((item != null) && (item.isEnabled()))
        {
            selected = item;
            selected.setSelected(true);
            handled = true;
        }

        return handled;
    }

    public void add(Item mi)
    {
        addUnique(mi);
    }

    public boolean drag(InputEvent event)
    {
        boolean handled = false;

        Item item = hitTest(event.getPoint(0));
        if(item != null) {
            if(selected != item) {
                if(selected != null)
                    selected.setSelected(false);
                selected = item;
                selected.setSelected(true);
            }
            handled = true;
        }
        else {
            if(selected != null)
                selected.setSelected(false);
            selected = null;
        }

        return handled;
    }

    public boolean release(InputEvent event)
    {
        boolean handled = false;

        Item item = hitTest(event.getPoint(0));
        if(item != null) {
            // The child under the release is always unselected, whether or not it is the selected
            // one.
            item.setSelected(false);
            if(selected == item) {
                // A click needs the release over the same child that was pressed or dragged onto;
                // the listener must have been set, since the default constructor leaves it null.
                this.listener.onItemClick(item);
            }
            else if(selected != null)
                selected.setSelected(false);
            handled = true;
        }
        else if(selected != null) {
            selected.setSelected(false);
            selected = null;
        }

        return handled;
    }

    @Override
    public void disableSprite() {
        // Every child is disposed after the sprite-level disable, then the group itself is
        // disabled.
        super.disableSprite();

        for(int i = 0; i < children.size(); ++i) {
            ((Item)children.get(i)).dispose();
        }
        disable();
    }
}
