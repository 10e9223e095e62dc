package unnamed;

/**
 * Image button with an optional text sprite drawn 37 units below it, dimmed when inactive.
 */
public class Label  extends ImageButton
{
    private Sprite label;
    private boolean active3 = false;
    private int alpha = 255;
    
    protected Label(Box hitbox, Sprite up, Sprite down)
    {
        super(hitbox, up, down);
    }
    
    public static Label create(String n, Box b, Sprite u, Sprite d)
    {
        Label b2 = new Label(b, u, d);
        b2.setName(n);
        return b2;
    }
    
    public void update()
    {
        super.update();
        if(label != null)
        {
            label.update();
        }
    }
    
    public void render(Graphics g)
    {
        super.render(g);
        
        if(label != null && isVisible())
        {
            g.setAlpha(alpha);
            label.renderAt(g, 0, 37);
        }
    }
    
    /**
     * Replaces the label sprite on every call, loading it by name and showing the given frame.
     */
    public void setText(String name, int index)
    {
        label = new Sprite();
        label.load(name);
        label.setFrame(index, 1);
    }
    
    /**
     * Active draws the text at alpha 255, inactive at 100.
     */
    public void setActive2(boolean active2)
    {
        active3 = active2;
        if(active3)
        {
            alpha = 255;
        }
        else
        {
            alpha = 100;
        }
    }
}
