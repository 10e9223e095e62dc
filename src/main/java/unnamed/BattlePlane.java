/*
 * An enemy plane set up from a TrackPlaneDef by loadData, which must run before update or render
 * because it sets bulletPattern and builds the weapon. Each update advances the animation,
 * launches formations while the plane is on screen, damages the hero on box contact, and steps the
 * track path and the weapon. moveSpeed is loaded from the def's hp and serves as the plane's
 * remaining hit points.
 */
package unnamed;

public class BattlePlane extends Enemy {

	private VerticalPressController weapon;
	private int shotInterval;
	private int burstCount;
	private int dropId;

	/**
	 * loadData calls this after load(defaultName); the three action ids become slots that are
	 * stored and handed to the weapon controller.
	 */
	private void loadConfig(TrackPlaneDef config) {
		health = findSlot(config.getActionIdMove());
		shotInterval = findSlot(config.getActionIdLeft());
		burstCount = findSlot(config.getActionIdRight());
		weapon = new VerticalPressController(this, this.health,
			this.shotInterval, this.burstCount, 0f);
	}

	private void applyNormalStyleFrame(Graphics g) {
		TrackPlaneDef config = (TrackPlaneDef)bulletPattern;
		// A nonzero final angle fixes the drawing angle; zero leaves depth to the track path,
		// which setController sets rotating for that case.
		if( config.getFinalAngle() != 0 ) {
			depth = config.getFinalAngle();
		}
		super.renderScaled(g, (int)depth);
	}

	private boolean isHitLimitReached() {
		return stage.getHitCount() >= 100;
	}

	private void fireWhenVisible() {
		if( !isOffScreenX() && !isOffScreenY() ) {
			updateFormation();
		}
	}

	@Override
	public void update() {
		super.update();
		animator.update();
		fireWhenVisible();
		checkHeroContact();
		if( trackPath != null ) {
			trackPath.update();
		}
		if( isOffScreenX() || isOffScreenY() ) {
			stage.setHitCount(0);
		}
		weapon.update();
	}

	@Override
	public void setController(TrackPath controller) {
		trackPath = controller;
		if( ((TrackPlaneDef)bulletPattern).getFinalAngle() == 0 ) {
			trackPath.setRotating(true);
		} else {
			trackPath.setRotating(false);
		}
	}

	@Override
	public void render(Graphics g) {
		drawAt(g, (int)depth);
		// The red tint lasts one frame: applyDimStyle restores white and clears hitFlash after
		// drawing.
		if( hitFlash ) {
			g.setColor(0xff0000);
		}
		applyNormalStyleFrame(g);
		applyDimStyle(g);
	}

	@Override
	public void loadData(Object conf) {
		TrackPlaneDef config = (TrackPlaneDef)conf;
		if( config == null ) {
			System.out.println("battleplane no exit data!");
		} else {
			try {
				super.setTag(config.getId());
			} catch(Exception err) {
				err.printStackTrace();
			}
			defaultName = config.getAnimationId();
			moveSpeed = config.getHp();
			damage = config.getAttack();
			dropId = config.getGroupRate();
			overEffectId = config.getEffectOverId();
			moveMode = config.getScore();
			setSpawnParams(config.getSpawnInterval(), config.getIntervalVar());
			load(defaultName);
			loadConfig(config);
			formationReady = true;
			setFlags(16384);
			setFrame(health, -1);
			bulletPattern = config;
		}
	}

	@Override
	public boolean takeDamage(float damage) {
		boolean output = false;
		// A plane at zero or below ignores further hits; true is returned only when the plane
		// survives the hit.
		if( moveSpeed <= 0 ) {
			return output;
		}
		moveSpeed -= damage;
		if( moveSpeed <= 0 ) {
			dropItems();
			game.addDistance(moveMode);
			stage.playSceneEffect(overEffectId, getX(), getY(), true);
			AchievementManager.getInstance().countPlaneKill();
			// Hits are added only on an exact zero: 5 hit points taking 5 damage adds dropId hits,
			// but taking 7 (ending at -2) adds none.
			if( moveSpeed == 0 && dropId != 0 ) {
				stage.addHits(dropId);
			}
			destroy();
		} else {
			hitFlash = true;
			output = true;
		}
		return output;
	}

	@Override
	public void showText(String tag) {
		// With no drop group every prop spawns; otherwise one appears only once the stage hit
		// count reaches 100, and the count restarts.
		if( dropId <= 0 ) {
			stage.spawnProp(tag, getX(), getY());
		} else {
			if( isHitLimitReached() ) {
				stage.spawnProp(tag, getX(), getY());
				stage.setHitCount(0);
			}
		}
	}

	@Override
	public void disable() {
		super.disable();
	}

	public void checkHeroContact() {
		player = stage.getHero();
		short slotCount1 = this.getSlotValue(2);
		short slotCount2 = player.getSlotValue(2);
		// Each type-2 box of the plane is tested against each type-2 box of the hero; break exits
		// only the inner loop, so every overlapping plane box deals damage once per update.
		for(int i=0; i < slotCount1; i++) {
			for(int j=0; j < slotCount2; j++) {
				short[] slot1 = this.getCoordinates(2, i);
				short[] slot2 = player.getCoordinates(2, j);
				if( slot1 != null && slot2 != null ) {
					float x1 = this.getX() + slot1[0];
					float y1 = this.getY() + slot1[1];
					float w1 = slot1[2];
					float h1 = slot1[3];
					float x2 = player.getX() + slot2[0];
					float y2 = player.getY() + slot2[1];
					float w2 = slot2[2];
					float h2 = slot2[3];
					if( Collision.intersectsRects(x1, y1, w1, h1, x2, y2, w2, h2) ) {
						player.takeDamage(this.damage);
						break;
					}
				}
			}
		}
	}
}
