/*
 * An image button that can carry a text sprite; the sprite is updated with the button and drawn
 * after it at offset (0, 37), at the alpha chosen by setHighlighted.
 */
package unnamed;

public class Label  extends ImageButton
{
    private Sprite label;
    private boolean highlighted = false;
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
        
        // Text is only drawn while the button is visible; alpha is 255 until setHighlighted is
        // called.
        if(label != null && isVisible())
        {
            g.setAlpha(alpha);
            label.renderAt(g, 0, 37);
        }
    }
    
    public void setText(String name, int index)
    {
        // Each call builds and loads a fresh sprite, replacing any earlier text.
        label = new Sprite();
        label.load(name);
        label.setFrame(index, 1);
    }
    
    /**
     * Highlighted draws the text at alpha 255, otherwise at 100.
     */
    public void setHighlighted(boolean highlighted)
    {
        this.highlighted = highlighted;
        if(this.highlighted)
        {
            alpha = 255;
        }
        else
        {
            alpha = 100;
        }
    }
}
