/*
 * Shows a fixed sprite and one close button routed through an ItemGroup. A touch on the button and
 * the back key both reach onItemClick, which plays the button sound, switches the engine to
 * ModeScene(3) and then saves.
 */
package unnamed;

/**
 * Screen with a close button; closing it switches to mode scene 3 and saves.
 */
public class ExitMenu extends Container implements ClickListener
{

	private GameController context;
	private ItemGroup touchRouter;
	private ImageButton closeButton;

	/**
	 * Creates the screen.
	 * 
	 * @param gameController
	 */
	public ExitMenu(GameController gameController)
	{
		context = gameController;
		
		Sprite sprite = new Sprite();
		sprite.load("UI03");
		sprite.setFrame(0x0c000019, -1);
		sprite.setPosition(640.0F, 360.0F);
		this.addChild(sprite);
		
		this.touchRouter = new ItemGroup(this);
		this.addChild(touchRouter);
		
		//add close button
		Box box = new Box();
		box.setBounds(0, 0, 100, 20);
		this.closeButton = ImageButton.create("close", "UI03", box, 0x0c00001a, 0x0c00001b, 640, 336);
		this.touchRouter.add(closeButton);
		closeButton.enable();
	}

	@Override
	public void update()
	{
		super.update();
		
		// the back key acts like the close button
		if (Input.isKeyPressed(8388608)) {
			this.onItemClick(this.closeButton);
			Input.clearKeys();
		}

	}

	@Override
	public void onItemClick(Item item)
	{
		// Items are matched by the name given in ImageButton.create, so renaming the button breaks
		// this check.
		if(item.getName().equals("close")) {
			GameConfig.getInstance().playButtonSound();
			
			ModeScene modeScene = new ModeScene(3);
			GameEngine.getInstance().setScene(modeScene);
			
			SaveData.getInstance().save();
		}
	}

	@Override
	public boolean handlePress(InputEvent input)
	{
		return this.touchRouter.press(input);
	}

	/**
	 * TouchInputManager sends touch-move events to handleRelease, so this feeds the group's drag.
	 * handleDrag receives touch-up and feeds release.
	 */
	@Override
	public boolean handleRelease(InputEvent input)
	{
		return this.touchRouter.drag(input);
	}

	@Override
	public boolean handleDrag(InputEvent input)
	{
		return this.touchRouter.release(input);
	}

}
