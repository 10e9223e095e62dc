/*
 * Sprite that draws one AchievementItem's status: the tip frame as background, the reward number,
 * a progress bar clipped to clipWidth and, once the item is unlocked, an animated glow. The
 * constructor loads three child sprites and computes clipWidth once. After that, only another
 * computeClipWidth call changes the bar. disableSprite releases the children and drops the owner.
 */
package unnamed;

public class StatusPanel extends Sprite {
	private int clipWidth;
	private AchievementItem owner;
	private Sprite background;
	private Sprite glow;
	private Sprite border;

	public StatusPanel(AchievementItem owner) {
		this.owner = owner;
		background = new Sprite();
		background.load("UI04");
		background
				.setFrame(background.findSlot(owner.getTipFrame()), 0);

		glow = new Sprite();
		glow.load("UI04");
		glow.setFrame(201326595, 1);
		glow.setPosition(62.0F, 0.0F);

		border = new Sprite();
		border.load("UI04");
		border.setFrame(201326594, 1);

		computeClipWidth();
	}

	@Override
	public void update() {
		super.update();
	}

	@Override
	public void render(Graphics graphic) {
		background.render(graphic);
		int pos = 0;
		// Shifts the number by digit count: x is 146 for one digit, 139 for two and 133 for three
		// or more.
		if (owner.getReward() < 10) {
			pos = 7;
		} else if (owner.getReward() > 99) {
			pos = -6;
		}
		UiResources.healthNumbers.drawNumber(graphic,
				owner.getReward(), pos + 139, -6);
		// push and pop limit the clip to the border draw, so the glow after it is not cut off.
		graphic.push();
		graphic.clipRect(-111.0F, 20.0F, clipWidth, 6.0F);
		border.renderAt(graphic, -111, 20);
		graphic.pop();
		if (owner.isUnlocked()) {
			glow.update();
			glow.renderAt(graphic, (int) glow.getX(),
					(int) glow.getY());
		}
	}

	public void computeClipWidth() {
		// For owner types 7 and 3, resetIfLocked runs before the progress is read.
		if ((owner.getType() == 7) || (owner.getType() == 3)) {
			owner.resetIfLocked();
		}
		// Example: value 200 and progress 50 give f = 2.0, then 50 / 2.0 * 2.18 = 54.5, which
		// truncates to 54 pixels.
		float f = owner.getValue() / 100.0F;
		// progress bar is 218 pixels wide at 100 percent
		clipWidth = ((int) (owner.getProgress() / f * 2.18F
				));
		// An unlocked item always shows a full 218-pixel bar, whatever its progress.
		if (owner.isUnlocked()) {
			clipWidth = 218;
		}
	}

	@Override
	public void disableSprite() {
		super.disableSprite();
		owner = null;
		background.disableSprite();
		background = null;
		glow.disableSprite();
		glow = null;
		border.disableSprite();
		border = null;
	}
}
