/*
 * Shows the logo frame at the screen center over a 0x333333 fill, and once 90 updates have passed
 * replaces the scene with ModeScene(0).
 */
package unnamed;

public class SplashScreen extends Container {
	private int elapsedFrames = 0;

	public SplashScreen() {
		int width = GameEngine.getInstance().getWidth();
		int height = GameEngine.getInstance().getHeight();
		Sprite sprite = new Sprite("logo");
		sprite.setFrame(201326592, 1);
		// Shifting right by one halves each size, e.g. 1280 gives 640.
		sprite.setPosition((float) (width >> 1), (float) (height >> 1));
		addChild(sprite);
	}

	@Override
	public void update() {
		super.update();
		elapsedFrames++;
		if (elapsedFrames >= 90) {
			ModeScene scene = new ModeScene(0);
			GameEngine.getInstance().setScene(scene);
		}
	}

	@Override
	public void render(Graphics g) {
		int width = GameEngine.getInstance().getWidth();
		int height = GameEngine.getInstance().getHeight();
		g.push();
		g.fillRect(0x333333, 0.0F, 0.0F, width, height);
		g.pop();
		super.render(g);
	}

}
