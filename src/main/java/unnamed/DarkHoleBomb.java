/*
 * A full-screen bomb: launch sets the shared active flag, restarts the animation, enables the
 * sprite and reloads the hero's bullets. Each update halts other sprites and keeps the bomb
 * centred in the view. After a 13-update countdown it calls setOffset once and deals 6 damage to
 * every enemy on each update. When the animation finishes it clears the flag and disables itself.
 */
package unnamed;

public class DarkHoleBomb extends EnemyDamageBase {

	/** 黑洞释放过程中为true */
	public static boolean darkHoleActive = false;
	private boolean bombFired;
	private int countdown = 13;
	private Hero player;
	private Camera viewport;

	public DarkHoleBomb(GameScene stage) {
		super();
		if (stage != null) {
			player = Hero.getInstance();
			load("darkhole_bomb");
			this.setZ(3);
			disable();
			setOwner(stage);
			viewport = stage.getViewport(); 
			
		}
	}

	/** 动画播放完毕后自动销毁 */
	@Override
	public void update() {
		GameController.getInstance().getStage().stopSprites(true);
		if (animator != null) {
			animator.update();
		}
		// X is half the screen width with no camera offset, while Y adds the camera's Y.
		this.setPosition(GameEngine.getInstance().getWidth() / 2, viewport.getY() + GameEngine.getInstance().getHeight() / 2);
		if (countdown == 0) {
			if (!bombFired) {
				GameEngine.getInstance().setOffset(4, 4, 60);
				bombFired = true;
			}

			damageEnemies(6);
		} else {
			countdown--;
		}

		if (animator.isFinished()) {
			darkHoleActive = false;
			disable();
		}
	}


	public void launch() {
		darkHoleActive = true;
		bombFired = false;
		countdown = 13;
		setFrame(201326592, 2);
		setFrame(201326592, 1);
		enable();
		player.reloadBullet();
	}


}
