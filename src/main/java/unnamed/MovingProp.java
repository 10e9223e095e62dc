/*
 * Base for props. It holds the speed, lifetime and animation name, plus a stage and sound manager
 * fetched at construction. update moves the prop up by the stage's scroll offset while the camera
 * Y is above 0, then runs Sprite's update. keepInsideX and keepInsideY test the bounds, nudge the
 * prop 5 units back inside, and return true whenever they had to.
 */
package unnamed;

import java.util.Random;

/**
 * 随场景滚动、可在屏幕范围内反弹的道具基类。
 */
public class MovingProp extends Sprite {
	// 移动速度
	protected int moveSpeed;

	// 存活多少帧后碰到边缘即消失
	protected int triggerDelay;

	// 动画名
	protected String animationName;

	private Random random = new Random();

	protected GameScene stage;
	protected SoundManager soundPlayer;

	public MovingProp() {
		stage = GameController.getInstance().getStage();
		soundPlayer = SoundManager.getInstance();
	}

	@Override
	public void update() {
		int flyingSpeed = stage.getScrollOffset();
		// No shift while the camera Y is 0 or below.
		if (stage.getViewport().getY() > 0) {
			this.setY(this.getY() - flyingSpeed);
		}
		super.update();
	}

	/** 播放拾取音效 */
	protected void playPickupSound() {
		String popSound = GameConfig.getInstance().getPopSound();
		int soundId = soundPlayer.getResId(popSound);
		soundPlayer.playSoundById(soundId, 1);
	}

	public boolean keepInsideX() {
		// X is bounded by 0 and the engine width; Y is bounded by the camera's view, so the Y
		// limits move with the camera.
		if (getX() > (GameEngine.getInstance().getWidth())) {
			this.setX(this.getX() - 5);
			return true;
		} else if (this.getX() < 0) {
			this.setX(this.getX() + 5);
			return true;
		}
		return false;
	}

	public boolean keepInsideY() {
		if (getY() > stage.getViewport().getY() + GameEngine.getInstance().getHeight()) {
			this.setY(this.getY() - 5);
			return true;
		} else if (this.getY() < stage.getViewport().getY()) {
			this.setY(this.getY() + 5);
			return true;
		}
		return false;
	}

	public void onUpdate() {
	}
}
