/*
 * A clickable item drawn from two sprites, idle and selected, with an optional active sprite that
 * replaces both while the item is active. setSelected chooses which of the two is visible, and
 * ItemGroup's press, drag and release handling drives it. The hit area is the bounds box centred
 * on the item's position and then offset by the box's own x and y. The frame setters treat -1 as
 * "keep the current frame". dispose releases and clears both sprites, so update, render and the
 * frame methods must not be called after it.
 */
package unnamed;

public class ImageButton extends Item
{
    /**
     * activeImage is optional; update and render require idleImage and selectedImage.
     */
    private Sprite activeImage = null, idleImage, selectedImage;

    protected ImageButton(Box bounds, Sprite idleImage, Sprite selectedImage)
    {
        this.idleImage = idleImage;
        this.selectedImage = selectedImage;

        // The bounds are copied into the item's own box, so later changes to the passed box do not
        // move the hit area.
        setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

        // Starts with the unselected look: the idle sprite visible and the selected sprite hidden.
        setSelected(false);
    }

    /**
     * Both sprites load the same file and differ only in the frame shown; dx and dy become the
     * item's position.
     */
    public static ImageButton create(String name, String fileName, Box bounds, int idleFrameIndex, int selectedFrameIndex, int dx, int dy)
    {
        Sprite idleImage = new Sprite();

        idleImage.load(fileName);
        idleImage.setFrame(idleFrameIndex, -1);

        Sprite selectedImage = new Sprite();

        selectedImage.load(fileName);
        selectedImage.setFrame(selectedFrameIndex, -1);

        ImageButton b = createWithImages(name, bounds, idleImage, selectedImage);

        b.setPosition(dx, dy);

        return b;
    }

    public static ImageButton createWithImages(String name, Box bounds, Sprite idleImage, Sprite selectedImage)
    {
        ImageButton b = new ImageButton(bounds, idleImage, selectedImage);
        b.setName(name);

        return b;
    }

    @Override
    public void update()
    {
        // Both sprites advance regardless of which one is visible.
        if(idleImage.isUpdatable())
            idleImage.update();

        if(selectedImage.isUpdatable())
            selectedImage.update();

        // The active sprite advances only while the button is active.
        if((activeImage != null) && (activeImage.isUpdatable()) && (active))
            activeImage.update();
    }

    public void setIdleFrame(int frameIndex, int option)
    {
        if(frameIndex != -1) {
            idleImage.setFrame(frameIndex, option);
        }
    }

    public void setActiveImage(Sprite activeImage)
    {
        this.activeImage = activeImage;
    }

    @Override
    public void render(Graphics graphics)
    {
        // While active with an active sprite, only that sprite is drawn; otherwise the idle and
        // selected sprites draw, and setSelected keeps just one of them visible.
        if(active && (activeImage != null))
        {
            if(activeImage.isVisible())
                activeImage.render(graphics);
        }
        else
        {
            if(idleImage.isVisible())
                idleImage.render(graphics);
            if(selectedImage.isVisible())
                selectedImage.render(graphics);
        }

        if(ItemGroup.debugDraw) {
            graphics.push();

            graphics.setColor(0xff0000);
            graphics.setAlpha(100);
            // The debug rectangle covers the hit area in local coordinates: bounds (0, 0, 80, 40)
            // fill from (-40, -20), 80 by 40.
            graphics.fillRect(0.0f - ((this.getBounds().getWidth() / 2.0f)) + getBounds().getX(), 0.0f - ((this.getBounds().getHeight() / 2.0f)) + getBounds().getY(), getBounds().getWidth(), getBounds().getHeight());
            graphics.setAlpha(255);
            graphics.pop();
        }
    }

    public void setSelectedFrame(int frameIndex, int option)
    {
        if(frameIndex != -1)
            selectedImage.setFrame(frameIndex, option);
    }

    public void setIdleAnimation(String str, int option)
    {
        // The frame index comes from the sprite's slot lookup for the given name.
        int frame = idleImage.findSlot(str);
        idleImage.setFrame(frame, option);
    }

    public void setSelectedAnimation(String str, int option)
    {
        int frame = selectedImage.findSlot(str);
        selectedImage.setFrame(frame, option);
    }

    public void setActiveFrame(int frameIndex, int option)
    {
        if((frameIndex != -1) && (activeImage != null))
            activeImage.setFrame(frameIndex, option);
    }

    public void setActiveAnimation(String str, int option)
    {
        if(activeImage != null){
            int frame = activeImage.findSlot(str);
            activeImage.setFrame(frame, option);
        }
    }

    /**
     * Shows one of the two sprites and hides the other.
     */
    @Override
    public void setSelected(boolean selected)
    {
        if(!selected)
        {
            idleImage.setVisible(true);
            selectedImage.setVisible(false);
        }
        else
        {
            idleImage.setVisible(false);
            selectedImage.setVisible(true);
        }
    }

    @Override
    public Box getArea()
    {
        // Example: position (200, 100) and bounds (0, 10, 80, 40) give an area at x 160, y 90, 80
        // by 40; a new Box is built on each call.
        float x = getX() - (getBounds().getWidth() / 2.0f) + getBounds().getX();
        float y = getY() - (getBounds().getHeight() / 2.0f) + getBounds().getY();

        Box area = new Box();
        area.setBounds(x, y, getBounds().getWidth(), getBounds().getHeight());

        return area;
    }

    @Override
    public void dispose() {
        // The null checks let dispose run again after the sprites have been cleared.
        if(selectedImage != null)selectedImage.disableSprite();
        if(idleImage != null) idleImage.disableSprite();
        idleImage = null;
        selectedImage = null;
    }

    public int getIdleFrame()
    {
        return idleImage.getFrame();
    }

    public int getSelectedFrame()
    {
        return selectedImage.getFrame();
    }
}
