/*
 * Runs a hangar screen where the player picks, buys, upgrades and equips a main cannon, a wingman
 * and props, and previews the result on a live hero ship. Three root expand menus hold the
 * choices. Each has a companion select menu whose buy, upgrade and equip buttons act on the
 * current choice, which is stored as the root menu's name. Item data comes from the GameConfig
 * singleton, and balances, unlock flags and the equipped keys come from SaveData. Paid unlocks go
 * through a pay confirmation panel, and a shortfall of the experience balance opens the gopay
 * panel. The constructor builds only the UI, so reset (through initGame) must run before any menu
 * is used.
 */
package unnamed;

/**
 * Serves as the ClickListener for the item groups and the MenuListener for all six expand menus,
 * so every callback tells its source apart by comparing references with the fields below.
 */
public class ShipScene extends SortedGroup implements ClickListener, MenuListener {
	
	/**
	 * Step value given to every menu item through setSteps in addMenuItem. It is static, so all
	 * menus share it.
	 */
	private static float speed = 0.2f; // 菜单项展开速度
	
	private ExpandMenu propsMenu;
	private ExpandMenu propsSelectMenu;
	/**
	 * Formation id passed to spawnEmitter on every update. A null or empty value stops firing.
	 * refreshSelections sets it from the chosen cannon's current formation, or its last formation
	 * while the cannon is locked.
	 */
	private String actionName; // 当前发射的弹幕编号
	private OrbitRing orbitRing; // 环绕
	private Hero hero; // 英雄
	/**
	 * Counts from 0 up to spawnInterval and fires on the update where it equals spawnInterval,
	 * then resets. With the interval of 5 that gives one shot every 6 updates.
	 */
	private int spawnTimer; // 发射定时器
	public Wingman leftFormation; // 左阵型
	public Wingman rightFormation; // 右阵型
	public WaveTrail leftTrail; // 左线性
	public WaveTrail rightTrail; // 右线性
	public FadeEffect heroShieldEffect;
	
	// 支付确认
	private Sprite panelBg; // 背景
	private Sprite messageWord; // 消息
	private ItemGroup payConfirmGroup;
	
	private ItemGroup gopayGroup;
	private Sprite gopayPanel;
	private Sprite gopayWord;
	
	private ExpandMenu cannonMenu;
	private ExpandMenu cannonSelectMenu;
	private ExpandMenu wingmanMenu;
	private ExpandMenu wingmanSelectMenu;
	/**
	 * Name of the item awaiting payment while the confirmation panel is open. applyPurchase
	 * consumes it when payOK is clicked.
	 */
	private String pendingAction = "";
	/**
	 * Set by clearBullets and cleared after the single emission of a type-5 formation in
	 * spawnEmitter.
	 */
	private boolean effectsPending = false;
	/**
	 * Updated first in update and handed out by getUpdateList.
	 */
	private UpdateList updateList = new UpdateList();
	/**
	 * Overlay sprites at z 14, each drawn over its own background bar. refreshPropsMenu turns them
	 * on and off to show the hp level.
	 */
	private Sprite[] hpSprites = new Sprite[5]; // 生命值精灵
	private int spawnInterval = 5;
    private GameScreen gameScreen;
    private GameController gameController;
    private ItemGroup navGroup;
    private StarRating leftStars;
    private StarRating rightStars;
    private Sprite badge;
    
	/**
	 * Builds every UI layer but creates no hero, orbit ring, formations or shield effect.
	 * refreshSelections, applyMode and refreshPropsMenu dereference those, so initGame must run
	 * first.
	 */
	public ShipScene(GameScreen gameScreen, GameController gameController) {
		setReverseDepth(false);
		this.gameScreen = gameScreen;
		this.gameController = gameController;
		Sprite placeholder = UiLayouts.createPlaceholder();
		placeholder.setZ(-1.0f);
		addChild(placeholder);
		initCannonSelectMenu();
		initCannonMenu();
		initWingmanSelectMenu();
		initWingmanMenu();
		initPropsMenu();
		initPropsSelectMenu();
		// Shared target marker. It starts disabled, and refreshSelections enables it only while
		// the wingman named "track" is chosen.
		TargetSprite targetSprite = TargetSprite.getInstance();
		targetSprite.disable();
		targetSprite.setOwner(this);
		addChild(targetSprite);
		Sprite hintIcon = UiLayouts.createHintIcon();
		hintIcon.setZ(9.0f);
		addChild(hintIcon);
		Sprite banner = UiLayouts.createBanner();
		banner.setZ(9.0f);
		addChild(banner);
		Sprite topBar = UiLayouts.createTopBar();
		topBar.setZ(9.0f);
		addChild(topBar);
		UiLayouts.addHudBars(this);
		navGroup = new ItemGroup(this);
		navGroup.setZ(11.0f);
		addChild(navGroup);
		UiLayouts.addNavButtons(navGroup, 0);
		// Both star panels stay hidden until refreshSelections fills them with attack, speed and
		// defense counts.
		leftStars = new StarRating();
		leftStars.setPosition(91, 744);
		leftStars.setZ(11.0f);
		leftStars.disable();
		addChild(leftStars);
		rightStars = new StarRating();
		rightStars.setPosition(348, 744);
		rightStars.setZ(11.0f);
		rightStars.disable();
		addChild(rightStars);
		// The pay confirmation layer stays enabled after construction until reset calls
		// hidePayConfirm. The gopay layer hides itself at the end of initGopayLayer.
		initPayConfirm();
		initGopayLayer();
		
		int i = 0;
		// Each pass places a background bar and an overlay at the same spot, 28 px apart: i = 0
		// sits at x 187 and i = 4 at x 299.
		for (i = 0; i < hpSprites.length; i++) {
			Sprite bar = new Sprite();
			bar.load("UI01");
			bar.setFrame(201326659, 1);
			bar.setPosition(187 + i * 28, 630);
			bar.setZ(11.0f);
			addChild(bar);
			hpSprites[i] = new Sprite();
			hpSprites[i].load("UI01");
			hpSprites[i].setFrame(201326660, 1);
			hpSprites[i].setPosition(bar.getX(), bar.getY());
			hpSprites[i].setZ(14.0f);
			addChild(hpSprites[i]);
		}
		badge = new Sprite();
		badge.load("UI01");
		badge.setFrame(201326658, 1);
		badge.setPosition(187, 595);
		badge.setZ(11.0f);
		addChild(badge);
	}
	
	/**
	 * Rebuilds everything that depends on the current cannon and wingman choices, read back as the
	 * names of cannonMenu and wingmanMenu. The cannon part fills the select menu and left stars
	 * and resets the preview formation. The wingman part fills the right stars and drives
	 * applyMode. The method ends by deactivating all three root menus.
	 */
	private void refreshSelections() {
		// 左右星级展示逻辑
		leftStars.disable();
		rightStars.disable();
		String personName = cannonMenu.getName(); // 当前选中的主炮
		if (personName != null && !personName.equals("")) {
			ValueBox valueBox = (ValueBox)cannonMenu.getAnchor();
			setupValueBox(valueBox, cannonSelectMenu, personName);
			StoreItemDef storeItem = GameConfig.getInstance().getStoreItem(personName);
			leftStars.lookupData(storeItem.getNameAction());
			// A locked item previews its top level: with a count of 4, the stats come from index
			// 3.
			int index = storeItem.getIndex();
			if (!storeItem.isOpen()) {
				index = storeItem.getCount() - 1;
			}
			leftStars.setCounts(storeItem.getAttack()[index], storeItem.getSpeed()[index], storeItem.getDefense()[index]); // 攻击|速度|防御
			leftStars.enable();
			// Dashing is cleared first, so it stays on only while the cannon is at its last level.
			hero.setDashing(false);
			if (storeItem.isLast()) { // 最后一级别
				hero.setDashing(true);
			}
			if (storeItem.isOpen()) {
				actionName = storeItem.getCurrentFormation();
			} else {
				actionName = storeItem.getLastFormation();
			}
			// Destroys the previous formation's bullets and arms effectsPending, so a one-shot
			// type-5 formation fires again for the new choice.
			clearBullets();
		}
		// 僚机数据
		personName = wingmanMenu.getName();
		if (personName != null && !personName.equals("")) {
			ValueBox valueBox = (ValueBox)wingmanMenu.getAnchor();
			setupValueBox(valueBox, wingmanSelectMenu, personName);
			StoreItemDef storeItem = GameConfig.getInstance().getStoreItem(personName);
			rightStars.lookupData(storeItem.getNameAction());
			int index = storeItem.getIndex();
			if (!storeItem.isOpen()) {
				index = storeItem.getCount() - 1;
			}
			rightStars.setCounts(storeItem.getAttack()[index], storeItem.getSpeed()[index], storeItem.getDefense()[index]);
			rightStars.enable();
			// Uses the same level rule as the stars: the current index if open, otherwise the last
			// one.
			applyMode(personName, storeItem, !storeItem.isOpen() ? storeItem.getCount() - 1 : index);
			if (personName.equals("track")) {
				TargetSprite.getInstance().enable();
			} else {
				TargetSprite.getInstance().disable();
			}
		} else {
			// No wingman chosen, so every formation is disabled. applyMode reads storeItem only
			// inside the named branches, so passing null is fine here.
			applyMode("", null, 0);
		}

		// The four paid items keep the placeholder icons until their unlock flag in SaveData is
		// set. updateMenuItemIcons also refreshes the anchor when one of them is the current
		// choice.
		updateMenuItemIcons(cannonMenu, "gust", SaveData.getInstance().isGustUnlocked());
		updateMenuItemIcons(cannonMenu, "radiation", SaveData.getInstance().isRadiationUnlocked());
		updateMenuItemIcons(wingmanMenu, "shield", SaveData.getInstance().isShieldUnlocked());
		updateMenuItemIcons(wingmanMenu, "composite", SaveData.getInstance().isCompositeUnlocked());
		
		resetMenus(null);
	}
	
	/**
	 * Sets effectsPending before the sweep. Only enabled Bullet children are destroyed; disabled
	 * ones are left alone.
	 */
	private void clearBullets() {
		effectsPending = true;
		for (int i = 0; i < children.size(); ++i) {
			Sprite sprite = (Sprite)children.get(i);
			if (sprite.isEnabled() && sprite instanceof Bullet) {
				((Bullet)sprite).destroy();
			}
		}
	}
	
	/**
	 * Keeps the low 16 bits of key and ORs in 0xc000000, so key 0x10005 becomes 0xc000005. A key
	 * of -1 passes through unchanged.
	 */
	private int toSpriteId(int key) {
		return key != -1 ? (0xc000000 | (0xFFFF & key)) : -1;
	}
	
	/**
	 * Builds a ShieldFrame item with a 69x64 hit box and idle and active sprites looked up by slot
	 * name in UI01. It then gives the item its home offset and step speed and appends it to the
	 * menu.
	 */
	private MenuItem addMenuItem(ExpandMenu expandMenu, String name, String normalImage, String selectedImage, int x, int y, float speed) {
		Box box = new Box();
		box.setBounds(0, 0, 69, 64);
		Sprite idleSprite = new Sprite();
		idleSprite.load("UI01");
		idleSprite.setFrame(idleSprite.findSlot(normalImage), -1);
		Sprite activeSprite = new Sprite();
		activeSprite.load("UI01");
		activeSprite.setFrame(activeSprite.findSlot(selectedImage), -1);
		MenuItem menuItem = ShieldFrame.create(name, box, idleSprite, activeSprite);
		menuItem.setHome(x, y);
		menuItem.setSteps(speed);
		expandMenu.add(menuItem);
		return menuItem;
	}
	
	/**
	 * Opens the confirmation panel showing message frame i, and remembers action so a later payOK
	 * click knows what to grant.
	 */
	private void showPayMessage(int i, String action) {
		payConfirmGroup.enable();
		panelBg.enable();
		messageWord.enable();
		messageWord.setFrame(i, 1);
		pendingAction = action;
	}
	
	/**
	 * Configures a select menu for item name. If there is no store definition, the menu is left
	 * untouched. Otherwise all three action items are hidden, and then a locked item shows only
	 * buy, while an open item shows upgrade (unless it is at its last level) and equip. Equip is
	 * marked active when name equals the key already saved for that menu. The level value is shown
	 * only for open items.
	 */
	private void setupValueBox(ValueBox box, ExpandMenu menu, String name) {
		StoreItemDef data = GameConfig.getInstance().getStoreItem(name);
		box.setValueShown(false);
		if (data != null) {
			int level = data.getIndex();
			if (data.isOpen()) {
				box.setValueShown(true);
			}
			box.setValue(level);
			// 是否为开启状态
			boolean b = data.isOpen();
			MenuItem buy = menu.lookupData("buy_petal");
			MenuItem up = menu.lookupData("up_level");
			MenuItem equip = menu.lookupData("equip");
			buy.setShown(false);
			up.setShown(false);
			equip.setShown(false);
			
			((ShieldFrame)buy).setLevelShown(false);
			((ShieldFrame)up).setLevelShown(false);
			
			if (b) { // 开启
				buy.setShown(false);
				up.setShown(true);
				equip.setShown(true); 
				equip.setActive(false);
				// 已装备的项目显示装备标记
				if (menu == cannonSelectMenu) {
					// Equipped cannons are saved as the energy key and wingmen as the player name.
					// selectEquip writes the same two fields.
					if (name.equals(SaveData.getInstance().getEnergyKey())) {
						equip.setActive(true);
					}
				}
				else if (menu == wingmanSelectMenu) {
					if (name.equals(SaveData.getInstance().getPlayerName())) {
						equip.setActive(true);
					}
				}
				// 已满级则不能再升级
				if (data.isLast()) {
					up.setShown(false);
				}
			}
			else {
				// Buy and upgrade share one position in the select menus, and this branch and the
				// one above never show both at once.
				buy.setShown(true);
				up.setShown(false);
			}
			
			menu.enable();
			menu.collapse(true);
		}
	}
	
	/**
	 * Acts only on locked items. The four paid items are diverted by canUnlock to the confirmation
	 * panel. Others cost gold[0] from the experience balance: with gold[0] = 500, a balance of 300
	 * opens gopay, while a balance of 800 drops to 300 and unlocks the item.
	 */
	private void tryBuy(ExpandMenu menu, String name) {
		StoreItemDef data = GameConfig.getInstance().getStoreItem(name);
		if (!data.isOpen()) {
			if (!canUnlock(name)) {
			int[] prices = data.getGold();
			int currentCoins = SaveData.getInstance().getExperience();
			if (currentCoins < prices[0]) {
				showGopay(); // 余额不足，显示gopay页面
			}
			else {
				SaveData.getInstance().addExperience(-prices[0]);
				unlockItem(menu, name);
			}
			}
		}
	}
	
	/**
	 * Creates the menu's anchor, a ValueBox with a 69x64 hit box at (x, y). It can also display a
	 * level number, which setupValueBox, unlockItem and upgradeItem set.
	 */
	private void addValueBox(ExpandMenu menu, String name, int x, int y) {
		Box box = new Box();
		box.setBounds(0, 0, 69, 64);
		Sprite idleSprite = new Sprite();
		idleSprite.load("UI01");
		idleSprite.setFrame(201326600, 1);
		Sprite activeSprite = new Sprite();
		activeSprite.load("UI01");
		activeSprite.setFrame(201326601, 1);
		ValueBox valueBox = ValueBox.create(name, box, idleSprite, activeSprite);
		Sprite active3Sprite = new Sprite();
		active3Sprite.load("UI01");
		active3Sprite.setFrame(201326601, 1);
		valueBox.setActiveImage(active3Sprite);
		valueBox.setPosition(x, y);
		menu.setAnchor(valueBox);
	}
	
	/**
	 * Switches the anchor to static frames (run through toSpriteId) and records name as the menu's
	 * current choice, which the rest of the class reads back through getName.
	 */
	private void updateValueFrames(ExpandMenu menu, String name, int normalFrame, int selectedFrame, int activeFrame) {
		ValueBox valueBox = (ValueBox)menu.getAnchor();
		valueBox.setIdleFrame(toSpriteId(normalFrame), -1);
		valueBox.setSelectedFrame(toSpriteId(selectedFrame), -1);
		valueBox.setActiveFrame(toSpriteId(activeFrame), -1);
		menu.setName(name); // 设置选中项的name
		valueBox.setValueShown(false);
	}
	
	/**
	 * Same as updateValueFrames, but with named animations. onChildClick uses it to make a clicked
	 * item the current choice.
	 */
	private void updateValueLabels(ExpandMenu menu, String name, String normalAction, String selectedAction, String activeAction) {
		ValueBox valueBox = (ValueBox)menu.getAnchor();
		valueBox.setIdleAnimation(normalAction, -1);
		valueBox.setSelectedAnimation(selectedAction, -1);
		valueBox.setActiveAnimation(activeAction, -1);
		menu.setName(name);
		valueBox.setValueShown(false);
	}
	
	/**
	 * An unlocked item gets its real animations and a locked one gets the placeholder frames. The
	 * anchor is changed too when name is the menu's current choice. menu.getName() must not be
	 * null here.
	 */
	private void updateMenuItemIcons(ExpandMenu menu, String name, boolean condition) {
		MenuItem item = menu.lookupData(name);
		StoreItemDef data = GameConfig.getInstance().getStoreItem(name);
		ValueBox valueBox = (ValueBox)menu.getAnchor();
		if (condition) {
			item.setIdleAnimation(data.getNormalActionName(), -1);
			item.setSelectedAnimation(data.getSelectedActionName(), -1);
			if (menu.getName().equals(name)) {
				valueBox.setIdleAnimation(data.getNormalActionName(), -1);
				valueBox.setSelectedAnimation(data.getSelectedActionName(), -1);
			}
		}
		else {
			item.setIdleFrame(201326602, -1);
			item.setSelectedFrame(201326603, -1);
			if (menu.getName().equals(name)) {
				valueBox.setIdleFrame(201326602, -1);
				valueBox.setSelectedFrame(201326603, -1);
			}
		}
	}
	
	/**
	 * Opens the item at level 0 and saves before refreshSelections, so the persisted state already
	 * includes the unlock when the menus are rebuilt.
	 */
	private void unlockItem(ExpandMenu menu, String name) {
		StoreItemDef data = GameConfig.getInstance().getStoreItem(name);
		data.setIndex(0);
		data.setOpen(true);
		((ValueBox)menu.getAnchor()).setValue(0);
		SaveData.getInstance().save();
		refreshSelections();
	}
	
	// 需要付费解锁时弹出支付确认并返回true
	private boolean canUnlock(String name) {
		// Each paid item shows its own message frame. Any other name, or a paid item that is
		// already unlocked, returns false so tryBuy charges the coin price instead.
		boolean success = true;
		if (name.equals("gust") && !SaveData.getInstance().isGustUnlocked()) {
			showPayMessage(201326605, name);
		} else if (name.equals("shield") && !SaveData.getInstance().isShieldUnlocked()) {
			showPayMessage(201326606, name);
		} else if (name.equals("radiation") && !SaveData.getInstance().isRadiationUnlocked()) {
			showPayMessage(201326607, name);
		} else if (name.equals("composite") && !SaveData.getInstance().isCompositeUnlocked()) {
			showPayMessage(201326608, name);
		} else {
			success = false;
		}
		return success;
	}
	
	/**
	 * Charges the price of the next level: at index 1 it costs gold[2] from the experience
	 * balance. At the last level nothing happens, and a short balance opens gopay without changing
	 * the level.
	 */
	private void upgradeItem(ExpandMenu menu, String name) {
		StoreItemDef data = GameConfig.getInstance().getStoreItem(name);
		if (!data.isLast()) {
			int index = data.getIndex() + 1;
			int[] prices = data.getGold(); // 相关的金币数
			int coins = prices[index];
			int current = SaveData.getInstance().getExperience();
			if (current < coins) { 
				showGopay();
			}
			else {
				data.setIndex(index);
				SaveData.getInstance().addExperience(-coins);
				((ValueBox)menu.getAnchor()).setValue(index);
				DebugLog.logInfo("uplevel item name = " + name + ";level = " + index);
				refreshSelections();
				SaveData.getInstance().save();
			}
		}
	}
	
	/**
	 * Used by reset with the saved cannon key. With no definition, for example no saved key, the
	 * buy and up buttons are hidden and the menu name becomes "", so refreshSelections skips the
	 * cannon part.
	 */
	private void refreshBuyPanel(String name) {
		StoreItemDef data = GameConfig.getInstance().getStoreItem(name);
		if (data == null) {
			MenuItem buy = cannonSelectMenu.lookupData("buy_petal");
			MenuItem up = cannonSelectMenu.lookupData("up_level");
			buy.setShown(false);
			up.setShown(false);
			updateValueFrames(cannonMenu, "", 201326600, 201326601, 201326601);
		}
		else {
			updateValueLabels(cannonMenu, data.getName(), data.getNormalActionName(), data.getSelectedActionName(), data.getSelectedActionName());
		}
	}
	
	/**
	 * Activates every root menu except the one clicked. resetMenus later deactivates all three
	 * again.
	 */
	private void hideOtherMenus(ExpandMenu expandMenu) {
		if (expandMenu != cannonMenu) {
			cannonMenu.activate();
		}
		if (expandMenu != wingmanMenu) {
			wingmanMenu.activate();
		}
		if (expandMenu != propsMenu) {
			propsMenu.activate();
		}
	}
	
	/**
	 * Re-equipping the item already saved returns early without a refresh or save. A change is
	 * refreshed first and then persisted.
	 */
	private void selectEquip(ExpandMenu menu, String name) {
		SaveData save = SaveData.getInstance();
		if (menu == cannonMenu) {
			if (name.equals(save.getEnergyKey()))  {
				return;
			}
			save.setEnergyKey(name);
		}
		else if (menu == wingmanMenu) {
			if (name.equals(save.getPlayerName())) {
				return;
			}
			save.setPlayerName(name);
		}
		refreshSelections();
		SaveData.getInstance().save();
	}
	
	/**
	 * Wingman counterpart of refreshBuyPanel, fed the saved player name.
	 */
	private void refreshWingmanBuyPanel(String name) {
		StoreItemDef data = GameConfig.getInstance().getStoreItem(name);
		if (data == null) {
			MenuItem buy = wingmanSelectMenu.lookupData("buy_petal");
			MenuItem up = wingmanSelectMenu.lookupData("up_level");
			buy.setShown(false);
			up.setShown(false);
			updateValueFrames(wingmanMenu, "", 201326600, 201326601, 201326601);
		}
		else {
			updateValueLabels(wingmanMenu, data.getName(), data.getNormalActionName(), data.getSelectedActionName(), data.getSelectedActionName());
		}
	}
	
	/**
	 * Deactivates all three root menus whatever the argument is.
	 */
	private void resetMenus(ExpandMenu expandMenu) {
		cannonMenu.deactivate();
		wingmanMenu.deactivate();
		propsMenu.deactivate();
	}
	
	/**
	 * Shows the props select menu for the prop name and hides its action buttons and the shield
	 * effect before choosing what to show. Skill shows buy (paid). Hp shows the health bars and,
	 * below count, upgrade. Hero_shield shows the effect and, below count, buy. Any other name
	 * disables the menu again.
	 */
	private void refreshPropsMenu(String name) {
		propsSelectMenu.enable();
		propsSelectMenu.collapse(true);
		MenuItem buy = propsSelectMenu.lookupData("buy_petal");
		MenuItem up = propsSelectMenu.lookupData("up_level");
		MenuItem equip = propsSelectMenu.lookupData("equip");
		up.setShown(false);
		equip.setShown(false);
		buy.setShown(false);
		((ShieldFrame)buy).setLevelShown(false);
		((ShieldFrame)up).setLevelShown(false);
		heroShieldEffect.disable();
		StoreItemDef storeItem = null;
		if (name.equals("skill")) {
			buy.setShown(true);
		}
		else if (name.equals("hp")) {
			storeItem = GameConfig.getInstance().getStoreItem(name);
			for (int i = hpSprites.length - 1; i >= 0; --i) {
				// The first index slots are hidden: level 0 gives 2, so bars 0 and 1 are off and 2
				// to 4 are on; level 2 gives 0, so all five are on.
				int index = 3 - storeItem.getIndex() - 1;
				hpSprites[i].enable();
				if (i < index) {
					hpSprites[i].disable();
				}
			}
			if (storeItem.getIndex() < storeItem.getCount()) {
				up.setShown(true);
			}
		}
		else if (name.equals("hero_shield")) {
			// 显示护盾效果，未满级时可购买
			storeItem = GameConfig.getInstance().getStoreItem(name);
			heroShieldEffect.enable();
			if (storeItem.getIndex() < storeItem.getCount()) {
				buy.setShown(true);
			}
		}
		else {
			propsSelectMenu.disable();
			propsSelectMenu.expand(false);
		}
	}
	
	/**
	 * Handles a press on the props select menu for the current prop. Hp is paid from the
	 * experience balance at gold[index], adds attack[index] to energy and advances one level.
	 * Skill and hero_shield open the confirmation panel instead.
	 */
	private void upgradeProp(ExpandMenu menu) {
		String name = menu.getName();
		if (name.equals("skill")) {
			showPayMessage(201326615, name);
		}
		else if (name.equals("hp")) {
			StoreItemDef storeItem = GameConfig.getInstance().getStoreItem(name);
			int[] prices = storeItem.getGold();
			int index = storeItem.getIndex();
			if (SaveData.getInstance().getExperience() < prices[index]) {
				showGopay();
			}
			else {
				SaveData.getInstance().addExperience(-prices[index]);
				SaveData.getInstance().addEnergy(storeItem.getAttack()[index]);
				storeItem.setIndex(index + 1);
				SaveData.getInstance().save();
				refreshPropsMenu(name);
			}
		}
		else if (name.equals("hero_shield")) {
			showPayMessage(201326614, name);
		}
	}
	
	/**
	 * Runs after payOK and hides the panel first. The four paid cannons and wingmen set their
	 * unlock flag and are opened through unlockItem on their own root menu. Hero_shield advances
	 * one level, and skill adds 1 coin and 200 experience.
	 */
	private void applyPurchase(String name) {
		hidePayConfirm();
		if (name.equals("gust")) {
			SaveData.getInstance().setGustUnlocked(true);
			unlockItem(cannonMenu, name);
		}
		else if (name.equals("shield")) {
			SaveData.getInstance().setShieldUnlocked(true);
			unlockItem(wingmanMenu, name);
		}
		else if (name.equals("radiation")) {
			SaveData.getInstance().setRadiationUnlocked(true);
			unlockItem(cannonMenu, name);
		}
		else if (name.equals("composite")) {
			SaveData.getInstance().setCompositeUnlocked(true);
			unlockItem(wingmanMenu, name);
		}
		else if (name.equals("hero_shield")) {
			StoreItemDef storeItem = GameConfig.getInstance().getStoreItem(name); 
			storeItem.setIndex(storeItem.getIndex() + 1);
			SaveData.getInstance().save();
			// 添加光效
			heroShieldEffect.enable();
			refreshPropsMenu(name);
		}
		else if (name.equals("skill")) {
			SaveData.getInstance().addCoins(1);
			SaveData.getInstance().addExperience(200);
			SaveData.getInstance().save();
			refreshPropsMenu(name);
		}
	}
	
	/**
	 * Creates each preview helper only when its field is still null, so repeated reset calls reuse
	 * them. It reads hero, so initGame assigns hero first. Wingmen and trails start at y equal to
	 * the screen height, and the right-hand copies are flipped.
	 */
	private void initFormations() {
		if (orbitRing == null) {
			orbitRing = new OrbitRing();
			orbitRing.init(this, "around_friend_dun");
			orbitRing.setRingState(0);
			orbitRing.setOwner(this);
		}
		if (leftFormation == null) {
			leftFormation = new Wingman();
			leftFormation.init("airplane_friend_qianhou0", hero);
			leftFormation.setOwner(this);
			leftFormation.setY(GameEngine.getInstance().getHeight());
		}
		if (rightFormation == null) {
			rightFormation = new Wingman();
			rightFormation.init("airplane_friend_qianhou0", hero);
			rightFormation.setOwner(this);
			rightFormation.setY(GameEngine.getInstance().getHeight());
			rightFormation.setFlipY(true);
		}
		if (leftTrail == null) {
			leftTrail = new WaveTrail();
			leftTrail.init("airplane_friend_qianhou0", hero);
			leftTrail.setOwner(this);
			leftTrail.setDirection(true);
			leftTrail.setY(GameEngine.getInstance().getHeight());
		}
		if (rightTrail == null) {
			rightTrail = new WaveTrail();
			rightTrail.init("airplane_friend_qianhou0", hero);
			rightTrail.setOwner(this);
			rightTrail.setDirection(false);
			rightTrail.setY(GameEngine.getInstance().getHeight());
			rightTrail.setFlipY(true);
		}
		// 初始化护盾Sprite
		if (heroShieldEffect == null) {
			heroShieldEffect = new FadeEffect();
			heroShieldEffect.init(this, "around_friend_hero_shield");
			addChild(heroShieldEffect);
			heroShieldEffect.disable();
		}
	}
	
	/**
	 * Builds the confirmation panel: a UI03 background at z 12, then a message sprite and the
	 * "payOK" and "cancel" buttons at z 13. Their clicks arrive in onItemClick.
	 */
	private void initPayConfirm() {
		panelBg = new Sprite();
		panelBg.load("UI03");
		panelBg.setFrame(201326615, 1);
		panelBg.setPosition(240, 400);
		panelBg.setZ(12.0f);
		addChild(panelBg);
		// 购买页面
		messageWord = new Sprite();
		messageWord.load("word");
		messageWord.setFrame(201326592, 1);
		messageWord.setPosition(226, 330);
		messageWord.setZ(13.0f);
		addChild(messageWord);
		payConfirmGroup = new ItemGroup(this);
		payConfirmGroup.setZ(13.0f);
		addChild(payConfirmGroup);
		Box box = new Box();
		box.setBounds(0, 0, 69, 64);
		ImageButton imageButton = ImageButton.create("payOK", "word", box, 201326610, 201326611, 240, 430);
		payConfirmGroup.add(imageButton);
		imageButton = ImageButton.create("cancel", "word", box, 201326612, 201326613, 442, 237);
		payConfirmGroup.add(imageButton);
	}
	
	private void hidePayConfirm() {
		panelBg.disable();
		messageWord.disable();
		payConfirmGroup.disable();
	}
	
	/**
	 * Same layout as the confirmation panel, with its own text and the GopayLayerOk and
	 * GopayLayerCancel buttons, hidden as soon as it is built.
	 */
	private void initGopayLayer() {
		gopayGroup = new ItemGroup(this);
		gopayGroup.setZ(13.0f);
		addChild(gopayGroup);
		gopayPanel = new Sprite();
		gopayPanel.load("UI03");
		gopayPanel.setFrame(201326615, 1);
		gopayPanel.setPosition(240, 400);
		gopayPanel.setZ(12.0f);
		addChild(gopayPanel);
		// 购买页面
		gopayWord = new Sprite();
		gopayWord.load("word");
		gopayWord.setFrame(201326609, 1);
		gopayWord.setPosition(226, 330);
		gopayWord.setZ(13.0f);
		addChild(gopayWord);
		Box box = new Box();
		box.setBounds(0, 0, 69, 64);
		ImageButton imageButton = ImageButton.create("GopayLayerOk", "word", box, 201326610, 201326610, 240, 430);
		gopayGroup.add(imageButton);
		imageButton = ImageButton.create("GopayLayerCancel", "word", box, 201326612, 201326613, 442, 237);
		gopayGroup.add(imageButton);
		hideGopay();
	}
	
	private void showGopay() {
		gopayPanel.enable();
		gopayWord.enable();
		gopayGroup.enable();
	}
	
	private void hideGopay() {
		gopayPanel.disable();
		gopayWord.disable();
		gopayGroup.disable();
	}
	
	/**
	 * Anchor at (42, 256) with four cannons fanned out to the right. The item names come from the
	 * store definitions and must match the names that canUnlock, applyMode and updateMenuItemIcons
	 * test.
	 */
	private void initCannonMenu() {
		cannonMenu = new ExpandMenu();
		cannonMenu.setMenuListener(this);
		cannonMenu.setSticky(true);
		cannonMenu.setZ(8.0f);
		addChild(cannonMenu);
		addValueBox(cannonMenu, "cannon", 42, 256);
		// 构建所有的选项
		StoreItemDef itemData = GameConfig.getInstance().getStoreItem("energy");
		addMenuItem(cannonMenu, itemData.getName(), itemData.getNormalActionName(), itemData.getSelectedActionName(), 64, 42, speed);
		itemData = GameConfig.getInstance().getStoreItem("gust");
		addMenuItem(cannonMenu, itemData.getName(), itemData.getNormalActionName(), itemData.getSelectedActionName(), 136, 84, speed);
		itemData = GameConfig.getInstance().getStoreItem("radiation");
		addMenuItem(cannonMenu, itemData.getName(), itemData.getNormalActionName(), itemData.getSelectedActionName(), 64, 121, speed);
		itemData = GameConfig.getInstance().getStoreItem("Shotgun");
		addMenuItem(cannonMenu, itemData.getName(), itemData.getNormalActionName(), itemData.getSelectedActionName(), 138, 0, speed);
	}
	
	// 僚机选择
	private void initWingmanMenu() {
		wingmanMenu = new ExpandMenu();
		wingmanMenu.setMenuListener(this);
		wingmanMenu.setSticky(true);
		wingmanMenu.setZ(8.0f);
		addChild(wingmanMenu);
		addValueBox(wingmanMenu, "wingman", 438, 256);
		// 与主炮菜单一样的构建
		StoreItemDef itemData = GameConfig.getInstance().getStoreItem("shield");
		addMenuItem(wingmanMenu, itemData.getName(), itemData.getNormalActionName(), itemData.getSelectedActionName(), -74, 42, speed);
		itemData = GameConfig.getInstance().getStoreItem("composite");
		addMenuItem(wingmanMenu, itemData.getName(), itemData.getNormalActionName(), itemData.getSelectedActionName(), 0, 74, speed);
		itemData = GameConfig.getInstance().getStoreItem("track");
		addMenuItem(wingmanMenu, itemData.getName(), itemData.getNormalActionName(), itemData.getSelectedActionName(), -148, 82, speed);
		itemData = GameConfig.getInstance().getStoreItem("around");
		addMenuItem(wingmanMenu, itemData.getName(), itemData.getNormalActionName(), itemData.getSelectedActionName(), -74, 118, speed);
		itemData = GameConfig.getInstance().getStoreItem("encircle");
		addMenuItem(wingmanMenu, itemData.getName(), itemData.getNormalActionName(), itemData.getSelectedActionName(), 0, 153, speed);
	}
	
	/**
	 * Shares the wingman anchor position but hides its own anchor, so only the buy, up and equip
	 * buttons appear. It starts disabled until setupValueBox enables it.
	 */
	private void initWingmanSelectMenu() {
		wingmanSelectMenu = new ExpandMenu();
		wingmanSelectMenu.setMenuListener(this);
		wingmanSelectMenu.setSticky(true);
		wingmanSelectMenu.setAutoLock(false);
		wingmanSelectMenu.disable();
		wingmanSelectMenu.setZ(7.0f);
		addChild(wingmanSelectMenu);
		addValueBox(wingmanSelectMenu, "wingman_select", 438, 256);
		wingmanSelectMenu.getAnchor().disable();
		MenuItem menuItem = addMenuItem(wingmanSelectMenu, "buy_petal", "action17", "action18", -75, -16, speed);
		menuItem.setBounds(0, 0, 82, 43);
		menuItem = addMenuItem(wingmanSelectMenu, "up_level", "action19", "action20", -75, -16, speed);
		menuItem.setBounds(0, 0, 82, 43);
		menuItem = addMenuItem(wingmanSelectMenu, "equip", "action4", "action5", -75, 30, speed);
		menuItem.setBounds(0, 0, 82, 43);
		Sprite sprite = new Sprite();
		sprite.load("UI01");
		// The extra active image on equip is the mark that setupValueBox turns on through
		// setActive when the choice is already equipped.
		sprite.setFrame(201326649, 1);
		menuItem.setActiveImage(sprite);
	}
	
	// 武器选择
	private void initCannonSelectMenu() {
		cannonSelectMenu = new ExpandMenu();
		cannonSelectMenu.setMenuListener(this);
		cannonSelectMenu.setSticky(true);
		cannonSelectMenu.setAutoLock(false);
		cannonSelectMenu.setZ(7.0f);
		cannonSelectMenu.disable();
		addChild(cannonSelectMenu);
		addValueBox(cannonSelectMenu, "cannon_select", 42, 256);
		cannonSelectMenu.getAnchor().disable();
		MenuItem menuItem = addMenuItem(cannonSelectMenu, "buy_petal", "action17", "action18", 75, -16, speed);
		menuItem.setBounds(0, 0, 82, 43);
		menuItem = addMenuItem(cannonSelectMenu, "up_level", "action19", "action20", 75, -16, speed);
		menuItem.setBounds(0, 0, 82, 43);
		menuItem = addMenuItem(cannonSelectMenu, "equip", "action4", "action5", 75, 30, speed);
		menuItem.setBounds(0, 0, 82, 43);
		Sprite sprite = new Sprite();
		sprite.load("UI01");
		sprite.setFrame(201326649, 1);
		menuItem.setActiveImage(sprite);
	}
	
	/**
	 * Anchor at (42, 580) near the bottom. At z 14 it draws above the cannon and wingman menus.
	 */
	private void initPropsMenu() {
		propsMenu = new ExpandMenu();
		propsMenu.setMenuListener(this);  // 设置该界面的交互回调监听
		propsMenu.setSticky(true);
		propsMenu.setZ(14.0f);
		addChild(propsMenu);
		addValueBox(propsMenu, "props", 42, 580);
		StoreItemDef itemData = GameConfig.getInstance().getStoreItem("skill");
		addMenuItem(propsMenu, itemData.getName(), itemData.getNormalActionName(), itemData.getSelectedActionName(), 74, -122, speed); // 技能道具
		// hp 恢复
		itemData = GameConfig.getInstance().getStoreItem("hp");
		addMenuItem(propsMenu, itemData.getName(), itemData.getNormalActionName(), itemData.getSelectedActionName(), 74, -42, speed);
		itemData = GameConfig.getInstance().getStoreItem("hero_shield");
		addMenuItem(propsMenu, itemData.getName(), itemData.getNormalActionName(), itemData.getSelectedActionName(), 146, -84, speed);
	}
	
	/**
	 * Same three-button layout as the cannon select menu, placed under the props anchor.
	 */
	private void initPropsSelectMenu() {
		propsSelectMenu = new ExpandMenu();
		propsSelectMenu.setMenuListener(this);
		propsSelectMenu.setSticky(true);
		propsSelectMenu.setAutoLock(false);
		propsSelectMenu.setZ(7.0f);
		propsSelectMenu.disable();
		addChild(propsSelectMenu);
		addValueBox(propsSelectMenu, "props_select", 42, 580);
		propsSelectMenu.getAnchor().disable();
		MenuItem menuItem = addMenuItem(propsSelectMenu, "buy_petal", "action17", "action18", 75, -16, speed);
		menuItem.setBounds(0, 0, 82, 43);
		menuItem = addMenuItem(propsSelectMenu, "up_level", "action19", "action20", 75, -16, speed);
		menuItem.setBounds(0, 0, 82, 43);
		menuItem = addMenuItem(propsSelectMenu, "equip", "action4", "action5", 75, 30, speed);
		menuItem.setBounds(0, 0, 82, 43);
		Sprite sprite = new Sprite();
		sprite.load("UI01");
		sprite.setFrame(201326649, 1);
		menuItem.setActiveImage(sprite);
	}
	
	private void tickChildren() {
		for (int i = 0; i < children.size(); ++i) {
			Sprite sprite = (Sprite)children.get(i);
			if (sprite != null) {
				sprite.isAlive();
			}
		}
	}

	@Override
	public void update() {
		updateList.updateAll();
		tickChildren();
		spawnEmitter(actionName);
		syncFormationPositions();
		super.update();
		// 支付对话框未打开时，按键返回
		if (Input.isKeyPressed(524288) && !gameScreen.getPayDialog().isEnabled()) {
			Input.clearKeys();
			if (gameScreen != null) {
				gameScreen.openTitle();
			} else if (gameController != null) {
				gameController.closeShipScene();
			}
		}
	}
	
	@Override
	public void onItemClick(Item item) {// 元素点击
		String itemName = item.getName();
		if (itemName.equals("back")) {
			if (gameScreen != null) {
				gameScreen.openTitle();
			} else if (gameController != null) {
				gameController.closeShipScene();
			}
		}
		else if (itemName.equals("pay") || itemName.equals("GopayLayerOk")) {
			if (gameScreen != null) {
				gameScreen.openPayment();
			}
		}
		else if (itemName.equals("cancel")) {
			hidePayConfirm();
		}
		else if (itemName.equals("payOK")) {
			applyPurchase(pendingAction);
		}
		else if (itemName.equals("GopayLayerCancel")) {
			hideGopay();
		}
	}

	@Override
	public void onRootClick(ExpandMenu menu) { // UI的根按钮点击状态
		hideOtherMenus(menu);
		if (menu == cannonMenu || menu == wingmanMenu || menu == propsMenu) {
			cannonSelectMenu.expand(true);
			wingmanSelectMenu.expand(true);
			propsSelectMenu.expand(true);
		}
	}

	@Override
	public void onChildClick(ExpandMenu menu, Item item) {
		if (menu == cannonSelectMenu) {
			String name = cannonMenu.getName(); // 当前选中的主炮
			String itemName = item.getName();
			if (itemName.equals("buy_petal")) {
				tryBuy(cannonMenu, name);
			}
			if (itemName.equals("up_level")) {
				upgradeItem(cannonMenu, name);
			}
			if (itemName.equals("equip")) {
				selectEquip(cannonMenu, name); 
			}
		}
		else if (menu == wingmanSelectMenu) {
			String name = wingmanMenu.getName(); // 当前选中的僚机
			String itemName = item.getName();
			if (itemName.equals("buy_petal")) {
				tryBuy(wingmanMenu, name);
			}
			if (itemName.equals("up_level")) {
				upgradeItem(wingmanMenu, name);
			}
			if (itemName.equals("equip")) {
				selectEquip(wingmanMenu, name);
			}
		}
		else if (menu == propsSelectMenu) { // 升级
			upgradeProp(propsMenu); // 相关属性的升级
		}
		else {
			ImageButton imageButton = (ImageButton)item; // 本身就是一个子项
			String normalAction = GameConfig.getInstance().getStoreItem(imageButton.getName()).getNormalActionName();
			String selectedAction = GameConfig.getInstance().getStoreItem(imageButton.getName()).getSelectedActionName();
			updateValueLabels(menu, imageButton.getName(), normalAction, selectedAction, selectedAction);
		}
	}
	
	@Override
	public void render(Graphics g) {
		super.render(g);
		UiLayouts.drawBadge(g);
		HeroPlaneDef data = GameConfig.getInstance().getHeroPlane();
		// 渲染底部的资源信息
		NumberRenderer numberRenderer = UiResources.manaNumbers;
		int num = SaveData.getInstance().getCoins();
		numberRenderer.drawNumber(g, data.getBomb() + num, 207, 585);
	}
	
	// 按间隔发射当前弹幕
	public void spawnEmitter(String formationId) {
		// Does nothing without a formation. Otherwise it fires once the timer reaches
		// spawnInterval.
		if (formationId != null && !formationId.equals("")) {
			if (spawnTimer != spawnInterval) {
				++spawnTimer;
			} else {
				spawnTimer = 0;
				GameConfig config = GameConfig.getInstance();
				String i = config.getBulletId(formationId);
				// Bullet type for this formation. Type 5 fires only once after each clearBullets,
				// and every other type fires on each interval.
				int k = config.getBulletType(i); // 具体子弹类型
				BulletManager bulletManager;
				BulletPool bulletPool;
				EmitterPool emitterManager; // 发射管理器
				BaseEmitter emitter;
				if (k == 5) {
					// 该类型只在刷新后发射一次
					if (effectsPending) {
						bulletManager = BulletManager.getInstance();
						bulletPool = bulletManager.getType(k);
						int type = GameConfig.getInstance().getFormationType(formationId);
						emitterManager = EmitterPool.getInstance();
						// Takes an emitter from the pool for this formation's type, loads the
						// formation and starts it on the hero with the bullet pool of type k.
						emitter = (BaseEmitter)emitterManager.getPool(type).acquire();
						emitter.load(formationId);
						emitter.start(bulletPool, false, hero, 0, 0);
						effectsPending = false;
					}
				}
				else {
					bulletManager = BulletManager.getInstance();
					bulletPool = bulletManager.getType(k);
					int type = GameConfig.getInstance().getFormationType(formationId);
					emitterManager = EmitterPool.getInstance();
					emitter = (BaseEmitter)emitterManager.getPool(type).acquire();
					emitter.load(formationId);
					emitter.start(bulletPool, false, hero, 0, 0);
				}
			}
		}
	}
	
	/**
	 * Disables every wingman preview and then enables the set for itemName. Shield uses the orbit
	 * ring with level as its ring state, track and around both use the two Wingman formations,
	 * encircle uses the two trails, and composite picks its formation from the chosen cannon. Any
	 * other name leaves everything off.
	 */
	public void applyMode(String itemName, StoreItemDef storeItem, int level) {
		orbitRing.disable();
		if (leftFormation != null) {
			leftFormation.disable();
		}
		if (rightFormation != null) {
			rightFormation.disable();
		}
		if (leftTrail != null) {
			leftTrail.disable();
		}
		if (rightTrail != null) {
			rightTrail.disable();
		}
		if (itemName.equals("shield")) {
			orbitRing.enable();
			orbitRing.setRingState(level);
			orbitRing.setZ(14.0f);
		}
		else if (itemName.equals("track")) {
			leftFormation.enable();
			leftFormation.init(storeItem.getFormations()[level], hero);
			leftFormation.setZ(14.0f);
			rightFormation.enable();
			rightFormation.init(storeItem.getFormations()[level], hero);
			rightFormation.setZ(14.0f);
			rightFormation.setFlipY(true);
		}
		else if (itemName.equals("around")) {
			leftFormation.enable();
			leftFormation.init(storeItem.getFormations()[level], hero);
			leftFormation.setZ(14.0f);
			rightFormation.enable();
			rightFormation.init(storeItem.getFormations()[level], hero);
			rightFormation.setZ(14.0f);
			rightFormation.setFlipY(true);
		}
		else if (itemName.equals("encircle")) {
			leftTrail.enable();
			leftTrail.init(storeItem.getFormations()[level], hero);
			leftTrail.setZ(14.0f);
			rightTrail.enable();
			rightTrail.init(storeItem.getFormations()[level], hero);
			rightTrail.setZ(14.0f);
			rightTrail.setFlipY(true);
		}
		// 综合弹幕按当前主炮选择阵型
		else if (itemName.equals("composite")) {
			// Composite formations are stored in blocks of gunLen, one block per cannon: energy or
			// none gives 0, gust 1, radiation 2, Shotgun 3. With 3 prices, radiation at level 1
			// uses formation 2 * 3 + 1 = 7.
			int gunLen = storeItem.getGold().length;
			int opened = 0;
			String name = cannonMenu.getName();
			if (name != null && !name.equals("")) {
				if (name.equals("gust")) {
					opened = 1;
				} else if (name.equals("radiation")) {
					opened = 2;
				} else if (name.equals("Shotgun")) {
					opened = 3;
				}
			}
			leftFormation.enable();
			leftFormation.init(storeItem.getFormations()[opened * gunLen + level], hero);
			leftFormation.setZ(14.0f);
			rightFormation.enable();
			rightFormation.init(storeItem.getFormations()[opened * gunLen + level], hero);
			rightFormation.setZ(14.0f);
			rightFormation.setFlipY(true);
		}
	}

	@Override
	public boolean handlePress(InputEvent event) {
		// An open gopay or confirmation layer takes every press. Otherwise the press goes through
		// nav, the root menus and then the enabled select menus, stopping at the first that takes
		// it. Only an unclaimed press reaches the group, and this path returns the group's answer.
		boolean b = true;
		if (gopayGroup.isEnabled()) {
			gopayGroup.press(event);
		}
		else if (payConfirmGroup.isEnabled()) {
			// 点击支付确认
			payConfirmGroup.press(event);
		}
		else if (!navGroup.press(event) && !cannonMenu.press(event) && !wingmanMenu.press(event) && !propsMenu.press(event) &&
				!(propsSelectMenu.isEnabled() && propsSelectMenu.press(event)) &&
				!(cannonSelectMenu.isEnabled() && cannonSelectMenu.press(event)) &&
				!(wingmanSelectMenu.isEnabled() && wingmanSelectMenu.press(event))) {
			b = super.handlePress(event);
		}
		return b;
	}
	
	@Override
	public void onCollapsed(ExpandMenu menu) {
		// Sets the price shown on the buy and up buttons for the current choice. An open item
		// shows the next level's price, for example gold[1] at index 0. A locked item shows
		// gold[0]. An item at its last level hides the price and shows 0. Locked paid items also
		// hide it, because they go through the confirmation panel.
		boolean b = true;
		if (menu == cannonSelectMenu) {
			String name = cannonMenu.getName();
			if (name != null && !name.equals("")) {
				StoreItemDef storeItem = GameConfig.getInstance().getStoreItem(name);
				int index = 0;
				if (storeItem.isLast()) {
					b = false;
				}
				else {
					if (storeItem.isOpen()) {
						index = storeItem.getIndex() + 1;
						index = storeItem.getGold()[index]; // 升级价格
					}
					else {
						index = storeItem.getGold()[0]; // 未开启的直接购买
					}
				}
				if (name.equals("gust") && !SaveData.getInstance().isGustUnlocked()) {
					b = false;
				}
				if (name.equals("radiation") && !SaveData.getInstance().isRadiationUnlocked()) {
					b = false;
				}
				((ShieldFrame)cannonSelectMenu.lookupData("buy_petal")).setLevelShown(b);
				((ShieldFrame)cannonSelectMenu.lookupData("buy_petal")).setLevel(index);
				
				((ShieldFrame)cannonSelectMenu.lookupData("up_level")).setLevelShown(b);
				((ShieldFrame)cannonSelectMenu.lookupData("up_level")).setLevel(index);
			}
		}
		if (menu == wingmanSelectMenu) {
			String name = wingmanMenu.getName();
			if (name != null && !name.equals("")) {
				StoreItemDef storeItem = GameConfig.getInstance().getStoreItem(name);
				int index = 0;
				if (storeItem.isLast()) {
					b = false;
				}
				else {
					if (storeItem.isOpen()) {
						index = storeItem.getIndex() + 1;
						index = storeItem.getGold()[index];
					}
					else {
						index = storeItem.getGold()[0];
					}
				}
				if (name.equals("shield") && !SaveData.getInstance().isShieldUnlocked()) {
					b = false;
				}
				if (name.equals("composite") && !SaveData.getInstance().isCompositeUnlocked()) {
					b = false;
				}
				((ShieldFrame)wingmanSelectMenu.lookupData("buy_petal")).setLevelShown(b);
				((ShieldFrame)wingmanSelectMenu.lookupData("buy_petal")).setLevel(index);
				((ShieldFrame)wingmanSelectMenu.lookupData("up_level")).setLevelShown(b);
				((ShieldFrame)wingmanSelectMenu.lookupData("up_level")).setLevel(index);
			}
		}
		// Props show the price at the current index, which is what upgradeProp charges for hp.
		// Skill never shows a price.
		if (menu == propsSelectMenu) {
			String name = propsMenu.getName();
			if (name != null && !name.equals("")) {
				StoreItemDef storeItem = GameConfig.getInstance().getStoreItem(name);
				int index = 0;
				if (storeItem.isLast()) {
					b = false;
				}
				else {
					index = storeItem.getGold()[storeItem.getIndex()];
				}
				if (name.equals("skill")) {
					b = false;
				}
				if (name.equals("hero_shield") && storeItem.isLast()) {
					b = false;
				}
				((ShieldFrame)propsSelectMenu.lookupData("buy_petal")).setLevelShown(b);
				((ShieldFrame)propsSelectMenu.lookupData("buy_petal")).setLevel(index);
				((ShieldFrame)propsSelectMenu.lookupData("up_level")).setLevelShown(b);
				((ShieldFrame)propsSelectMenu.lookupData("up_level")).setLevel(index);
			}
		}
	}

	@Override
	public boolean handleRelease(InputEvent event) {
		// Routes the event through the same layers and order as handlePress, but returns false
		// unless the group itself handles it.
		boolean b = false;
		if (gopayGroup.isEnabled()) {
			gopayGroup.drag(event);
		}
		else if (payConfirmGroup.isEnabled()) {
			payConfirmGroup.drag(event);
		}
		else if (!navGroup.drag(event) && 
				!propsMenu.drag(event) && 
				!cannonMenu.drag(event) && 
				!wingmanMenu.drag(event) &&
				!(propsSelectMenu.isEnabled() && propsSelectMenu.drag(event)) &&
				!(cannonSelectMenu.isEnabled() && cannonSelectMenu.drag(event)) &&
				!(wingmanSelectMenu.isEnabled() && wingmanSelectMenu.drag(event))) {
			b = super.handleRelease(event);
		}
		return b;
	}

	@Override
	public void onExpanded(ExpandMenu menu) {
		if (menu == cannonMenu || menu == wingmanMenu) {
			refreshSelections();
		}
		if (menu == propsMenu) {
			refreshPropsMenu(menu.getName());
		}
		if (menu == cannonSelectMenu) {
			cannonSelectMenu.disable();
		}
		else if (menu == wingmanSelectMenu) {
			wingmanSelectMenu.disable();
		}
		else if (menu == propsSelectMenu) {
			propsSelectMenu.disable();
		}
		else {
			resetMenus(menu);
		}
	}

	@Override
	public boolean handleDrag(InputEvent event) {
		boolean b = true;
		if (gopayGroup.isEnabled()) {
			gopayGroup.release(event);
		}
		else if (payConfirmGroup.isEnabled()) {
			payConfirmGroup.release(event);
		}
		else if (!navGroup.release(event) && 
				!propsMenu.release(event) && 
				!cannonMenu.release(event) && 
				!wingmanMenu.release(event) &&
				!(propsSelectMenu.isEnabled() && propsSelectMenu.release(event)) &&
				!(cannonSelectMenu.isEnabled() && cannonSelectMenu.release(event)) &&
				!(wingmanSelectMenu.isEnabled() && wingmanSelectMenu.release(event))) {
			b = super.handleDrag(event);
		}
		return b;
	}
	
	public String getCannonName() {
		return cannonMenu.getName();
	}
	
	public String getWingmanName() {
		return wingmanMenu.getName();
	}
	
	/**
	 * Sets the global initialized flag and prepares the bullet types and emitter pools owned by
	 * this scene. It then places the shared hero at (240, 500) before initFormations, which passes
	 * the hero to every formation.
	 */
	public void initGame() {
		GameConfig.initialized = true;
		// 子弹
		BulletManager.getInstance().initTypes(this);
		EmitterPool.getInstance().init(this);
		hero = Hero.getInstance();
		hero.load("hero_0");
		hero.setFrame(201326594, -1);
		hero.setPosition(240, 500);
		hero.setOwner(this);
		hero.setZ(12.0f);
		hero.setMoveSpeed(100.0f);
		initFormations();
		heroShieldEffect.activate();
		heroShieldEffect.setZ(13.0f);
	}
	
	// 僚机阵型跟随英雄位置
	public void syncFormationPositions() {
		if (leftFormation != null && rightFormation != null) {
			leftFormation.setX(hero.getX() - 60);
			rightFormation.setX(hero.getX() + 60);
			if (leftTrail != null && rightTrail != null) {
				leftTrail.setX(hero.getX() - 60);
				rightTrail.setX(hero.getX() + 60);
			}
		}
	}
	
	public UpdateList getUpdateList() {
		return updateList;
	}
	
	/**
	 * Reinitialises the game objects, closes both dialogs and collapses the root menus. It then
	 * restores the saved cannon and wingman choices before refreshSelections reads them. Each
	 * refreshPropsMenu call first disables the shield effect, so after the final skill call the
	 * effect is off and the props menu is left showing skill.
	 */
	public void reset() {
		
		initGame();
		hidePayConfirm();
		hideGopay();
		cannonMenu.expand(false);
		wingmanMenu.expand(false);
		refreshBuyPanel(SaveData.getInstance().getEnergyKey());
		refreshWingmanBuyPanel(SaveData.getInstance().getPlayerName());
		refreshSelections();
		refreshPropsMenu("hp");
		refreshPropsMenu("hero_shield");
		refreshPropsMenu("skill");
		StoreItemDef storeItem = GameConfig.getInstance().getStoreItem("skill");
		updateValueLabels(propsMenu, "skill", storeItem.getNormalActionName(), storeItem.getSelectedActionName(), storeItem.getSelectedActionName());
	}
}
