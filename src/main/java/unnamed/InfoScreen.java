/*
 * Help overlay that shows one UI04 sprite frame positioned at (640, 330), with a close button at
 * (817, 621), and leaves through GameScreen.closeHelp. Either of two key codes closes it with the
 * button sound. A click on the button named "close" arrives through the ItemGroup's onItemClick
 * callback and closes it without a sound.
 */
package unnamed;

public class InfoScreen extends Container implements ClickListener {
	private ItemGroup buttons;
	private GameScreen parentScreen;

	public InfoScreen(GameScreen gs) {
		parentScreen = gs;
		Sprite sprite = new Sprite();
		sprite.load("UI04");
		sprite.setPosition(640.0F, 330.0F);
		sprite.setFrame(201326667, 1);
		addChild(sprite);
		buttons = new ItemGroup(this);
		addChild(buttons);
		Box b = new Box();
		b.setBounds(0.0F, 0.0F, 86.0F, 78.0F);
		buttons.add(ImageButton.create("close", "UI04", b,
				201326598, 201326599,
				817, 621));
	}

	@Override
	public void update() {
		super.update();
		// The first matching key code wins; keys are cleared after the parent has been told to
		// close the help.
		if (Input.isKeyPressed(524288)) {
			GameConfig.getInstance().playButtonSound();
			parentScreen.closeHelp();
			Input.clearKeys();
		} else if (Input.isKeyPressed(8388608)) {
			GameConfig.getInstance().playButtonSound();
			parentScreen.closeHelp();
			Input.clearKeys();
		}
	}

	@Override
	public void onItemClick(Item b) {
		if (b.getName().equals("close")) {
			parentScreen.closeHelp();
		}
	}

	@Override
	public boolean handlePress(InputEvent ie) {
		return buttons.press(ie);
	}
	
	@Override
	public boolean handleRelease(InputEvent ie) {
		return buttons.drag(ie);
	}

	@Override
	public boolean handleDrag(InputEvent ie) {
		return buttons.release(ie);
	}
}
