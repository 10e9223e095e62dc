/*
 * Draws a background layer that LoopLayer scrolls along y by speed on each update. Each tile first
 * fills two fixed rectangles, then draws the image, if there is one, clipped to the screen.
 */
package unnamed;

/**
 * Full-screen layer that scrolls vertically by speed each frame.
 */
public class LoopingBackground extends LoopLayer {
    private int speed;
    private Image image;

    public LoopingBackground(final int speed, final Image image) {
        this.speed = speed;
        this.image = image;
        final int sw = GameEngine.getInstance().getWidth();
        final int sh = GameEngine.getInstance().getHeight();
        // With an image, the layer is configured at screen size; without one it uses a fixed 480
        // by 800, and the last two size arguments are the screen size either way.
        if (image != null) {
            this.configure(0.0f, 0.0f, sw, sh, sw, sh, false, true);
        } else {
            this.configure(0.0f, 0.0f, 480.0f, 800.0f, sw, sh, false, true);
        }
    }

    @Override
    public void update() {
        // speed is applied whole on every update, so scrolling is tied to the update rate rather
        // than to elapsed time.
        this.scroll(0.0f, this.speed);
    }

    @Override
    public void renderTile(final Graphics graphics) {
        graphics.fillRect(16711680, 0.0f, 0.0f, 480.0f, 800.0f);
        graphics.fillRect(65280, 0.0f, 0.0f, 480.0f, 100.0f);
        if (this.image != null) {
            // push and pop bracket the clip change so that it applies only to this image.
            graphics.push();
            graphics.setClip(0.0f, 0.0f, GameEngine.getInstance().getWidth(), GameEngine.getInstance().getHeight());
            graphics.drawImage(this.image, 0.0f, 0.0f, 0);
            graphics.pop();
        }
    }
}
