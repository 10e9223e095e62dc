/*
 * Builds the title screen: background and logo sprites, a main button group (start, store, about)
 * and a hidden two-button exit dialog. Keys move a selection within whichever group is active, and
 * touch input goes to that group. The store button toggles the long and short sound types in
 * SoundManager together, and its frames show their state. While pendingRestore is true, the title
 * character shows one frame until its animation finishes; then the flag clears and SaveData's
 * music flag is set to false. Keys are handled only while neither the parent GameScreen's pay
 * dialog nor its help screen is open.
 */
package unnamed;

import java.util.Vector;

public class TitleMenu extends Container implements ClickListener {
	
	private SoundManager soundManager;
	private ItemGroup exitGroup;
	private Sprite exitDialog;
	private int selectedMainIndex;
	private int selectedExitIndex;
	/**
	 * Vertical offset added to the logo's y. It starts with a step of 0.8, and once it passes 3 or
	 * -3 the step becomes 1 in the other direction.
	 */
	private float wobbleOffset = 0.0F;
	public float wobbleSpeed = 0.8F;
	
	private Vector mainButtons = new Vector();
	private Vector exitButtons = new Vector();
	
	private GameScreen parentScreen;
	/**
	 * Starts as SaveData's musicOn value. update clears it once the character animation ends, and
	 * disable also clears it; isReady returns its negation.
	 */
	private boolean pendingRestore;
	private GameConfig config;
	
	private Sprite titleLogo;
	private Sprite titleCharacter;
	private ItemGroup mainGroup;
	private ImageButton storeButton;

	/**
	 * Order matters: titleCharacter must exist before updateMusicIcon, and soundManager is set in
	 * initSettings before updateSoundToggle reads it.
	 */
	public TitleMenu(GameScreen gs) {
		parentScreen = gs;
		pendingRestore = SaveData.getInstance().isMusicOn();
		config = GameConfig.getInstance();
		Sprite sprite = UiLayouts.createTitleBack();
		sprite.setScale(2F);
		addChild(sprite);
		addChild(UiLayouts.createTitleTop());
		
		titleLogo = UiLayouts.createTitleMid();
		addChild(titleLogo);
		
		titleCharacter = UiLayouts.createTitleLow();
		addChild(titleCharacter);
		
		mainGroup = new ItemGroup(this);
		addChild(mainGroup);
		Box b = new Box();
		b.setBounds(0.0F, 0.0F, 148.0F, 145.0F);
		ImageButton startBtn = ImageButton.create("start", 
				"title01", b, 201326596, 201326597,					
				UiLayouts.scaleX(240), UiLayouts.scaleY(692));
		mainGroup.add(startBtn);
		
		b.setBounds(0.0F, 0.0F, 162.0F, 56.0F);
		storeButton = ImageButton.create(
				"store", "title01", b, 201326598, 201326599,
				428, UiLayouts.scaleY(768));
		mainGroup.add(storeButton);
		
		ImageButton aboutBtn = ImageButton.create(
				"about", "title01", b, 201326600, 201326601,
				858, UiLayouts.scaleY(768));
		mainGroup.add(aboutBtn);
		
		// Navigation order is start, about, store, which differs from the order the buttons were
		// added to mainGroup; selectedMainIndex indexes this list.
		mainButtons.add(startBtn);
		mainButtons.add(aboutBtn);
		mainButtons.add(storeButton);
		updateMusicIcon();
		createExitDialog();
		initSettings();
		updateSoundToggle();
	}
	
	/**
	 * true selects the frame pair the button is created with, false the other pair.
	 */
	private void updateStoreButton(boolean flag) {
		if (flag) {
			storeButton.setIdleFrame(201326598, -1);
			storeButton.setSelectedFrame(201326599,
					-1);
		} else {
			storeButton.setIdleFrame(201326603, -1);
			storeButton.setSelectedFrame(201326604,
					-1);
		}
	}
	
	private void resetMainSelection() {
		selectedMainIndex = 0;
		refreshMainSelection();
	}
		
	private void refreshMainSelection() {
		// Marks only the item at selectedMainIndex as selected and clears all the others.
		for (int ii = 0; ii < mainButtons.size(); ii++) {
			Item item = (Item) mainButtons.get(ii);
			if (ii == selectedMainIndex) {
				item.setSelected(true);
			} else {
				item.setSelected(false);
			}
		}
	}

	private void activateMainSelected() {
		onItemClick((Item) mainButtons.get(selectedMainIndex));
	}

	/**
	 * Wraps around: from index 0 it moves to the last button, index 2.
	 */
	private void selectPreviousMain() {
		selectedMainIndex--;
		if (selectedMainIndex < 0) {
			selectedMainIndex = mainButtons.size() - 1;
		}
		refreshMainSelection();
	}

	/**
	 * Wraps from the last button back to index 0.
	 */
	private void selectNextMain() {
		selectedMainIndex++;
		if (selectedMainIndex >= mainButtons.size()) {
			selectedMainIndex = 0;
		}
		refreshMainSelection();
	}
	
	private void refreshExitSelection() {
		for (int ii = 0; ii < exitButtons.size(); ii++) {
			Item item = (Item) exitButtons.get(ii);
			if (ii == selectedExitIndex) {
				item.setSelected(true);
			} else {
				item.setSelected(false);
			}
		}
		
	}

	private void activateExitSelected() {
		onItemClick((Item) exitButtons.get(selectedExitIndex));
	}
	
	/**
	 * Same wrap as the main group, over the two exit buttons.
	 */
	private void selectPreviousExit() {
		selectedExitIndex--;
		if (selectedExitIndex < 0) {
			selectedExitIndex = exitButtons.size() - 1;
		}
		refreshExitSelection();
	}

	private void selectNextExit() {
		selectedExitIndex++;
		if (selectedExitIndex >= exitButtons.size()) {
			selectedExitIndex = 0;
		}
		refreshExitSelection();
	}
	
	private void initSettings() {
		soundManager = SoundManager.getInstance();
		resetMainSelection();
	}
	
	/**
	 * Reapplies the long-sound state to both types, so a short-sound state that differed is
	 * brought into line, and makes the store button's frames match.
	 */
	private void updateSoundToggle() {
		if (soundManager.isTypeEnabled(AbstractSound.SOUND_TYPE_LONG)) {
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_LONG, true);
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_SHORT, true);
			updateStoreButton(true);
		} else {
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_LONG, false);
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_SHORT, false);
			updateStoreButton(false);
		}
	}
		
	/**
	 * Flips option 1 and copies it to option 0; playMenuMusic is called only when turning on.
	 */
	private void onStoreClicked() {
		// After a click, both types always share the new state.
		boolean turnOn = !soundManager.isTypeEnabled(AbstractSound.SOUND_TYPE_LONG);
		if (turnOn) {
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_LONG, true);
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_SHORT, true);
			updateStoreButton(true);
			parentScreen.playMenuMusic();
		} else {
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_LONG, false);
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_SHORT, false);
			updateStoreButton(false);
		}	
	}
	
	private void createExitDialog() {
		exitDialog = new Sprite();
		exitDialog.load("ask_exit");
		exitDialog.setFrame(201326592, 1);
		exitDialog.setPosition(UiLayouts.scaleX(240), UiLayouts.scaleY(400));
		addChild(exitDialog);
		Box b = new Box();
		b.setBounds(0.0F, 0.0F, 50F, 50F);
		exitGroup = new ItemGroup(this);
		addChild(exitGroup);
		ImageButton okBtn = ImageButton.create("exit_ok", "ask_exit",
				b, 201326593, 201326595, 595, 381);
		exitGroup.add(okBtn);
		ImageButton noBtn = ImageButton.create("exit_no", "ask_exit",
				b, 201326594, 201326596, 685, 383);
		exitGroup.add(noBtn);
		exitButtons.add(okBtn);
		exitButtons.add(noBtn);
		// The dialog starts hidden; showExitDialog enables it and puts the selection back on
		// exit_ok.
		hideExitDialog();
	}
	
	private void showExitDialog() {
		exitDialog.enable();
		exitGroup.enable();
		// Index 0 is exit_ok, the first button added.
		selectedExitIndex = 0;
		refreshExitSelection();
	}

	private void hideExitDialog() {
		exitDialog.disable();
		exitGroup.disable();
	}
	
	/**
	 * The frame follows pendingRestore, not SaveData directly.
	 */
	private void updateMusicIcon() {
		if (titleCharacter != null) {
			if (!pendingRestore) {
				titleCharacter.setFrame(201326602,
						-1);
			} else {
				titleCharacter.setFrame(201326595,
						-1);
			}
		}
	}
	
	/**
	 * Trace from 0 with step 0.8: 0.8, 1.6, 2.4, 3.2; at 3.2 the step becomes -1, giving 2.2, 1.2
	 * and so on until the offset drops below -3, where the step becomes 1.
	 */
	private void animateTitleWobble() {
		wobbleOffset += wobbleSpeed;
		if (wobbleOffset > 3.0F)
			wobbleSpeed = -1.0F;
		else if (wobbleOffset < -3.0F) {
			wobbleSpeed = 1.0F;
		}
		titleLogo.setPosition(UiLayouts.scaleX(240), UiLayouts.scaleY(470)
				+ wobbleOffset);
	}
	
	@Override
	public void update() {
		// While the static flag TitleCurtain.curtainShown is set, this screen does no updating or key
		// handling at all.
		if (TitleCurtain.curtainShown) {
			return;
		}
		super.update();
		animateTitleWobble();
		// Runs at most once, because clearing pendingRestore stops this branch; it also switches
		// the icon to the other frame.
		if (pendingRestore && titleCharacter.isAnimationFinished()) {
			pendingRestore = false;
			SaveData.getInstance().setMusicOn(false);
			updateMusicIcon();
		}
		// The branches are exclusive, so at most one key is handled per update, and each handled
		// key is followed by Input.clearKeys. Key 524288 toggles the exit dialog. The other three
		// keys act on the exit buttons while the dialog is open and on the main buttons while it
		// is closed.
		if (Input.isKeyPressed(524288) && !parentScreen.getPayDialog().isEnabled() 
				&& !parentScreen.isHelpOpen()) {
			if (exitDialog.isEnabled()) {
				hideExitDialog();
			} else {
				showExitDialog();
			}
			Input.clearKeys();
		}else if (Input.isKeyPressed(8388608) && !parentScreen.getPayDialog().isEnabled() 
				&& !parentScreen.isHelpOpen() && exitDialog.isEnabled()) {
			activateExitSelected();
			Input.clearKeys();
		}else if (Input.isKeyPressed(4) && !parentScreen.getPayDialog().isEnabled() 
				&& !parentScreen.isHelpOpen() && exitDialog.isEnabled()) {
			selectPreviousExit();
			Input.clearKeys();
		}else if (Input.isKeyPressed(8) && !parentScreen.getPayDialog().isEnabled() 
				&& !parentScreen.isHelpOpen() && exitDialog.isEnabled()) {
			selectNextExit();
			Input.clearKeys();
		}else if (Input.isKeyPressed(8388608) && !parentScreen.getPayDialog().isEnabled() 
				&& !parentScreen.isHelpOpen() && !exitDialog.isEnabled()) {
			activateMainSelected();
			Input.clearKeys();
		} else if (Input.isKeyPressed(4) && !parentScreen.getPayDialog().isEnabled() 
				&& !parentScreen.isHelpOpen() && !exitDialog.isEnabled()) {
			selectPreviousMain();
			Input.clearKeys();
		} else if (Input.isKeyPressed(8) && !parentScreen.getPayDialog().isEnabled() 
				&& !parentScreen.isHelpOpen() && !exitDialog.isEnabled()) {
			selectNextMain();
			Input.clearKeys();
		}
	}

	@Override
	public void onItemClick(Item b) {
		String name = b.getName();
		if (name.equals("exit_ok")) {
			// exit_ok asks the parent screen to reset the game.
			parentScreen.resetGame();
		} else if (name.equals("exit_no")) {
			hideExitDialog();
		} else if (name.equals("start")) {
			parentScreen.openLevelSelect();
		} else if (name.equals("store")) {
			onStoreClicked();
		} else if (name.equals("exit")) {
				showExitDialog();
		} else if (name.equals("achievement")) {
			parentScreen.openScrollMenu();
		} else if (name.equals("about")) {
			parentScreen.openHelp();
		} else {
			// Unknown names are logged, not thrown.
			DebugLog.logError((new StringBuilder()).append("manMenu name:")
					.append(b.getName()).toString());
		}
	}

	@Override
	public boolean handlePress(InputEvent ie) {
		boolean handled = true;
		ie.getPoint(0);
		// While the exit group is enabled, touches go only to it, so main buttons cannot be
		// pressed behind the dialog.
		if (exitGroup.isEnabled()) {
			handled = exitGroup.press(ie);
		} else {
			handled = mainGroup.press(ie);
		}
		return handled;
	}
	
	@Override
	public boolean handleRelease(InputEvent ie) {
		if (exitGroup.isEnabled()) {
			if (exitGroup.drag(ie)) {
			}
		} else {
			if (mainGroup.drag(ie)) {
			}
		}
		// Always returns false, whatever the group did with the event.
		return false;
	}
	
	@Override
	public void disable() {
		// Clears pendingRestore the same way the end of the animation does, so isReady returns
		// true afterwards.
		pendingRestore = false;
		SaveData.getInstance().setMusicOn(false);
		super.disable();
	}
	
	@Override
	public boolean handleDrag(InputEvent ie) {
		boolean handled = true;
		if (exitGroup.isEnabled()) {
			handled = exitGroup.release(ie);
		} else {
			handled = mainGroup.release(ie);
		}
		return handled;
	}
	
	/**
	 * True once the music-restore wait is over or was never started.
	 */
	public boolean isReady() {
		return !pendingRestore;
	}
}
