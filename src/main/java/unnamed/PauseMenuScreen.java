package unnamed;

import java.util.Vector;

//오버레이 메뉴 화면
public class PauseMenuScreen extends Container implements ClickListener {
	
	/**
	 * The option singleton is cached here once; the toggles read through this field but write
	 * through SoundManager.getInstance(), so both must keep naming the same instance.
	 */
	private SoundManager _S;
	private ImageButton _ib_sound;
	private ImageButton _ib_fx;
	private ItemGroup _ig;
	private int _i_selectIndex;
	private Vector _v_itemls = new Vector();
	private GameController _gs;
	
	/**
	 * Buttons must exist before resetSelection, because selection walks _v_itemls, which
	 * createButtons fills.
	 */
	public PauseMenuScreen(GameController gs) {
		_gs = gs;
		loadSettings();
		createButtons();
		resetSelection();
	}
	
	
	/**
	 * true shows the "on" frames, false the "off" frames; the music button is created with the
	 * "on" pair, so call this when the stored option is off.
	 */
	private void updateMusicButton(boolean flag) {
		if (flag) {
			_ib_sound.setIdleFrame(201326602, -1);
			_ib_sound.setSelectedFrame(201326603,
					-1);
		} else {
			_ib_sound.setIdleFrame(201326604, -1);
			_ib_sound.setSelectedFrame(201326605,
					-1);
		}
	}
	
	private void updateEffectButton(boolean flag) {
		if (flag) {
			_ib_fx.setIdleFrame(201326606, -1);
			_ib_fx.setSelectedFrame(201326607,
					-1);
		} else {
			_ib_fx.setIdleFrame(201326608, -1);
			_ib_fx.setSelectedFrame(201326609,
					-1);
		}
	}
	
	private void resetSelection() {
		_i_selectIndex = 0;
		refreshSelection();
	}

	/**
	 * Exactly one keyboard-navigable item is selected at a time; the corner close button is not in
	 * _v_itemls, so it is never highlighted here.
	 */
	private void refreshSelection() {
		for (int ii = 0; ii < _v_itemls.size(); ii++) {
			Item item = (Item) _v_itemls.get(ii);
			if (ii == _i_selectIndex) {
				item.setSelected(true);
			} else {
				item.setSelected(false);
			}
		}
		
	}

	/**
	 * Reuses the click path, so keyboard activation and touch behave the same.
	 */
	private void activateSelected() {
		onItemClick((Item) _v_itemls.get(_i_selectIndex));
	}
	
	/**
	 * Wraps around: stepping back from index 0 lands on the last item, e.g. 4 with five items.
	 */
	private void selectPrevious() {
		_i_selectIndex--;
		if (_i_selectIndex < 0) {
			_i_selectIndex = _v_itemls.size() - 1;
		}
		refreshSelection();
	}

	private void selectNext() {
		_i_selectIndex++;
		if (_i_selectIndex >= _v_itemls.size()) {
			_i_selectIndex = 0;
		}
		refreshSelection();
	}

	private void loadSettings() {
		this._S = SoundManager.getInstance();
	}
	
	/**
	 * Option 1 is the music flag; music restarts only when turned on, and turning it off here does
	 * not call anything on the controller.
	 */
	private void toggleMusic() {
		boolean turnOn = !this._S.isTypeEnabled(1);
		if (turnOn) {
			SoundManager.getInstance().setTypeEnabled(1, true);
			this._gs.playLevelMusic();
			updateMusicButton(true);
		} else {
			SoundManager.getInstance().setTypeEnabled(1, false);
			updateMusicButton(false);
		}
	}

	private void toggleEffectSound() {
		boolean turnOn = !this._S.isTypeEnabled(0);
		if (turnOn) {
			SoundManager.getInstance().setTypeEnabled(0, true);
			updateEffectButton(true);
		} else {
			SoundManager.getInstance().setTypeEnabled(0, false);
			updateEffectButton(false);
		}
	}
	
	/**
	 * Unpauses and re-enables the stage and HUD before hiding this overlay, so input goes
	 * back to the game.
	 */
	private void closeMenu() {
		GameConfig.getInstance().playButtonSound();
		_gs.setPaused(false);
		_gs.getStage().enable();
		_gs.getHud().enable();
		disable();
	}
	
	@Override
	public void update() {
		super.update();
		// Only one key is handled per frame, and keys are cleared after it so the same press is
		// not handled again next frame.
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
			ModeScene scene = new ModeScene(1);
			GameEngine.getInstance().setScene(scene);
		} else if (str.equals("mainMenu")) {
			ModeScene scene = new ModeScene(0);
			GameEngine.getInstance().setScene(scene);	
		} else if (str.equals("achievement")) {
			_gs.openScrollMenu();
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

	/**
	 * Press goes to press, but release is routed to drag and drag to release; keep this pairing
	 * consistent with the ItemGroup calls used elsewhere.
	 */
	@Override
	public boolean handlePress(InputEvent ie) {
		return this._ig.press(ie);
	}
		
	@Override
	public boolean handleRelease(InputEvent ie) {
		if (_ig.drag(ie)) {
		}
		return false;
	}
	
	@Override
	public boolean handleDrag(InputEvent ie) {
		return this._ig.release(ie);
	}
	
	/**
	 * 버튼 생성과 선택 순서 초기화
	 */
	public void createButtons() {
		addChild(UiLayouts.createFrame());
		this._ig = new ItemGroup(this);
		addChild(_ig);
		
		Box b = new Box();
		b.setBounds(0.0F, 0.0F, 85.0F, 85.0F);
		ImageButton closeBtn = ImageButton.create("close",
				"UI03", b, 201326610, 201326611,
				829, 631);
		_ig.add(closeBtn);
		
		// The same Box is reused for every following button after being resized to 232 by 56.
		b.setBounds(0.0F, 0.0F, 232.0F, 56.0F);
		ImageButton resumeBtn = ImageButton.create("close", 
				"UI03", b, 201326594, 201326595, UiLayouts.scaleX(240), UiLayouts.scaleY(250) + 0);
		this._ig.add(resumeBtn);
		_v_itemls.add(resumeBtn);
		
		ImageButton restartBtn = ImageButton.create("reStart", 
				"UI03", b, 201326596, 201326597, UiLayouts.scaleX(240), UiLayouts.scaleY(250) + 60);
		this._ig.add(restartBtn);
		_v_itemls.add(restartBtn);
		
		ImageButton mainMenuBtn = ImageButton.create("mainMenu", 
				"UI03", b, 201326598, 201326599, UiLayouts.scaleX(240), UiLayouts.scaleY(250) + 120);
		this._ig.add(mainMenuBtn);
		_v_itemls.add(mainMenuBtn);
		
		
		ImageButton musicBtn = ImageButton.create("music", 
				"UI03", b, 201326602, 201326603, UiLayouts.scaleX(240), UiLayouts.scaleY(250) + 180);
		this._ig.add(musicBtn);
		_v_itemls.add(musicBtn);
		_ib_sound = musicBtn;

		ImageButton effectBtn = ImageButton.create("effectSound",
				"UI03", b, 201326606, 201326607, UiLayouts.scaleX(240), UiLayouts.scaleY(250) + 240);
		this._ig.add(effectBtn);
		_v_itemls.add(effectBtn);
		_ib_fx = effectBtn;

		ImageButton achievementBtn = ImageButton.create("achievement",
				"UI03", b, 201326600, 201326601, UiLayouts.scaleX(240), UiLayouts.scaleY(250) + 300);
		this._ig.add(achievementBtn);
		_v_itemls.add(achievementBtn);
	}

	/**
	 * Rewrites the stored flag with its own value and updates the button, bringing the icon in
	 * line with the saved setting.
	 */
	public void syncMusicState() {
		boolean on = this._S.isTypeEnabled(1);
		if (on) {
			SoundManager.getInstance().setTypeEnabled(1, true);
			updateMusicButton(true);
		} else {
			SoundManager.getInstance().setTypeEnabled(1, false);
			updateMusicButton(false);
		}
	}

	public void syncEffectState() {
		boolean on = this._S.isTypeEnabled(0);
		if (on) {
			SoundManager.getInstance().setTypeEnabled(0, true);
			updateEffectButton(true);
		} else {
			SoundManager.getInstance().setTypeEnabled(0, false);
			updateEffectButton(false);
		}
	}
}
