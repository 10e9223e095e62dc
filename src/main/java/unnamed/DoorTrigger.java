package unnamed;

/**
 * 进入屏幕后设置场景的滚动偏移
 */
public class DoorTrigger extends Sprite {
	private TriggerPointDef config;

	private GameScene stage;
	private int exitIndex;
	private Camera hero;

	public DoorTrigger() {
		stage = GameController.getInstance().getStage();
		hero = stage.getViewport();
	}

	@Override
	public void update() {
		// The scroll offset is applied every frame while the trigger is on screen, not just once.
		if (isAlive()) {
			stage.setScrollOffset(exitIndex);
		}
	}

	@Override
	public void setTag(String tag) {
		config = GameConfig.getInstance().getTriggerPoint(tag);
		if (config == null) {
			ConsoleLog.print("no exit data of this id");
			return;
		}
		super.setTag(tag);
		this.exitIndex = config.getSpeed();
	}

	@Override
	public boolean isAlive() {
		// These are inclusive camera bounds: an edge exactly on the screen border still counts as
		// inside.
		if ((getX() + 0 < hero.getX()) || (hero.getX() + GameEngine.getInstance().getWidth() < getX())) {
			return false;
		}
		if ((getY() + 0 < hero.getY()) || (hero.getY() + GameEngine.getInstance().getHeight() < getY())) {
			return false;
		}
		return true;
	}
}
