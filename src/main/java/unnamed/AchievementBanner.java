/*
 * Shows queued achievements one at a time as a banner sprite that slides in, holds, slides out and
 * cools down, with the reward number drawn on it. A lazily created singleton runs a state machine
 * in update that moves a position vector, and render copies that position onto the sprite and
 * draws the reward. Both update and render first call checkScreen, so on any other scene the
 * banner neither advances nor draws. The achievement is only peeked at the start of a cycle and is
 * removed from AchievementQueue when the cooldown ends.
 */
package unnamed;

public class AchievementBanner extends Container {
    private static AchievementBanner instance;
	/**
	 * Set by checkScreen to 0 for a GameController scene and to 1 for a GameScreen.
	 */
	private int mode;
	private int timer;
	private Sprite view;
	private float startX;
	private float startY;
	private Scene parentScreen;
	private byte state;
	private AchievementItem achievement;
	private Vector3 position;
	private int centerX;
	private int hiddenY;
	private int color;
	private AbstractSound sound;
	
	/**
	 * A GameController scene always passes, and a GameScreen passes only while canExit is true.
	 * Any other scene fails and leaves mode as it was.
	 */
	private boolean checkScreen() {
		boolean result;
		
		Scene currentScreen = GameEngine.getInstance().getScene();
		
		if (currentScreen instanceof GameController) {
			this.mode = 0;
		}
		else {
			if (!(currentScreen instanceof GameScreen)) {
				result = false;
				
				return result;
			}
			if (!((GameScreen)currentScreen).canExit()) {
				result = false;
				
				return result;
			}
			this.mode = 1;
		}
		result = true;
		
		return result;
	}
	
	private AchievementBanner() {
		super();
        state = 0;
        achievement = null;
        position = new Vector3();
        centerX = GameEngine.getInstance().getWidth() / 2;
        hiddenY = -45;
        view = new Sprite();
        
        AnimationCache.getInstance().load("UI04", true);
        view.load("UI04");
        view.setUpdatable(false);
        addChild(view);
        color = 201326598;
        
        resetPosition();
        sound = SoundManager.getInstance().obtainSoundByPath("achievement", AbstractSound.SOUND_TYPE_SHORT, true);
        view.setFrame(color, -1);
	}
	
	public static AchievementBanner getInstance()
	{
		if (instance == null)
		{
			instance = new AchievementBanner();
		}
		
		return instance;
	}
	
	private void resetPosition() {
		position.setXY(centerX, hiddenY);
        view.setPosition(centerX, hiddenY);
	}
	
	// Slides the banner toward (60, 708) over 33 steps; true once the target height is passed.
	private boolean moveToTarget() {
		boolean result;

		// Each call moves by the stored start's distance to the target divided by 33; a start y of
		// 45 gives dy = (708 - 45) / 33, about 20.1. Which value is the max decides direction: a
		// start at or below 60 in x, or at or below 708 in y, makes that coordinate grow each
		// call, otherwise it shrinks.
		float segments = 1.0F * 33.0F;
		float startX = Math.max(60.0F, this.startX);
        float endX = Math.min(60.0F, this.startX);
        float startY = Math.max(708.0F, this.startY);
        float endY = Math.min(708.0F, this.startY);
        float dx = (startX - endX) / segments;
        float dy = (startY - endY) / segments;
        if (startX == 60.0F)
            position.setX(position.getX() + dx);
        else
            position.setX(position.getX() - dx);
        if (startY == 708.0F) {
            position.setY(dy + position.getY());
            if (position.getY() >= 708.0F)
                result = true;
            else
                result = false;
        } 
        else {
            position.setY(position.getY() - dy);
            if (position.getY() < 708.0F)
                result = true;
            else
                result = false;
        }
        
        return result;		
	}

	@Override
	public void update() {
        if (checkScreen()) {
            super.update();
            
            if (sound != null)
                sound.update();
            
            // 0 wait, 1 prepare, 2 slide in, 3 hold, 4 slide out, 5 cooldown, 6 move to target
            switch (state) {
            case 0:
                // Peeking leaves the entry queued while it is shown.
                achievement = AchievementQueue.getInstance().peekAchievement();
                
                if (achievement != null)
                    state = 1;
                break;
                
            case 1:
            	resetPosition();
                // Counting 99 down past zero keeps the hold state for 100 updates.
                timer = 99;
                state = 2;
                
                color = view.findSlot(achievement.getItemBox());                
                view.setFrame(color, -1);
                break;
                
            case 2: 
            	{
                // From the hidden y of -45, 2 units per update reach 45 after 45 updates; y is
                // then clamped and the sound plays once.
                final float nextY = position.getY() + 2.0f;
                position.setY(nextY);

                if (position.getY() >= 45.0F) {
                    position.setY(45.0F);
                    state = 3;
                    SoundManager.getInstance().playSoundInstance(sound, 1);
                }
                break;
            	}
            case 3: 
            	timer--;
                if (timer < 0)
                    state = 4;
                break;
                
            case 4: 
            	// From 45, y reaches -45 after 30 updates, but only the 31st (y = -48) passes the
            	// check, and y is then clamped back to hiddenY.
            	final float nextY = position.getY() - 3.0F;
                position.setY(nextY);
                if (position.getY() < hiddenY) {
                    position.setY(hiddenY);
                    state = 5;
                    timer = 66;
                }
                break;
                
            case 5:
                timer--;
                // Counting 66 down past zero gives a 67-update cooldown, and only then is the
                // achievement removed, so it stays at the head of the queue for the whole cycle.
                if (timer < 0) {
                    state = 0;
                    AchievementQueue.getInstance().removeAchievement(achievement);
                }
                break;
                
            case 6:
            	// With timer 0, state 5 ends on the next update, which removes the achievement
            	// without the usual cooldown.
            	if (moveToTarget()) {
            		state = 5;
            		timer = 0;
            	}
            	break;
            }
        }
	}

	public void setParentScreen(Scene parentScreen) {
		this.parentScreen = parentScreen;
		this.parentScreen.addChild(this);
	}
	
	@Override
	public void render(Graphics g) {
        if (checkScreen()) {
            super.render(g);
            switch (state) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6: 
            	{
	                view.setPosition(position.getX(), position.getY());
	                view.setVisible(true);
	                // Push and pop bracket the translation, so the number is placed relative to
	                // the sprite without shifting later drawing.
	                g.push();
	                g.translate2D(view.getX(), view.getY());
	                
	                // achievement is set in state 0 before any of these states is entered.
	                UiResources.healthNumbers.drawNumber(g, achievement.getReward(), 10, 6);

	                g.pop();
            	}
            	break;
            	
            default: 
            	view.setVisible(false);
                break;
            }
        }
	}
	
	public void dismiss() {
		parentScreen.removeChild(this);
	}
}
