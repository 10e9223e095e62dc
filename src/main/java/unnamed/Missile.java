/*
 * Missile settings come from a MissileBulletDef: acceleration is read from getHp and turnRate from
 * getAccelerate. With the piercing flag set, the missile targets the hero. Otherwise it targets
 * the nearest on-screen enemy or, failing that, a boss gun; in ship or hero-select scenes it uses
 * the TargetSprite instead. lookupData puts the missile back into state 1 and resets the retarget
 * countdown, so each reuse starts fresh. destroy returns it to pool type 3.
 */
package unnamed;

import java.util.Vector;

/**
 * Homing shot. States: 1 flies straight at baseSpeed, 2 steers toward lockedTarget, 3 keeps its
 * heading, 4 removes itself.
 */
public class Missile extends Bullet {
	public int idleTimer;
	public int moveTimer;
	public float baseSpeed;
	public float currentSpeed;
	public float acceleration;
	public int retargetInterval;
	public float turnRate;
	private MissileBulletDef data;
	private float targetAngle;
	private int retargetCountdown;
	private int state;
	private Sprite lockedTarget;

	public Missile(Container scene) {
		super(scene);
	}

	private void acquireTarget() {
		if( world instanceof ShipScene || world instanceof HeroSelectScene ) {
			TargetSprite targetSprite = (TargetSprite)lockedTarget;
			// In these scenes lockedTarget is only ever set to the TargetSprite instance, so the
			// cast holds; the target is dropped once its remaining count runs out.
			if( lockedTarget != null && targetSprite.getRemaining() <= 0 ) {
				lockedTarget = null;
			} else {
				if( TargetSprite.getInstance().getRemaining() > 0 ) {
					if( lockedTarget == null || !lockedTarget.isEnabled() ) {
						lockedTarget = TargetSprite.getInstance();
					}
				}
			}
		} else {
			if( piercing ) {
				lockedTarget = stage.getHero();
			} else {
				// A lost target is dropped first, so only live enemies and boss guns are chosen.
				lockedTarget = null;
				EnemyManager em = EnemyManager.getInstance();
				Vector aliveEnemys = em.getEnemies();
				Vector bosses = em.getExtras();
				// Distances are measured from the hero, not from the missile. Boss guns are
				// considered only when no on-screen enemy was chosen, and in that case minDistance
				// is still -1.
				if( aliveEnemys.size() != 0 || bosses.size() != 0 ) {
					DebugLog.logError("aliveEnemys.size().........."+aliveEnemys.size());
					float minDistance = -1;
					for(int i = 0; i < aliveEnemys.size(); i++) {
						Enemy enemy = (Enemy)aliveEnemys.elementAt(i);
						if( !enemy.isOnScreen() ) {
							continue;
						}
						if( minDistance < 0 || minDistance > distanceTo(enemy) ) {
							lockedTarget = enemy;
							minDistance = distanceTo(enemy);
						}
					}
					if( lockedTarget == null ) {
						for(int i2 = 0; i2 < bosses.size(); i2++) {
							BossGun bossGun = (BossGun)bosses.elementAt(i2);
							if( !bossGun.canFire() ) {
								continue;
							}
							if( !bossGun.isOnScreen() ) {
								continue;
							}
							if( minDistance < 0 || minDistance > distanceTo(bossGun) ) {
								lockedTarget = bossGun;
								minDistance = distanceTo(bossGun);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void update() {
		super.update();
		animator.update();
		updateByState();
	}

	@Override
	public void render(Graphics g) {
		animator.draw(g, 0, 0, -depth);
	}

	@Override
	public void lookupData(String id) {
		data = (MissileBulletDef)GameConfig.getInstance().getBullet(id);
		state = 1;
		baseSpeed = data.getMoveSpeed();
		idleTimer = data.getMoveDurable();
		currentSpeed = data.getFollowSpeed();
		moveTimer = data.getFollow();
		retargetInterval = data.getTargetInterval();
		acceleration = data.getHp();
		turnRate = data.getAccelerate();
		damage = data.getAttack();
		lifetime = baseSpeed;
		name = data.getAnimationId();
		hitSound = data.getEffectOverId();
		power = data.getAngle();
		// Piercing missiles with positive power join the active bullet list, which HeroLaser
		// scans; destroy removes them from it.
		if( power > 0 && piercing == true ) {
			BulletManager.getInstance().addBullet(this);
		}
		load(name);
		playMoveAction();
		retargetCountdown = 0;
	}

	public float distanceTo(Sprite other) {
		// For example, with the hero at (0,0) and the other sprite at (3,4), the result is 5.
		return (float)Math.sqrt((float)Math.pow(stage.getHero().getX() - other.getX(), 2f) + (float)Math.pow(stage.getHero().getY() - other.getY(), 2f));
	}

	public void setState(int s) {
		state = s;
	}

	public void playMoveAction() {
		angle = findSlot(data.getActionIdMove());
		setFrame(angle, -1);
	}

	@Override
	public void destroy() {
		disable();
		BulletManager.getInstance().getType(3).release(this);
		lockedTarget = null;
		if( piercing == true ) {
			BulletManager.getInstance().removeBullet(this);
		}
	}

	public void steerToTarget() {
		if( lockedTarget != null ) {
			float dy = lockedTarget.getY() - getY();
			float dx = lockedTarget.getX() - getX();
			// Negation makes a target up and to the right give a positive angle: dx 10 and dy -10
			// give atan2 -45, so the angle is 45. Negative results are moved into 0–360.
			targetAngle = (float)(0 - Math.toDegrees(Math.atan2(dy, dx)));
			if( targetAngle < 0 ) {
				targetAngle = targetAngle + 360;
			}
			if( depth < 0 ) {
				depth = depth + 360;
			}
		}
	}

	public void moveAtBaseSpeed() {
		// An idleTimer of 3 gives four moves at baseSpeed; the switch to state 2 happens on the
		// fourth.
		if( idleTimer == 0 ) {
			setState(2);
		} else {
			idleTimer--;
		}
		setX(getX() + NegatedTrig.negatedHorizontalComponent(depth, baseSpeed));
		setY(getY() + NegatedTrig.negatedVerticalComponent(depth, baseSpeed));
	}

	public void chaseTarget() {
		if( moveTimer == 0 ) {
			setState(3);
		} else {
			moveTimer--;
		}
		setX(getX() + NegatedTrig.negatedHorizontalComponent(depth, currentSpeed));
		setY(getY() + NegatedTrig.negatedVerticalComponent(depth, currentSpeed));
		currentSpeed = currentSpeed + acceleration;
		// The countdown starts at 0 from lookupData, so the first chasing frame picks a target and
		// sets a heading immediately.
		if( retargetCountdown == 0 ) {
			retargetCountdown = retargetInterval;
			if( lockedTarget == null || lockedTarget.isEnabled() == false ) {
				acquireTarget();
			}
			steerToTarget();
		} else {
			retargetCountdown--;
		}
		// && binds before ||, so the chase ends either with no target or when within 10 on both
		// axes.
		if( lockedTarget == null || Math.abs(getX() - lockedTarget.getX()) < 10 && Math.abs(getY() - lockedTarget.getY()) < 10 ) {
			setState(3);
		} else {
			if( depth == targetAngle ) {
				return;
			}
			if( depth <= targetAngle ) {
				if( depth >= targetAngle ) {
					return;
				}
				// A gap over 180 turns the short way around the circle. For example, depth 10,
				// target 350 and turnRate 5 shift the target to -10, and depth goes 5, 0, -5, then
				// clamps at -10.
				if( Math.abs(depth - targetAngle) > 180 ) {
					targetAngle = targetAngle - 360;
					depth = depth - turnRate;
					if( depth < targetAngle ) {
						depth = targetAngle;
					}
				} else {
					depth = depth + turnRate;
					if( depth > targetAngle ) {
						depth = targetAngle;
					}
				}
			} else if( Math.abs(depth - targetAngle) > 180 ) {
				targetAngle = targetAngle + 360;
				depth = depth + turnRate;
				if( depth > targetAngle ) {
					depth = targetAngle;
				}
			} else {
				depth = depth - turnRate;
				if( depth < targetAngle ) {
					depth = targetAngle;
				}
			}
		}
	}

	public void moveAtCurrentSpeed() {
		setX(getX() + NegatedTrig.negatedHorizontalComponent(depth, currentSpeed));
		setY(getY() + NegatedTrig.negatedVerticalComponent(depth, currentSpeed));
	}

	public void selfDestruct() {
		destroy();
	}

	public void updateByState() {
		if( state == 1 ) {
			moveAtBaseSpeed();
		} else if( state == 2 ) {
			chaseTarget();
		} else if( state == 3 ) {
			moveAtCurrentSpeed();
		} else if( state == 4 ) {
			selfDestruct();
		}
	}
}
