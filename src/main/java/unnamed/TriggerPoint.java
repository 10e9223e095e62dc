/*
 * While its position lies inside the camera view, each update writes the configured speed into the
 * stage's scroll offset. setTag loads that speed from the trigger definition, and the speed stays
 * 0 if the tag is unknown. isAlive is the visibility test, a screen rectangle with no margin.
 */
package unnamed;

/**
 * 进入屏幕后设置场景的滚动偏移
 */
public class TriggerPoint extends Sprite {
	private TriggerPointDef config;

	private GameScene stage;
	private int scrollSpeed;
	private Camera viewport;

	public TriggerPoint() {
		stage = GameController.getInstance().getStage();
		viewport = stage.getViewport();
	}

	@Override
	public void update() {
		if (isAlive()) {
			stage.setScrollOffset(scrollSpeed);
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
		this.scrollSpeed = config.getSpeed();
	}

	@Override
	public boolean isAlive() {
		// The bounds are the camera position plus the engine width and height; a point exactly on
		// an edge counts as inside.
		if ((getX() + 0 < viewport.getX()) || (viewport.getX() + GameEngine.getInstance().getWidth() < getX())) {
			return false;
		}
		if ((getY() + 0 < viewport.getY()) || (viewport.getY() + GameEngine.getInstance().getHeight() < getY())) {
			return false;
		}
		return true;
	}
}
