/*
 * Full-screen modal that fills the display with color 0, draws a dialog box with one close button,
 * and sends the parent GameScreen back to its title through close. Either of two key codes, or a
 * click on the button named "Close", plays the button sound and closes. Pointer events are
 * forwarded to the ItemGroup, which reports clicks back through onItemClick.
 */
package unnamed;

public class CloseScreen extends Container implements ClickListener {
	private GameScreen parentScreen;
	private ItemGroup buttons;

	public CloseScreen(GameScreen gs) {
		parentScreen = gs;
		addChild(UiLayouts.createDialogBox());
		buttons = new ItemGroup(this);
		Box b = new Box();
		b.setBounds(0.0F, 0.0F, 85.0F, 85.0F);
		buttons.add(ImageButton.create("Close", "UI04", b,
				201326598, 201326599,
				446, 40));
		addChild(buttons);
	}

	@Override
	public void update() {
		super.update();
		// The first matching key code wins, and keys are cleared only after the screen has already
		// asked the parent to open the title.
		if (Input.isKeyPressed(524288)) {
			GameConfig.getInstance().playButtonSound();
			close();
			Input.clearKeys();
		} else if (Input.isKeyPressed(8388608)) {
			GameConfig.getInstance().playButtonSound();
			close();
			Input.clearKeys();
		}
	}

	@Override
	public void onItemClick(Item b) {
		String str = b.getName();
		if (str.equals("Close")) {
			GameConfig.getInstance().playButtonSound();
			close();
		}
	}

	@Override
	public void render(Graphics g) {
		int width = GameEngine.getInstance().getWidth();
		int height = GameEngine.getInstance().getHeight();
		g.push();
		g.setColor(0);
		// The backdrop is filled before super.render, so the dialog box and the button draw on top
		// of it.
		g.fillRect(0.0F, 0.0F, width, height);
		g.pop();
		super.render(g);
		width = GameEngine.getInstance().getWidth();
		height = GameEngine.getInstance().getHeight();
	}

	@Override
	public boolean handlePress(InputEvent ie) {
		return buttons.press(ie);
	}
	
	@Override
	public boolean handleRelease(InputEvent ie) {
		if (buttons.drag(ie)) {
			
		}
		return false;
	}

	@Override
	public boolean handleDrag(InputEvent ie) {
		return buttons.release(ie);
	}
	
	public void close() {
		parentScreen.openTitle();
	}
	
}
