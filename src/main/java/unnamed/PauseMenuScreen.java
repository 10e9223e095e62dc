/*
 * Pause overlay for a running GameController: a framed column of six buttons (resume, restart,
 * main menu, music, effects, achievements) plus a corner close button, all in one ItemGroup. Keys
 * move a wrapping selection over the six listed buttons and activate one by passing it to
 * onItemClick, the same name-based dispatch a click uses. The music and effect buttons flip
 * SoundManager's long and short sound types and swap their own frames to match. Closing unpauses
 * the game and re-enables the stage and HUD.
 */
package unnamed;

import java.util.Vector;

//오버레이 메뉴 화면
public class PauseMenuScreen extends Container implements ClickListener {
	
	/**
	 * The option singleton is cached here once; the toggles read through this field but write
	 * through SoundManager.getInstance(), so both must keep naming the same instance.
	 */
	private SoundManager soundManager;
	private ImageButton musicButton;
	private ImageButton effectButton;
	private ItemGroup buttons;
	private int selectedIndex;
	/**
	 * Keyboard order of the selectable buttons, filled top to bottom in createButtons;
	 * selectedIndex indexes into it.
	 */
	private Vector items = new Vector();
	private GameController game;
	
	/**
	 * Buttons must exist before resetSelection, because selection walks items, which
	 * createButtons fills.
	 */
	public PauseMenuScreen(GameController gs) {
		game = gs;
		loadSettings();
		createButtons();
		resetSelection();
	}
	
	
	/**
	 * True restores the two frame ids the music button was created with in createButtons; false
	 * switches it to the next two ids.
	 */
	private void updateMusicButton(boolean flag) {
		if (flag) {
			musicButton.setIdleFrame(201326602, -1);
			musicButton.setSelectedFrame(201326603,
					-1);
		} else {
			musicButton.setIdleFrame(201326604, -1);
			musicButton.setSelectedFrame(201326605,
					-1);
		}
	}
	
	/**
	 * Same frame swap as the music button, using the effect button's creation frames for on.
	 */
	private void updateEffectButton(boolean flag) {
		if (flag) {
			effectButton.setIdleFrame(201326606, -1);
			effectButton.setSelectedFrame(201326607,
					-1);
		} else {
			effectButton.setIdleFrame(201326608, -1);
			effectButton.setSelectedFrame(201326609,
					-1);
		}
	}
	
	private void resetSelection() {
		selectedIndex = 0;
		refreshSelection();
	}

	/**
	 * Exactly one keyboard-navigable item is selected at a time; the corner close button is not in
	 * items, so it is never highlighted here.
	 */
	private void refreshSelection() {
		for (int ii = 0; ii < items.size(); ii++) {
			Item item = (Item) items.get(ii);
			if (ii == selectedIndex) {
				item.setSelected(true);
			} else {
				item.setSelected(false);
			}
		}
		
	}

	private void activateSelected() {
		// Goes through onItemClick, so activating the resume button, which is named "close",
		// closes the menu exactly as a click does.
		onItemClick((Item) items.get(selectedIndex));
	}
	
	/**
	 * Wraps from index 0 to the last item, which is 5 with the six listed buttons.
	 */
	private void selectPrevious() {
		selectedIndex--;
		if (selectedIndex < 0) {
			selectedIndex = items.size() - 1;
		}
		refreshSelection();
	}

	/**
	 * Wraps past the end back to the top, e.g. 5 becomes 6 and then 0.
	 */
	private void selectNext() {
		selectedIndex++;
		if (selectedIndex >= items.size()) {
			selectedIndex = 0;
		}
		refreshSelection();
	}

	private void loadSettings() {
		this.soundManager = SoundManager.getInstance();
	}
	
	private void toggleMusic() {
		// The new state is the opposite of the current long-sound setting; turning it on also
		// restarts the level music, while turning it off only changes the setting and the frames.
		boolean turnOn = !this.soundManager.isTypeEnabled(AbstractSound.SOUND_TYPE_LONG);
		if (turnOn) {
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_LONG, true);
			this.game.playLevelMusic();
			updateMusicButton(true);
		} else {
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_LONG, false);
			updateMusicButton(false);
		}
	}

	private void toggleEffectSound() {
		// Same toggle as music for the short sound type, with no sound to restart.
		boolean turnOn = !this.soundManager.isTypeEnabled(AbstractSound.SOUND_TYPE_SHORT);
		if (turnOn) {
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_SHORT, true);
			updateEffectButton(true);
		} else {
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_SHORT, false);
			updateEffectButton(false);
		}
	}
	
	/**
	 * Unpauses and re-enables the stage and HUD before hiding this overlay, so input goes
	 * back to the game.
	 */
	private void closeMenu() {
		GameConfig.getInstance().playButtonSound();
		game.setPaused(false);
		game.getStage().enable();
		game.getHud().enable();
		disable();
	}
	
	@Override
	public void update() {
		super.update();
		// The first matching key code wins and the others are ignored this frame; keys are cleared
		// after each action.
		if (Input.isKeyPressed(524288)) {
			closeMenu();
			Input.clearKeys();
		} else if (Input.isKeyPressed(8388608)) {
			activateSelected();
			Input.clearKeys();
		} else if (Input.isKeyPressed(1)) {
			selectPrevious();
			Input.clearKeys();
		} else if (Input.isKeyPressed(2)) {
			selectNext();
			Input.clearKeys();
		}
	}

	@Override
	public void onItemClick(Item buttonItem) {
		String str = buttonItem.getName();
		if (str.equals("close")) {
			closeMenu();
		} else if (str.equals("reStart")) {			
			// Restart and main menu replace the whole scene through the engine instead of closing
			// the overlay; ModeScene gets 1 for restart and 0 for main menu.
			ModeScene scene = new ModeScene(1);
			GameEngine.getInstance().setScene(scene);
		} else if (str.equals("mainMenu")) {
			ModeScene scene = new ModeScene(0);
			GameEngine.getInstance().setScene(scene);	
		} else if (str.equals("achievement")) {
			// The overlay stays as it is; only the game is asked to open its scroll menu.
			game.openScrollMenu();
		} else if (str.equals("music")) {
			toggleMusic();
		} else if (str.equals("effectSound")) {
			toggleEffectSound();
		}
	}

	@Override
	public void render(Graphics g) {
		super.render(g);
	}

	@Override
	public boolean handlePress(InputEvent ie) {
		return this.buttons.press(ie);
	}
		
	@Override
	public boolean handleRelease(InputEvent ie) {
		if (buttons.drag(ie)) {
		}
		return false;
	}
	
	@Override
	public boolean handleDrag(InputEvent ie) {
		return this.buttons.release(ie);
	}
	
	/**
	 * 버튼 생성과 선택 순서 초기화
	 */
	public void createButtons() {
		addChild(UiLayouts.createFrame());
		this.buttons = new ItemGroup(this);
		addChild(buttons);
		
		Box b = new Box();
		b.setBounds(0.0F, 0.0F, 85.0F, 85.0F);
		// This corner button shares the name "close" with the resume button, but it is added only
		// to buttons and not to items, so keyboard selection skips it.
		ImageButton closeBtn = ImageButton.create("close",
				"UI03", b, 201326610, 201326611,
				829, 631);
		buttons.add(closeBtn);
		
		// One Box is reshaped to 232 x 56 and passed to all six list buttons.
		b.setBounds(0.0F, 0.0F, 232.0F, 56.0F);
		// Rows step down by 60 from UiLayouts.scaleY(250), with offsets 0, 60, 120, 180, 240 and
		// 300 added after scaling.
		ImageButton resumeBtn = ImageButton.create("close", 
				"UI03", b, 201326594, 201326595, UiLayouts.scaleX(240), UiLayouts.scaleY(250) + 0);
		this.buttons.add(resumeBtn);
		items.add(resumeBtn);
		
		ImageButton restartBtn = ImageButton.create("reStart", 
				"UI03", b, 201326596, 201326597, UiLayouts.scaleX(240), UiLayouts.scaleY(250) + 60);
		this.buttons.add(restartBtn);
		items.add(restartBtn);
		
		ImageButton mainMenuBtn = ImageButton.create("mainMenu", 
				"UI03", b, 201326598, 201326599, UiLayouts.scaleX(240), UiLayouts.scaleY(250) + 120);
		this.buttons.add(mainMenuBtn);
		items.add(mainMenuBtn);
		
		
		ImageButton musicBtn = ImageButton.create("music", 
				"UI03", b, 201326602, 201326603, UiLayouts.scaleX(240), UiLayouts.scaleY(250) + 180);
		this.buttons.add(musicBtn);
		items.add(musicBtn);
		// Kept in a field so the toggle and sync methods can change its frames later.
		musicButton = musicBtn;

		ImageButton effectBtn = ImageButton.create("effectSound",
				"UI03", b, 201326606, 201326607, UiLayouts.scaleX(240), UiLayouts.scaleY(250) + 240);
		this.buttons.add(effectBtn);
		items.add(effectBtn);
		effectButton = effectBtn;

		ImageButton achievementBtn = ImageButton.create("achievement",
				"UI03", b, 201326600, 201326601, UiLayouts.scaleX(240), UiLayouts.scaleY(250) + 300);
		this.buttons.add(achievementBtn);
		items.add(achievementBtn);
	}

	/**
	 * Reads the long-sound setting, writes the same value back and updates the button frames, so
	 * the button matches the setting without changing it; unlike toggleMusic, it never starts
	 * music.
	 */
	public void syncMusicState() {
		boolean on = this.soundManager.isTypeEnabled(AbstractSound.SOUND_TYPE_LONG);
		if (on) {
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_LONG, true);
			updateMusicButton(true);
		} else {
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_LONG, false);
			updateMusicButton(false);
		}
	}

	/**
	 * Same sync for the short sound type and the effect button.
	 */
	public void syncEffectState() {
		boolean on = this.soundManager.isTypeEnabled(AbstractSound.SOUND_TYPE_SHORT);
		if (on) {
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_SHORT, true);
			updateEffectButton(true);
		} else {
			SoundManager.getInstance().setTypeEnabled(AbstractSound.SOUND_TYPE_SHORT, false);
			updateEffectButton(false);
		}
	}
}
