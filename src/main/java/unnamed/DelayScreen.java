/*
 * Draws one inGameMenuGroup frame centered on the screen for 50 update calls, then asks the
 * GameController to show the result and disables itself.
 */
package unnamed;

public class DelayScreen extends Container {
	
	private int frameCount;
	
	GameController game;
	
	public DelayScreen(GameController gs) {
		game = gs;
	}
	
	@Override
	public void update() {
		frameCount++;
		if(frameCount >= 50) {
			game.showResult();
			disable();
		}
	}
	
	@Override
	public void render(Graphics g) {
		int width = GameEngine.getInstance().getWidth();
		int height = GameEngine.getInstance().getHeight();
		int frameWidth = game.inGameMenuGroup.getWidth(167772160);
		int frameHeight = game.inGameMenuGroup.getHeight(167772160);
		// Integer division puts any odd pixel on the right, e.g. (1281 - 400) / 2 = 440.
		int x = (width - frameWidth) / 2;
		int y = (height - frameHeight) / 2;
		game.inGameMenuGroup.draw(g, 167772160, x, y, 0);
	}
}
