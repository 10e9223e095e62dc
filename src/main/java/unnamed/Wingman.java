/*
 * A helper ship first approaches the hero, then follows the hero's Y, fires bullet formations and
 * damages enemies it touches. init loads the definition and sets 60 wait frames and an unlimited
 * shot count. While waitTimer is nonzero, update moves the ship by retreatStep until it reaches
 * the hero's Y. After that it fires only when the hero has no config or is flying, and always
 * copies the hero's Y and checks for hits. Each update also picks the frame from the hero's mode.
 */
package unnamed;

import java.util.Vector;

/**
 * 子机跟随主角，同时发射子弹。<br>
 */
public class Wingman extends FormationActor {

	protected FriendPlaneDef def;
	public Hero target;
	SaveData saveData;
	/** 动画ID */
	protected String typeName;
	/** 移动动作的帧槽下标 */
	protected int formationSlot;

	/** 对敌人造成的碰撞伤害 */
	int speedLevel;
	/** 额外特效 */
	public String overEffectId;
	/** 子弹弹幕发射偏移 */
	private static int offsetFive = -20;
	/** 入场时的等待帧数，为0后进入跟随状态 */
	public int waitTimer;
	/** 每帧向主角靠拢的距离 */
	public float retreatStep = 20.0F;
	public int mode;

	/** 剩余发射次数，-1为不限次数 */
	private int shotCount = -1;

	private void loadStat() {
		// This is the frame slot of the move action, shown while the hero's mode is 2.
		formationSlot = findSlot(def.getActionIdMove());
	}

	@Override
	public void update() {
		super.update();
		updateModeFrame();
		animator.update();
		if (waitTimer == 0) {
			// Firing depends on the hero's state; following and hit checks run regardless.
			if (target.getConfig() == null || target.isFlying()) {
				updateFormation();
			}
			this.setY(target.getY());
			checkHits();
		} else {
			waitTimer--;
			moveTowardTarget();
		}

	}

	public void init(String name, Hero target) {
		saveData = SaveData.getInstance();
		this.target = target;

		// 子机数据加载
		def = GameConfig.getInstance().getAirplaneFriend(name);
		typeName = def.getAnimationId();
		load(typeName);
		loadStat();
		// moveSpeed holds the definition's HP value.
		moveSpeed = def.getHp();
		// The contact damage is read from SaveData.getRefillTime().
		speedLevel = saveData.getRefillTime();

		// 初始攻击delay
		formationDelay = def.getBulletInterval();
		this.lookupData(def.getBulletFormationId());
		overEffectId = def.getEffectOverId();
		formationReady = false;
		// 渲染层
		this.setZ(7);
		// Sets at most 60 update calls of approach; moveTowardTarget zeroes the timer early when
		// it reaches the hero.
		waitTimer = 60;
		shotCount = -1;
	}

	@Override
	public void setZ(float z) {
		super.setZ(z);
	}

	public void setShotDelay(int shotTime) {
		shotCount = shotTime;
	}

	/**
	 * 按间隔发射弹幕。shotCount为0时不再发射，为-1时不限次数；
	 * radiation/composite模式下次数取自发射器的优先级。
	 */
	@Override
	public void updateFormation() {
		// A count of 0 stops firing entirely; -1 is never decremented.
		if (shotCount != 0) {
			// It fires when the counter equals formationDelay, then resets the counter to 0. Shots
			// are therefore formationDelay+1 updates apart: with a delay of 10, one shot every 11
			// updates.
			if (formationCounter == formationDelay) {
				if (formationName == null) {
					DebugLog.logError("formationId null");
				} else {
					// The formation type chooses the emitter pool. If acquire returns null, the
					// shot is skipped and the counter stays at formationDelay, so the next update
					// tries again.
					int poolId = GameConfig.getInstance().getFormationType(formationName);
					formationItem = (BaseEmitter) EmitterPool.getInstance().getPool(poolId).acquire();
					if (formationItem != null) {
						// An unlimited count becomes the emitter's priority only for radiation
						// with composite. In a GameScene those values come from SaveData;
						// otherwise they come from the owning ShipScene or HeroSelectScene.
						if (shotCount == -1) {
							shotCount = -1;
							if (owner instanceof GameScene) {
								String element = SaveData.getInstance().getEnergyKey();
								String playerModeName = SaveData.getInstance().getPlayerName();
								if (element.equals("radiation") && playerModeName.equals("composite")) {
									shotCount = formationItem.getPriority();
								}
							} else if (owner instanceof ShipScene) {
								String element = ((ShipScene) owner).getCannonName();
								String playerModeName = ((ShipScene) owner).getWingmanName();
								if (element.equals("radiation") && playerModeName.equals("composite")) {
									shotCount = formationItem.getPriority();
								}
							} else if (owner instanceof HeroSelectScene) {
								String element = ((HeroSelectScene) owner).getElement();
								String playerModeName = ((HeroSelectScene) owner).getMode();
								if (element.equals("radiation") && playerModeName.equals("composite")) {
									shotCount = formationItem.getPriority();
								}
							}

						}
						
						formationItem.load(formationName);
						formationCounter = 0;
						formationText = formationItem.getBulletId();
						formationLevel = formationItem.getBulletDurable();

						// Emitters whose action duration is 5 start at offsetFive (-20); all
						// others start at 0.
						int offset = (formationItem.getActionDuration() == 5) ? offsetFive : 0;
						formationItem.start(formation, formationReady, this, 0, offset);

						// A limited count drops by one per shot; at 0, later updates stop firing.
						if (shotCount != -1) {
							shotCount--;
						}
						onFormationChanged();
					}
				}
			} else {
				formationCounter++;
			}
		}
	}

	public void updateModeFrame() {
		mode = target.getMode();
		if (mode == 2) {
			setFrame(formationSlot, -1);
		} else {
			setFrame(201326592, -1);
		}
	}

	public void checkHits() {
		short[] rect1 = getCoordinates(2, 0);
		if (rect1 != null) {
			Vector vec = EnemyManager.getInstance().getEnemies();
			for (int i = 0; i < vec.size(); i++) {
				Enemy enemy = (Enemy) vec.get(i);
				short nums = enemy.getSlotValue(2);
				// The break after the first overlapping rect means each enemy takes damage at most
				// once per update while touching.
				for (int k = 0; k < nums; k++) {
					short[] rect2 = enemy.getCoordinates(2, k);
					if (rect2 != null) {
						if (Collision.intersectsRects(enemy.getX() + rect2[0], enemy.getY() + rect2[1], rect2[2], rect2[3],
								this.getX() + rect1[0], this.getY() + rect1[1], rect1[2], rect1[3])) {
							enemy.takeDamage(speedLevel);
							break;
						}
					}
				}

			}
		}
	}

	public void moveTowardTarget() {
		// Y drops by 20 per update, and once it is at or past the hero's Y it snaps there and ends
		// the wait. Starting 50 below, it goes to 30, 10, then -10, and snaps on the fourth
		// update.
		if (this.getY() <= target.getY()) {
			this.setY(target.getY());
			waitTimer = 0;
		} else {
			this.setY(this.getY() - retreatStep);
		}
	}

}
