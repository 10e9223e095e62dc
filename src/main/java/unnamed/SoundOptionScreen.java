/*
 * Sound option panel drawn from storeGroup frames over a centered backdrop, with two switch images
 * that follow musicEnabled and effectEnabled. A press inside a switch turns its flag off. A drag
 * over the music switch opens the ship scene, a drag over the effect switch closes the options,
 * and a drag anywhere else resets both flags.
 */
package unnamed;

/**
 * Draws the two sound switches from its own flags; these flags are not written to SoundManager.
 */
public class SoundOptionScreen extends Container {
	
	private boolean musicEnabled = true;
	private boolean effectEnabled = true;
	GameController game;
	
	public SoundOptionScreen(GameController gs) {
		game = gs;
	}

	@Override
	public void update() {
		super.update();
		// The back key closes the sound options and resets only the effect flag.
		if (Input.isKeyPressed(524288)) {
			game.closeSoundOptions();
			effectEnabled = true;
			Input.clearKeys();
		}
	}
	
	@Override
	public void render(Graphics g) {
		int width = GameEngine.getInstance().getWidth();
		int height = GameEngine.getInstance().getHeight();
		int frameWidth = UiResources.storeGroup.getWidth(167772160);
		int frameHeight = UiResources.storeGroup.getHeight(167772160);
		UiResources.storeGroup.draw(g, 167772160, (width - frameWidth) / 2, (height - frameHeight) / 2, 0);
		UiResources.storeGroup.draw(g, 167903241, 120.0F, 380.0F, 0);
		// Off frames draw one pixel up and left of the on frames, at (60, 439) and (349, 439)
		// instead of (60, 440) and (350, 440).
		if (!musicEnabled) {
			UiResources.storeGroup.draw(g, 167772162, 60.0F, 439.0F, 0);
		} else {
			UiResources.storeGroup.draw(g, 167772161, 60.0F, 440.0F, 0);
		}
		if (!effectEnabled) {
			UiResources.storeGroup.draw(g, 167772164, 349.0F, 439.0F, 0);
		} else {
			UiResources.storeGroup.draw(g, 167772163, 350.0F, 440.0F, 0);
		}
	}

	@Override
	public boolean handlePress(InputEvent ie) {
		boolean flag = false;
		Vector3 vec = ie.getPoint(0);
		float fx = vec.getX();
		float fy = vec.getY();
		// Both hit boxes use the size of the music off frame, anchored at the on-frame positions
		// (60, 440) and (350, 440).
		int w = UiResources.storeGroup.getWidth(167772162);
		int h = UiResources.storeGroup.getHeight(167772162);
		// Music is tested first, so a point inside both rectangles affects only music.
		if (Collision.intersectsRect(fx, fy, 60.0F, 440.0F, w, h)) {
			musicEnabled = false;
			flag = true;
		} else if (Collision.intersectsRect(fx, fy, 350.0F, 440.0F, w, h)) {
			effectEnabled = false;
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	@Override
	public boolean handleRelease(InputEvent ie) {
		return false;
	}

	@Override
	public boolean handleDrag(InputEvent ie) {
		boolean flag = false;
		Vector3 vec = ie.getPoint(0);
		float fx = vec.getX();
		float fy = vec.getY();
		int w = UiResources.storeGroup.getWidth(167772162);
		int h = UiResources.storeGroup.getHeight(167772162);
		if (Collision.intersectsRect(fx, fy, 60.0F, 440.0F, w, h)) {
			game.openShipScene();
			musicEnabled = true;
			flag = true;
		} else if (Collision.intersectsRect(fx, fy, 350.0F, 440.0F, w, h)) {
			game.closeSoundOptions();
			effectEnabled = true;
			flag = true;
		} else {
			// A drag outside both switches clears any off state left by an earlier press.
			musicEnabled = true;
			effectEnabled = true;
			flag = false;
		}
		return flag;
	}
}
