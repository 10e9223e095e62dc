/*
 * Base for clickable elements: a name, an id, a bounds box and an active flag on top of Actor,
 * with empty update, render, setSelected and dispose bodies for subclasses to override. Hit
 * testing goes through getArea, which subclasses may override to place the box elsewhere.
 */
package unnamed;

public class Item extends Actor
{
    private String name;
    private int id;
    private Box bounds = new Box();
    /**
     * Group hit testing skips items that are active.
     */
    protected boolean active = false;


    @Override
    public void update() {
    }

    public void setBounds(float x, float y, float w, float h) {
        this.bounds.setBounds(x, y, w, h);
    }

    @Override
    public void render(Graphics graphics) {
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * The comparisons are strict, so a point on an edge is outside: with area (10, 10, 20, 20), x
     * 10 fails and x 29.9 passes.
     */
    public boolean contains(Vector3 p)
    {
        Box bounds = getArea();

        if(!(p.getX() > bounds.getX()) || !(p.getX() < bounds.getX()+bounds.getWidth()) || !(p.getY() > bounds.getY()) ||
                !(p.getY() < bounds.getY()+bounds.getHeight())) {
            return false;
        } else {
            return true;
        }
    }

    public void setId(int Id)
    {
        this.id = Id;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live box, not a copy; changing it changes the default hit area.
     */
    public Box getBounds() {
        return this.bounds;
    }

    public void setSelected(boolean selected)
    {
    }

    public Box getArea()
    {
        return this.bounds;
    }

    public boolean isActive()
    {
        return active;
    }

    public void dispose() {
    }

    public int getId() {
        return (this.id);
    }
}
