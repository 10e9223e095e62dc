/*
 * An animation that tracks the hero's position and fades as it absorbs damage. init loads the
 * definition and sets both duration and moveSpeed to its distance value. activate binds the hero
 * and starts the action frame, so it must run before update, which reads the hero. takeDamage
 * lowers moveSpeed until it reaches zero, then disables the effect.
 */
package unnamed;

/**
 * 跟随主角的动画精灵，随时间淡出，结束后消失。<br>
 */
public class FadeEffect extends FormationActor {

	protected AroundFriendDef data;

	private Hero player;

	@Override
	public void update() {
		if (animator != null) {
			animator.update();
		}
		this.setPosition(player.getX(), player.getY());
	}

	/** 总持续帧数 */
	private int duration;

	public void init(Container container, String tag) {
		this.owner=container;
		data = GameConfig.getInstance().getAroundFriend(tag);
		load(data.getAnimationId());
		duration = data.getDistance();
		this.moveSpeed = duration;
		followStage = false;
	}

	@Override
	public void render(Graphics g) {
		// Alpha scales with the remaining moveSpeed: a duration of 100 with 40 left gives 102.
		int alpha = (int) (255.0F * moveSpeed / duration);
		g.setAlpha(alpha);
		if (animator != null) {
			animator.draw(g, 0, 0, null);
		}
	}

	@Override
	public boolean takeDamage(float dmg) {
		moveSpeed -= dmg;
		if (moveSpeed <= 0) {
			expire();
			return false;
		}
		return true;
	}

	public void expire() {
		disable();

	}

	public void activate() {
		player = Hero.getInstance();
		int frameId = findSlot(this.data.getActionId());
		setFrame(frameId, -1);
	}
}
