/*
 * The start happens inside isAlive. The first call that finds the point on screen plays the
 * warning sound, sets the ad-shown flag, starts the achievement timer and turns stage flashing on.
 * From then on update counts frames. After the limit it clears flashing and alpha, sets finished
 * and disables the sprite, and isAlive then stays false.
 */
package unnamed;

/**
 * Warning trigger: once on screen it plays the warning sound and shows the
 * warning state on the stage, then switches it off after a fixed number of
 * frames and disables itself.
 */
public class WarnPoint extends Sprite {
	private WarnPointDef config;

	private final int LIMIT = 60;
	private int timer;
	private boolean started;
	private boolean finished;

	private SoundManager soundPlayer;
	private GameScene stage;
	private Camera hero;

	public WarnPoint() {
		started = false;
		finished = false;
		soundPlayer = SoundManager.getInstance();
		stage = GameController.getInstance().getStage();
		hero = stage.getViewport();
	}

	private void playWarnSound() {
		String popSound = GameConfig.getInstance().getWarnSound();
		int soundId = soundPlayer.getResId(popSound);
		soundPlayer.playSoundById(soundId, 1);
	}

	private void tickTimer() {
		timer++;
		// The strict greater-than test means updates 1 to 60 keep running and the 61st ends the
		// warning.
		if (timer > LIMIT) {
			finished = true;
			stage.setFlashing(false);
			stage.setFlashAlpha(0);
			disable();
		}
	}

	@Override
	public void update() {
		if (started) {
			tickTimer();
		}
	}

	@Override
	public void render(Graphics g) {
	}

	@Override
	public void setTag(String tag) {
		// The definition does not depend on the tag. A non-empty configured sound is fetched
		// through getSoundByPath.
		config = GameConfig.getInstance().getWarnPoint();
		if (config == null) {
			ConsoleLog.print("no exit data of this id");
			return;
		}
		super.setTag(tag);
		String popSound = config.getSound();
		if ((popSound != null) && (!"".equals(popSound))) {
			soundPlayer.getSoundByPath(popSound);
		}
	}

	@Override
	public boolean isAlive() {
		if (finished) {// 已经定时结束了。
			return false;
		}
		// The visibility test uses the camera rectangle with no margin; while off screen the
		// warning does not start.
		if ((getX() + 0 < hero.getX()) || (hero.getX() + GameEngine.getInstance().getWidth() < getX())) {
			return false;
		}
		if ((getY() + 0 < hero.getY()) || (hero.getY() + GameEngine.getInstance().getHeight() < getY())) {
			return false;
		}
		if (!started) {// 没有开始，就开始
			playWarnSound();
			SaveData.getInstance().setAdShown(true);
			AchievementManager.getInstance().startTimer();
			started = true;
			stage.setFlashing(true);
		}
		return true;
	}
}
