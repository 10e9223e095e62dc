/*
 * Draws one background image as a looping layer sized to the screen. Each update scrolls it
 * vertically by the offset that a caller last pushed in through setScrollOffset.
 */
package unnamed;

public class BackgroundLayer extends LoopLayer {

    private Image backgroundImage;

    private int scrollOffset;

    public void update() {
        super.update();

        scroll(0.0F, scrollOffset);
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setBackground(Image image) {
        // A null image only logs an error. The layer then stays unconfigured and backgroundImage
        // keeps whatever it held before.
        if (image == null) {
            DebugLog.logError("没有背景图!初始化背景层错误!");
        } else {
            backgroundImage = image;

            int width = GameEngine.getInstance().getWidth();
            int height = GameEngine.getInstance().getHeight();

            // The image size and the current screen size are handed to LoopLayer, which does the
            // tiling.
            configure(0.0F, 0.0F, image.getWidth(), image.getHeight(),
                    width, height, false, true);
        }
    }

    public void renderTile(Graphics graphics) {
        graphics.drawImage(backgroundImage, 0.0F, 0.0F, 20);
    }
}
