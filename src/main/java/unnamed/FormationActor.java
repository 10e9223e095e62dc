/*
 * A base sprite that fires bullet formations. lookupData stores a formation name, resets the
 * counter and fetches a bullet pool for the configured bullet type. Each updateFormation call
 * counts up to formationDelay. At that point it acquires an emitter from EmitterPool for the
 * formation's type, loads it by name and starts it with the pool and this actor. When owned by a
 * GameScene, the actor shifts with the stage scroll and counts as alive only while a 32x32 box at
 * its screen position overlaps the screen.
 */
package unnamed;

public abstract class FormationActor extends Sprite {

	protected float moveSpeed;
	protected Container owner;
	protected GameScene stage;
	protected String formationName;
	protected int formationDelay;
	protected BulletPool formation;
	protected boolean formationReady;
	protected BaseEmitter formationItem;
	protected int formationCounter;
	protected String formationText;
	protected int formationLevel;
	protected Bullet controller;
	/**
	 * Only setOwner sets this, and only when the owner is a GameScene. update and isAlive read
	 * stage only while it is true.
	 */
	protected boolean followStage = false;
	/**
	 * drawAt draws the animator at this offset, inside push/pop so the translation stays local.
	 */
	protected final int baseX = 30;
	protected final int baseY = 40;
	private boolean initialized = true;

	public FormationActor() {
	}

	private void applyDimStyle(Graphics graphics) {
		graphics.setColor(0);
		graphics.setScale(0.7F);
		graphics.setAlpha(100);
	}

	private void applyNormalStyle(Graphics graphics) {
		graphics.setColor(16777215);
		graphics.setScale(1.0F);
		graphics.setAlpha(255);
	}

	private void loadFormation() {
		GameConfig config = GameConfig.getInstance();
		String bulletId = config.getBulletId(formationName);
		int bulletType = config.getBulletType(bulletId);
		formation = BulletManager.getInstance().getType(bulletType);
	}

	public void update() {
		if (followStage) {
			int scrollOffset = stage.getScrollOffset();
			// Scroll compensation applies only while the viewport Y is above 0.
			if (stage.getViewport().getY() > 0.0F) {
				setY(getY() - scrollOffset);
			}
		}
	}

	public void setState(int state) {
	}

	public void setController(Bullet bullet) {
		controller = bullet;
	}

	public void setOwner(Container container) {
		// A null container is ignored and owner is left unchanged. Any other container gets this
		// actor as a child, whether or not it is a GameScene.
		if (container != null) {
			owner = container;
			if (container instanceof GameScene) {
				stage = (GameScene) container;
				followStage = true;
			}
			container.addChild(this);
		}
	}

	public void render(Graphics graphics) {
		drawAt(graphics, 0);
		super.render(graphics);
	}

	public void drawAt(Graphics graphics, int frame) {
		// Each draw switches to the dim style and afterwards back to the normal style, so later
		// drawing with this Graphics is not left dimmed.
		applyDimStyle(graphics);

		graphics.push();
		graphics.translate2D(baseX, baseY);
		animator.draw(graphics, 0, 0, frame);
		graphics.pop();

		applyNormalStyle(graphics);
	}

	public void lookupData(String name) {
		formationName = name;
		resetFormationCounter();
		loadFormation();
	}

	public boolean takeDamage(float damage) {
		return false;
	}

	public void setMoveSpeed(float speed) {
		moveSpeed = speed;
	}

	public void setZ(float z) {
		super.setZ(z);
	}

	public void destroyController() {
		if (controller != null) {
			controller.destroy();
			controller = null;
		}
	}

	public void resetFormationCounter() {
		formationCounter = 0;
	}

	public float getMoveSpeed() {
		return moveSpeed;
	}

	public void onFormationChanged() {
	}

	public void updateFormation() {
		// The counter runs from 0 to formationDelay. With a delay of 3, the first firing comes on
		// the fourth call and repeats every fourth call. A null name or a null emitter leaves the
		// counter at the delay, so every later call tries again.
		if (formationCounter == formationDelay) {
			if (formationName == null) {
				DebugLog.logError("formationId null");
			} else {
				GameConfig config = GameConfig.getInstance();
				int type = config.getFormationType(formationName);
				BaseEmitter emitter = (BaseEmitter) EmitterPool.getInstance()
						.getPool(type).acquire();
				formationItem = emitter;
				if (formationItem != null) {
					formationItem.load(formationName);
					formationCounter = 0;
					formationText = formationItem.getBulletId();
					formationLevel = formationItem.getBulletDurable();
					formationItem.start(formation, formationReady, this, 0.0F,
							0.0F);
					onFormationChanged();
				}
			}
		} else {
			formationCounter++;
		}
	}

	public boolean isAlive() {
		boolean alive;
		if (!followStage) {
			alive = true;
		} else {
			// Y is made screen-relative by subtracting the viewport Y, while X is used as it is.
			float activeY = getY() - stage.getViewport().getY();
			alive = Collision.intersectsRects(0.0F, 0.0F, GameEngine
					.getInstance().getWidth(), GameEngine.getInstance()
					.getHeight(), getX(), activeY, 32.0F, 32.0F);
		}
		return alive;
	}
}
