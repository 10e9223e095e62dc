/*
 * Shows eight level slots. Keys move the selection, wrapping within the unlocked range
 * 0..maxLevel, and another key confirms it. Tapping a slot that is not selected highlights it,
 * while tapping the selected slot again opens hero select for that level. The starting selection
 * is 0 after a pause, which also clears the pause flag, and otherwise the saved current level.
 * enable refreshes icons and the highlight because setMaxLevel can change the unlocked range.
 */
package unnamed;

import java.util.Vector;

public class LevelSelectScreen extends Container implements ClickListener {
	public static String LEVEL_BUTTON_ID = "choose_level";
	private static String ITEM_BUTTON_ID = "choose_Item";
	private static int[] ICON_IDS = { 201326610, 201326611, 201326612,
			201326613, 201326614, 201326615, 201326616, 201326617 };
	private static int ITEM_HEIGHT = 240;
	private static int ITEM_SPACING = 640;
	/**
	 * Screen position of each slot, in the same order as ICON_IDS and the label ids.
	 */
	private static int[][] SLOT_POSITIONS = { { 262, 362 }, { 370, 360 },
			{ 476, 296 }, { 583, 364 }, { 686, 297 }, { 790, 360 },
			{ 893, 297 }, { 1009, 370 } };
	private ItemGroup backButton;
	private Vector itemButtons = new Vector(8);
	private GameScreen host;
	private SaveData save;
	private int maxLevel;
	private int selectedIndex;
	private ItemGroup levelButton;

	public LevelSelectScreen(GameScreen host) {
		this.host = host;
		save = SaveData.getInstance();
		maxLevel = save.getUnlockedLevel();
		if (save.isPaused()) {
			selectedIndex = 0;
			save.setPaused(false);
		} else {
			selectedIndex = save.getCurrentLevel();
		}
		addChild(UiLayouts.createSecondPlaceholder());
		createButtons();
		levelButton = new ItemGroup(this);
		addChild(levelButton);
		UiLayouts.addBackButton(levelButton);
		initLayout();
	}

	private void initLayout() {
	}

	private void selectCurrent() {
		onItemClick((Item) itemButtons.get(selectedIndex));
	}

	/**
	 * Example with maxLevel 2: from 0 this wraps to 2, and selectNext wraps from 2 back to 0.
	 */
	private void selectPrevious() {
		selectedIndex--;
		if (selectedIndex < 0) {
			selectedIndex = maxLevel;
		}
		highlight(selectedIndex);
	}

	private void selectNext() {
		selectedIndex++;
		if (selectedIndex >= maxLevel + 1) {
			selectedIndex = 0;
		}
		highlight(selectedIndex);
	}

	@Override
	public void update() {
		super.update();
		// The else-if chain handles at most one key per frame, and clearKeys stops the same press
		// from repeating. While the pay dialog is open, keys are ignored; while help is open, only
		// the first key works.
		if (Input.isKeyPressed(524288) && !host.getPayDialog().isEnabled()) {
			host.openTitle();
			Input.clearKeys();
		} else if (Input.isKeyPressed(8388608)
				&& !host.getPayDialog().isEnabled() && !host.isHelpOpen()) {
			selectCurrent();
			Input.clearKeys();
		} else if (Input.isKeyPressed(4) && !host.getPayDialog().isEnabled()
				&& !host.isHelpOpen()) {
			selectPrevious();
			Input.clearKeys();
		} else if (Input.isKeyPressed(8) && !host.getPayDialog().isEnabled()
				&& !host.isHelpOpen()) {
			selectNext();
			Input.clearKeys();
		}
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	@Override
	public void onItemClick(Item item) {
		String s = item.getName();
		if (s.equals("back")) {
			host.openTitle();
		} else if (s.equals(LEVEL_BUTTON_ID)) {
			host.startLevel();
		} else if (s.equals(ITEM_BUTTON_ID)) {
			// Label ids are slot indexes, so this tests whether the tapped slot is already
			// selected.
			if (selectedIndex == item.getId()) {
				host.openHeroSelect(selectedIndex);
			} else {
				highlight(item.getId());
			}
		} else if (s.equals("pay")) {
			host.openPayChoice();
		}
	}

	@Override
	public void render(Graphics g) {
		super.render(g);
		UiLayouts.drawBadge(g);
	}

	@Override
	public boolean handlePress(InputEvent event) {
		return levelButton.press(event) || backButton.press(event);
	}

	/**
	 * selectedIndex changes only when index lies within 0..maxLevel. A larger index leaves it
	 * unchanged and clears every highlight.
	 */
	public void highlight(int index) {
		if (itemButtons != null) {
			for (int i = 0; i < itemButtons.size(); i++) {
				Label label = (Label) itemButtons.get(i);
				label.setActive(true);
				// Slots within the unlocked range are set inactive and the rest active.
				if (label.getId() < maxLevel + 1) {
					label.setActive(false);
				}
				if (label.getId() == index && index < maxLevel + 1) {
					label.setSelected(true);
					label.setHighlighted(true);
					selectedIndex = index;
				} else {
					label.setSelected(false);
					label.setHighlighted(false);
				}
			}
		}
	}

	@Override
	public boolean handleRelease(InputEvent event) {
		if (levelButton.drag(event) || !backButton.drag(event)) {
		}
		// Always reports the release as not consumed.
		return false;
	}

	@Override
	public boolean handleDrag(InputEvent event) {
		// Returns false only when neither group takes the event. In that case, or when the slot
		// group takes it, the stored selection is re-applied.
		boolean result = true;
		if (!levelButton.release(event)) {
			if (backButton.release(event)) {
				highlight(selectedIndex);
			} else {
				highlight(selectedIndex);
				result = false;
			}
		}
		return result;
	}

	@Override
	public void enable() {
		super.enable();
		refreshIcons();
		highlight(selectedIndex);
	}

	/**
	 * Each label joins the slot group, which receives input, and the list used by highlight and
	 * refreshIcons. Its id is its index.
	 */
	public void createButtons() {
		backButton = new ItemGroup(this);
		addChild(backButton);
		for (int i = 0; i < 8; i++) {
			Box box = new Box();
			box.setBounds(0.0f, 0.0f, 60.0f, 60.0f);
			Sprite idleImage = new Sprite();
			idleImage.load("UI01");
			idleImage.setFrame(201326602, 1);
			Sprite selectedImage = new Sprite();
			selectedImage.load("UI01");
			selectedImage.setFrame(201326603, 1);
			Label label = Label.create(ITEM_BUTTON_ID, box, idleImage,
					selectedImage);
			label.setPosition((float) SLOT_POSITIONS[i][0],
					(float) SLOT_POSITIONS[i][1]);
			label.setId(i);
			Sprite activeImage = new Sprite();
			activeImage.load("UI01");
			activeImage.setFrame(201326603, 1);
			label.setActiveImage(activeImage);
			label.setActive(true);
			label.setText("UI01", ICON_IDS[i]);
			label.setHighlighted(false);
			backButton.add(label);
			itemButtons.add(label);
		}
	}

	public void refreshIcons() {
		if (itemButtons != null) {
			for (int i = 0; i < itemButtons.size(); i++) {
				ImageButton button = (ImageButton) itemButtons.get(i);
				// Slots 0..maxLevel get the unlocked frame set, and the rest get the locked set.
				if (i < maxLevel + 1) {
					button.setIdleFrame(201326600, -1);
					button.setSelectedFrame(201326601, 1);
					button.setActiveFrame(201326601, 1);
				} else {
					button.setIdleFrame(201326602, -1);
					button.setSelectedFrame(201326603, 1);
					button.setActiveFrame(201326603, 1);
				}
			}
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
