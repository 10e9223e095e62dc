/*
 * Loads the game's data from the resource "/data.xml" into one lazily created instance, then
 * answers lookups from it. load reads sound paths from the root node and passes each top-level
 * child, chosen by name, to a section loader for sounds, sprites, formations, scenes,
 * achievements, story or store. Each loader builds definition objects and appends them to lists in
 * document order. The lookup methods scan those lists front to back and return the first match or
 * null. Unknown node names are ignored at every level.
 */
package unnamed;

import java.util.Vector;

public class GameConfig {
	private static GameConfig instance;

	public static boolean initialized = false;
	/**
	 * Creates the instance and runs load on the first call only, so later calls reuse it. load
	 * catches its own exceptions, so a failed load still leaves a partly filled instance that is
	 * kept and returned.
	 */
	public static GameConfig getInstance() {
		if (instance == null) {
			instance = new GameConfig();
			instance.load();
		}
		return instance;
	}

	/**
	 * Sound paths: menu, load-start, pop and gold come from root attributes, win, loss and warn
	 * from the scenes node, and the button sound from a res child.
	 */
	private String winSound;
	private String lossSound;
	private String warnSound;
	private String loadStartSound;
	private String menuSound;
	private String popSound;
	private String goldSound;
	private String buttonSound;

	/**
	 * Replaced by each airplane_hero node, so the last one in the file wins.
	 */
	private HeroPlaneDef heroPlane;
	/**
	 * Every list keeps document order, and lookups take the first entry whose id equals the key,
	 * so a duplicate id resolves to the entry loaded first.
	 */
	private Vector scenes = new Vector();
	private Vector bornPoints = new Vector();
	private Vector bombs = new Vector();
	private Vector triggerPoints = new Vector();
	private Vector effects = new Vector();
	private Vector aroundFriends = new Vector();
	private Vector airplaneFriends = new Vector();
	private Vector airplaneTracks = new Vector();
	private Vector airplaneTanks = new Vector();
	private Vector airplaneFollows = new Vector();
	private Vector airplaneBosses = new Vector();
	private Vector bossBodyElements = new Vector();
	private Vector bossElements = new Vector();
	private Vector cannons = new Vector();
	/**
	 * All six bullet node kinds share this list, so an id used by two kinds resolves to whichever
	 * was loaded first.
	 */
	private Vector bullets = new Vector();
	/**
	 * The gold and money lists hold the same objects that are also put in props, so getProp finds
	 * them as well.
	 */
	private Vector goldProps = new Vector();
	private Vector moneyProps = new Vector();
	/**
	 * Holds every prop kind; getProp casts each entry to PropConfig.
	 */
	private Vector props = new Vector();
	/**
	 * Holds all seven formation kinds; getFormation, getBulletId, getFormationType and
	 * getFormationId all scan it.
	 */
	private Vector formations = new Vector();
	private Vector achievements = new Vector();
	private Vector storeItems = new Vector();
	/**
	 * Stays null unless a story node is loaded; a later story node replaces an earlier one.
	 */
	private StoryData story = null;
	/**
	 * Stays null unless a warn_point node is loaded; the last such node wins.
	 */
	private WarnPointDef warnPoint = null;

	/**
	 * Registers every "sound" child with the sound manager and keeps the one "button_sound" path.
	 * Other child names are skipped.
	 */
	private void loadSounds(ConfigNode root) {
		SoundManager soundManager = SoundManager.getInstance();
		Vector childNodes = root.getChildren();
		for (int i = 0; i < childNodes.size(); i++) {
			ConfigNode node = (ConfigNode) childNodes.elementAt(i);
			String nodeName = node.getName();
			if (nodeName.equals("sound")) {
				String soundName = node.getAttribute("path");
				String soundIdName = node.getAttribute("id");
				String soundType = node.getAttribute("type");
				// the id is a hex number after a two-character prefix
				soundManager.registerSound(soundName,
						Integer.parseInt(soundIdName.substring(2, soundIdName.length()), 16),
						soundType);
			} else if (nodeName.equals("button_sound")) {
				// If there are several button_sound nodes, the last one wins, but each is still
				// registered with the sound manager.
				buttonSound = node.getAttribute("path");
				soundManager.getSoundByPath(buttonSound);
			}
		}
	}

	/**
	 * Passes each child, chosen by node name, to the matching definition type, calls its load with
	 * the node, and appends the result to that type's list. Names not listed are skipped.
	 */
	private void loadSprites(ConfigNode root) {
		Vector childNodes = root.getChildren();
		for (int i = 0; i < childNodes.size(); i++) {
			ConfigNode node = (ConfigNode) childNodes.elementAt(i);
			String nodeName = node.getName();
			if (nodeName.equals("airplane_hero")) {
				heroPlane = new HeroPlaneDef();
				heroPlane.load(node);
			} else if (nodeName.equals("airplane_friend")) {
				FriendPlaneDef friend = new FriendPlaneDef();
				friend.load(node);
				airplaneFriends.addElement(friend);
			} else if (nodeName.equals("around_friend")) {
				AroundFriendDef around = new AroundFriendDef();
				around.load(node);
				aroundFriends.addElement(around);
			} else if (nodeName.equals("airplane_track")) {
				TrackPlaneDef track = new TrackPlaneDef();
				track.load(node);
				airplaneTracks.addElement(track);
			} else if (nodeName.equals("airplane_tank")) {
				TankDef tank = new TankDef();
				tank.load(node);
				airplaneTanks.add(tank);
			} else if (nodeName.equals("airplane_follow")) {
				FollowPlaneDef follow = new FollowPlaneDef();
				follow.load(node);
				airplaneFollows.addElement(follow);
			} else if (nodeName.equals("airplane_boss")) {
				BossPlaneDef boss = new BossPlaneDef();
				boss.load(node);
				airplaneBosses.addElement(boss);
			} else if (nodeName.equals("bullet_cannon")) {
				CannonBulletDef cannon = new CannonBulletDef();
				cannon.load(node);
				bullets.addElement(cannon);
			} else if (nodeName.equals("bullet_rocket")) {
				RocketBulletDef rocket = new RocketBulletDef();
				rocket.load(node);
				bullets.addElement(rocket);
			} else if (nodeName.equals("bullet_missile")) {
				MissileBulletDef missile = new MissileBulletDef();
				missile.load(node);
				bullets.addElement(missile);
			} else if (nodeName.equals("bullet_blast")) {
				BlastBulletDef blast = new BlastBulletDef();
				blast.load(node);
				bullets.addElement(blast);
			} else if (nodeName.equals("hero_laser_bullet")) {
				HeroLaserBulletDef heroLaser = new HeroLaserBulletDef();
				heroLaser.load(node);
				bullets.addElement(heroLaser);
			} else if (nodeName.equals("enemy_laser_bullet")) {
				EnemyLaserBulletDef enemyLaser = new EnemyLaserBulletDef();
				enemyLaser.load(node);
				bullets.addElement(enemyLaser);
			} else if (nodeName.equals("prop_formation")) {
				PowerUpConfig powerUpProp = new PowerUpConfig();
				powerUpProp.load(node);
				props.addElement(powerUpProp);
			} else if (nodeName.equals("prop_bomb")) {
				BombConfig bombProp = new BombConfig();
				bombProp.load(node);
				props.addElement(bombProp);
			} else if (nodeName.equals("prop_hp")) {
				HpConfig hpProp = new HpConfig();
				hpProp.load(node);
				props.addElement(hpProp);
			} else if (nodeName.equals("prop_friend")) {
				FriendConfig friendProp = new FriendConfig();
				friendProp.load(node);
				props.addElement(friendProp);
			} else if (nodeName.equals("prop_gold")) {
				// Gold props go into both the general props list and the gold list.
				GoldConfig goldProp = new GoldConfig();
				goldProp.load(node);
				props.addElement(goldProp);
				goldProps.addElement(goldProp);
			} else if (nodeName.equals("prop_money")) {
				// Money props go into both the general props list and the money list.
				MoneyConfig moneyProp = new MoneyConfig();
				moneyProp.load(node);
				props.addElement(moneyProp);
				moneyProps.addElement(moneyProp);
			} else if (nodeName.equals("bomb")) {
				BombDef bomb = new BombDef();
				bomb.load(node);
				bombs.addElement(bomb);
			} else if (nodeName.equals("born_point")) {
				BornPointDef bornPoint = new BornPointDef();
				bornPoint.load(node);
				bornPoints.addElement(bornPoint);
			} else if (nodeName.equals("trigger_point")) {
				TriggerPointDef triggerPoint = new TriggerPointDef();
				triggerPoint.load(node);
				triggerPoints.addElement(triggerPoint);
			} else if (nodeName.equals("effect")) {
				Effect effect = new Effect();
				effect.load(node);
				effects.addElement(effect);
			} else if (nodeName.equals("cannon")) {
				CannonDef cannon = new CannonDef();
				cannon.load(node);
				cannons.add(cannon);
			} else if (nodeName.equals("boss_body_element")) {
				BossBodyElementDef bodyElement = new BossBodyElementDef();
				bodyElement.load(node);
				bossBodyElements.add(bodyElement);
			} else if (nodeName.equals("boss_element")) {
				BossElementDef bossElement = new BossElementDef();
				bossElement.load(node);
				bossElements.add(bossElement);
			} else if (nodeName.equals("warn_point")) {
				warnPoint = new WarnPointDef();
				warnPoint.load(node);
			}
		}
	}

	/**
	 * Only store_item children are read; each becomes a StoreItemDef in document order.
	 */
	private void loadStoreItems(ConfigNode root) {
		Vector childNodes = root.getChildren();
		for (int i = 0; i < childNodes.size(); i++) {
			ConfigNode node = (ConfigNode) childNodes.elementAt(i);
			if (node.getName().equals("store_item")) {
				StoreItemDef storeItem = new StoreItemDef();
				storeItem.load(node);
				storeItems.addElement(storeItem);
			}
		}
	}

	/**
	 * Each formation's constructor sets its kind before loadFromXml fills the rest, so
	 * getFormationType reads the right code. Unknown child names are skipped.
	 */
	private void loadFormations(ConfigNode root) {
		Vector childNodes = root.getChildren();
		for (int i = 0; i < childNodes.size(); i++) {
			ConfigNode node = (ConfigNode) childNodes.elementAt(i);
			String nodeName = node.getName();
			if (nodeName.equals("line")) {
				LineFormation line = new LineFormation();
				line.loadFromXml(node);
				formations.addElement(line);
			} else if (nodeName.equals("circle")) {
				CircleFormation circle = new CircleFormation();
				circle.loadFromXml(node);
				formations.addElement(circle);
			} else if (nodeName.equals("follow")) {
				FollowFormation follow = new FollowFormation();
				follow.loadFromXml(node);
				formations.addElement(follow);
			} else if (nodeName.equals("swing")) {
				SwingFormation swing = new SwingFormation();
				swing.loadFromXml(node);
				formations.addElement(swing);
			} else if (nodeName.equals("firework")) {
				FireworkFormation firework = new FireworkFormation();
				firework.loadFromXml(node);
				formations.addElement(firework);
			} else if (nodeName.equals("windmill")) {
				WindmillFormation windmill = new WindmillFormation();
				windmill.loadFromXml(node);
				formations.addElement(windmill);
			} else if (nodeName.equals("whip")) {
				WhipFormation whip = new WhipFormation();
				whip.loadFromXml(node);
				formations.addElement(whip);
			}
		}
	}

	/**
	 * Only children named exactly Achievement_Item are read; the comparison is case-sensitive.
	 */
	private void loadAchievements(ConfigNode root) {
		Vector childNodes = root.getChildren();
		for (int i = 0; i < childNodes.size(); i++) {
			ConfigNode node = (ConfigNode) childNodes.elementAt(i);
			if (node.getName().equals("Achievement_Item")) {
				AchievementItem achievement = new AchievementItem();
				achievement.loadFromXml(node);
				achievements.addElement(achievement);
			}
		}
	}

	/**
	 * Matches on the scene's level number, not on its id, and returns the first such scene, or
	 * null when no scene has that level.
	 */
	public SceneConfig getSceneById(int level) {
		for (int i = 0; i < scenes.size(); i++) {
			SceneConfig scene = (SceneConfig) scenes.elementAt(i);
			if (scene.getLevel() == level) {
				return scene;
			}
		}
		return null;
	}

	public BornPointDef getBornPoint(String id) {
		for (int i = 0; i < bornPoints.size(); i++) {
			BornPointDef bornPoint = (BornPointDef) bornPoints.elementAt(i);
			if (bornPoint.getId().equals(id)) {
				return bornPoint;
			}
		}
		return null;
	}

	/**
	 * A null type or a negative level returns null without a search. For example,
	 * getFormationId("a", 2) returns the id of the first loaded formation whose type name is "a"
	 * and whose level is 2.
	 */
	public String getFormationId(String type, int level) {
		if (type == null) {
			return null;
		} else if (level >= 0) {
			for (int i = 0; i < formations.size(); i++) {
				FormationBase formation = (FormationBase) formations.elementAt(i);
				// Only line and circle formations override the type name and level; the others
				// report a null type, so type.equals gives false and they never match.
				if (type.equals(formation.getTypeName()) && level == formation.getLevel()) {
					return formation.getId();
				}
			}
		}
		return null;
	}

	public TriggerPointDef getTriggerPoint(String id) {
		for (int i = 0; i < triggerPoints.size(); i++) {
			TriggerPointDef triggerPoint = (TriggerPointDef) triggerPoints.elementAt(i);
			if (triggerPoint.getId().equals(id)) {
				return triggerPoint;
			}
		}
		return null;
	}

	/**
	 * True only for the value 8.
	 */
	public boolean isBossType(int type) {
		return type == 8;
	}

	/**
	 * Linear search by id; returns null when no effect matches.
	 */
	public Effect getEffect(String id) {
		for (int i = 0; i < effects.size(); i++) {
			Effect effect = (Effect) effects.elementAt(i);
			if (effect.getId().equals(id)) {
				return effect;
			}
		}
		return null;
	}

	public String getMenuSound() {
		return menuSound;
	}

	public String getWarnSound() {
		return warnSound;
	}

	public FriendPlaneDef getAirplaneFriend(String id) {
		for (int i = 0; i < airplaneFriends.size(); i++) {
			FriendPlaneDef friend = (FriendPlaneDef) airplaneFriends.elementAt(i);
			if (friend.getId().equals(id)) {
				return friend;
			}
		}
		return null;
	}

	public String getPopSound() {
		return popSound;
	}

	public AroundFriendDef getAroundFriend(String id) {
		for (int i = 0; i < aroundFriends.size(); i++) {
			AroundFriendDef around = (AroundFriendDef) aroundFriends.elementAt(i);
			if (around.getId().equals(id)) {
				return around;
			}
		}
		return null;
	}

	public String getGoldSound() {
		return goldSound;
	}

	public TrackPlaneDef getAirplaneTrack(String id) {
		for (int i = 0; i < airplaneTracks.size(); i++) {
			TrackPlaneDef track = (TrackPlaneDef) airplaneTracks.elementAt(i);
			if (track.getId().equals(id)) {
				return track;
			}
		}
		return null;
	}

	public String getLoadStartSound() {
		return loadStartSound;
	}

	public TankDef getAirplaneTank(String id) {
		for (int i = 0; i < airplaneTanks.size(); i++) {
			TankDef tank = (TankDef) airplaneTanks.get(i);
			if (tank.getId().equals(id)) {
				return tank;
			}
		}
		return null;
	}

	/**
	 * Resolves the button sound path to an id through the sound manager on each call, then plays
	 * it.
	 */
	public void playButtonSound() {
		SoundManager soundManager = SoundManager.getInstance();
		// Plays the id the sound manager gives for the button sound path. That path is null if no
		// button_sound node was loaded.
		soundManager.playSoundById(soundManager.getResId(buttonSound), 1);
	}

	public BossPlaneDef getAirplaneBoss(String id) {
		for (int i = 0; i < airplaneBosses.size(); i++) {
			BossPlaneDef boss = (BossPlaneDef) airplaneBosses.get(i);
			if (boss.getId().equals(id)) {
				return boss;
			}
		}
		return null;
	}

	public HeroPlaneDef getHeroPlane() {
		return heroPlane;
	}

	/**
	 * Returns the first bullet of any kind with this id, or null.
	 */
	public BulletDef getBullet(String id) {
		for (int i = 0; i < bullets.size(); i++) {
			BulletDef bullet = (BulletDef) bullets.elementAt(i);
			if (bullet.getId().equals(id)) {
				return bullet;
			}
		}
		return null;
	}

	public WarnPointDef getWarnPoint() {
		return warnPoint;
	}

	public int getMaxLevel() {
		return 8;
	}

	/**
	 * Searches all prop kinds, including gold and money, by id.
	 */
	public PropConfig getProp(String id) {
		for (int i = 0; i < props.size(); i++) {
			PropConfig prop = (PropConfig) props.elementAt(i);
			if (prop.getId().equals(id)) {
				return prop;
			}
		}
		return null;
	}

	public CannonDef getCannon(String id) {
		for (int i = 0; i < cannons.size(); i++) {
			CannonDef cannon = (CannonDef) cannons.get(i);
			if (cannon.getId().equals(id)) {
				return cannon;
			}
		}
		return null;
	}

	/**
	 * Returns the field itself, so changes a caller makes to this Vector are seen by every later
	 * caller.
	 */
	public Vector getAchievements() {
		return achievements;
	}

	public BossBodyElementDef getBossBodyElement(String id) {
		for (int i = 0; i < bossBodyElements.size(); i++) {
			BossBodyElementDef bodyElement = (BossBodyElementDef) bossBodyElements.get(i);
			if (bodyElement.getId().equals(id)) {
				return bodyElement;
			}
		}
		return null;
	}

	/**
	 * Returns the field itself, so changes made to it are shared with all callers.
	 */
	public Vector getStoreItems() {
		return storeItems;
	}

	public BossElementDef getBossElement(String id) {
		for (int i = 0; i < bossElements.size(); i++) {
			BossElementDef bossElement = (BossElementDef) bossElements.get(i);
			if (bossElement.getId().equals(id)) {
				return bossElement;
			}
		}
		return null;
	}

	public Vector getGoldProps() {
		return goldProps;
	}

	/**
	 * Checks cannons first, then boss body elements, then boss elements. An id present in more
	 * than one list gets the first category found. For a boss element, its own type string is
	 * returned; null means the id is in none of the three lists.
	 */
	public String getElementType(String id) {
		if (getCannon(id) != null) {
			return "cannon";
		} else if (getBossBodyElement(id) != null) {
			return "boss_body_element";
		} else {
			BossElementDef element = getBossElement(id);
			return element != null ? element.getType() : null;
		}
	}

	public Vector getMoneyProps() {
		return moneyProps;
	}

	/**
	 * Returns the first formation whose id equals the key, or null.
	 */
	public FormationBase getFormation(String id) {
		for (int i = 0; i < formations.size(); i++) {
			FormationBase formation = (FormationBase) formations.elementAt(i);
			if (formation.getId().equals(id)) {
				return formation;
			}
		}
		return null;
	}

	/**
	 * Reads root attributes first, then sends each top-level child to its section loader in
	 * document order. The sections can appear in any order, and a repeated section appends to the
	 * same lists.
	 */
	public void load() {
		try {
			// A failure here jumps to the catch block and leaves every list empty.
			ConfigNode root = DocumentLoader.create("/data.xml").load();
			menuSound = root.getAttribute("menu_sound");
			loadStartSound = root.getAttribute("load_start_sound");
			popSound = root.getAttribute("pop_sound");
			goldSound = root.getAttribute("gold_sound");
			Vector childNodes = root.getChildren();
			for (int i = 0; i < childNodes.size(); i++) {
				ConfigNode node = (ConfigNode) childNodes.elementAt(i);
				String nodeName = node.getName();
				if (nodeName.equals("res")) {
					loadSounds(node);
				} else if (nodeName.equals("sprites")) {
					loadSprites(node);
				} else if (nodeName.equals("formations")) {
					loadFormations(node);
				} else if (nodeName.equals("scenes")) {
					winSound = node.getAttribute("win_sound");
					lossSound = node.getAttribute("loss_sound");
					warnSound = node.getAttribute("warn_sound");
					// Every child of scenes becomes a SceneConfig, whatever its node name.
					Vector sceneNodes = node.getChildren();
					for (int j = 0; j < sceneNodes.size(); j++) {
						ConfigNode sceneNode = (ConfigNode) sceneNodes.elementAt(j);
						SceneConfig scene = new SceneConfig();
						scene.loadFromXml(sceneNode);
						scenes.addElement(scene);
					}
				} else if (nodeName.equals("Achievement")) {
					loadAchievements(node);
				} else if (nodeName.equals("story")) {
					story = new StoryData();
					story.load(node);
				} else if (nodeName.equals("store")) {
					loadStoreItems(node);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the bullet_id attribute of the first formation with this id, read through
	 * getActionId, or null if no formation matches.
	 */
	public String getBulletId(String id) {
		for (int i = 0; i < formations.size(); i++) {
			FormationBase formation = (FormationBase) formations.elementAt(i);
			if (formation.getId().equals(id)) {
				return formation.getActionId();
			}
		}
		return null;
	}

	/**
	 * Returns the kind of the first bullet with this id. When none matches, it logs an error and
	 * returns -1.
	 */
	public int getBulletType(String id) {
		for (int i = 0; i < bullets.size(); i++) {
			BulletDef bullet = (BulletDef) bullets.elementAt(i);
			if (bullet.getId().equals(id)) {
				return bullet.getKind();
			}
		}
		DebugLog.logError("子弹类型填错");
		return -1;
	}

	/**
	 * Returns the formation's kind: 0 for line, 1 for circle, 2 for firework, 3 for follow, 4 for
	 * swing, 5 for whip and 6 for windmill. An unknown id logs an error and returns -1, the same
	 * value as the base default.
	 */
	public int getFormationType(String id) {
		for (int i = 0; i < formations.size(); i++) {
			FormationBase formation = (FormationBase) formations.elementAt(i);
			if (formation.getId().equals(id)) {
				return formation.getKind();
			}
		}
		DebugLog.logError("弹幕类型填错");
		return -1;
	}

	/**
	 * Matches on the item's name, not on an id.
	 */
	public StoreItemDef getStoreItem(String name) {
		for (int i = 0; i < storeItems.size(); i++) {
			StoreItemDef item = (StoreItemDef) storeItems.get(i);
			if (item.getName().equals(name)) {
				return item;
			}
		}
		return null;
	}
}
