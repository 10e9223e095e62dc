/*
 * Base class for enemies, which are pooled. The constructor fetches the stage and viewport and
 * disables the enemy. setFactory then parks it just off the viewport's top-left corner and enables
 * it, and destroy releases it back to its pool. moveSpeed acts as hit points for isDead and
 * destroy. updateFormation counts frames toward formationDelay, launches an emitter, and then
 * cycles bulletPattern to its next formation.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public abstract class Enemy extends FormationActor {
	protected String defaultName;
	protected int damage;
	protected boolean hitFlash;
	protected String overEffectId;
	protected int moveMode;
	protected int health;
	protected int patternIndex;
	protected Hero player;
	protected EnemyPlaneDef bulletPattern;
	protected TrackPath trackPath;
	public int points;
	protected int frameBase;
	private EnemyPool factory;
	protected GameController game;
	protected Camera target;
	private static Random random = new Random();
	private int spawnCount;

	//-------------------------------------------------------------------------
	// 构造函数
	//-------------------------------------------------------------------------
	public Enemy() {
		moveMode = 0;
		damage = 0;
		patternIndex = 0;
		points = 0;
		game = GameController.getInstance();
		stage = game.getStage();
		if( stage != null ) {
			target = stage.getViewport();
			disable();
		}
	}

	private boolean isInVerticalRange() {
		// isOnScreen allows a 60-pixel margin around the viewport. isOffScreenY uses no margin,
		// and isOffScreenX checks against 0 and the engine width rather than the viewport x.
		if( getY() < target.getY() - 60 ) {
			return false;
		}
		if( target.getY() + GameEngine.getInstance().getHeight() + 60 < getY() ) {
			return false;
		}
		return true;
	}

	private boolean isInHorizontalRange() {
		if( getX() < target.getX() - 60 ) {
			return false;
		}
		if( target.getX() + GameEngine.getInstance().getWidth() + 60 < getX() ) {
			return false;
		}
		return true;
	}

	public boolean isOffScreenX() {
		return getX() < 0 || getX() > GameEngine.getInstance().getWidth();
	}

	public boolean isOffScreenY() {
		return getY() < stage.getViewport().getY()
				|| getY() > stage.getViewport().getY() + GameEngine.getInstance().getHeight();
	}

	public void destroy() {
		// The escape mark is made only if the enemy leaves while still alive.
		if( moveSpeed > 0 ) {
			AchievementManager.getInstance().markEnemyEscaped();
		}
		factory.release(this);
		disable();
	}

	public void setSpawnParams(int interval, int frame) {
		// The delay is the interval plus an offset from Randoms.nextInt(frame); for example, an
		// interval of 30 with an offset of 4 gives 34 frames.
		frameBase = Randoms.nextInt(frame);
		formationDelay = frameBase + interval;
	}

	public void setFactory(EnemyPool r) {
		factory = r;
		resetFormationCounter();
		hitFlash = false;
		setPosition(target.getX() + -40, target.getY() + -40);
		enable();
	}

	public void setController(TrackPath controller) {
		trackPath = controller;
	}

	public void loadData(Object conf) {
		// do nothing
	}

	public void applyDimStyle(Graphics g) {
		g.setColor(0xffffff);
		hitFlash = false;
	}

	public void showText(String tag) {
		stage.spawnProp(tag, getX(), getY());
	}

	@Override
	public void updateFormation() {
		// The counter must equal the delay exactly; it is reset to 0 before the next launch can
		// happen.
		if( formationCounter == formationDelay ) {
			FormationRef ref;
			// lookupData sets the formation and its bullet pool from the current pattern entry
			// before the emitter is taken.
			lookupData(bulletPattern.getFormationId(patternIndex));
			int idType = GameConfig.getInstance().getFormationType(formationName);
			formationItem = (BaseEmitter)EmitterPool.getInstance().getPool(idType).acquire();
			// lookupData has reset the counter, so if no emitter is free the attempt repeats after
			// another full delay.
			if( formationItem != null ) {
				formationItem.load(formationName);
				formationCounter = 0;
				patternIndex++;
				// The pattern wraps: with 3 formations, index 2 goes to 3, which is not below 3,
				// so formation 0 is chosen and the index is reset. The next name and delay are set
				// before the current emitter starts.
				if( patternIndex < bulletPattern.getFormationCount() ) {
					ref = bulletPattern.getFormation(patternIndex);
				} else {
					ref = bulletPattern.getFormation(0);
					patternIndex = 0;
				}
				formationName = ref.getFormationId();
				setSpawnParams(ref.getInterval(), ref.getIntervalVar());
				formationItem.start(formation, formationReady, this, 0, 0);
			}
		} else {
			formationCounter++;
		}
	}

	@Override
	public boolean isOnScreen() {
		return isInHorizontalRange() && isInVerticalRange();
	}

	public boolean isDead() {
		if( moveSpeed <= 0 ) {
			return true;
		}
		return false;
	}

	public Camera getTarget() {
		return target;
	}

	public void dropItems() {
		Vector props = bulletPattern.getProps();
		int p;
		// With no listed props, there is a 30% gold roll and a 10% money roll. Money drops are
		// capped per enemy instance at unlockedLevel*5+5, so level 2 allows 15.
		if( props.size() <= 0 ) {
			int randomValue = random.nextInt(100);
			if( randomValue < 30 ) {
				stage.spawnGoldProp(getX(), getY());
			}
			if( random.nextInt(100) < 10 ) {
				if( spawnCount < SaveData.getInstance().getUnlockedLevel() * 5 + 5 ) {
					stage.spawnMoneyProp(getX() - 10, getY() + 10);
					spawnCount++;
				}
			}
		} else {
			for(int i=0; i < props.size(); i++) {
				PropRate propRate = (PropRate)props.get(i);
				p = Randoms.nextInt(100);
				int rate = propRate.getRate();
				// A rate of zero or less always drops the prop; otherwise the prop drops when the
				// roll p falls below the rate.
				if( p < rate || rate <= 0 ) {
					showText(propRate.getId());
				}
			}
		}
	}
}
