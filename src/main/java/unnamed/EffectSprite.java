/*
 * A pooled sprite that plays one configured effect: setTag looks up the Effect by name, loads its
 * animation, selects the frame of its action and preloads its sound, and init then places and
 * enables it. Each update runs the sprite's own update and, once the animation has stopped,
 * returns the sprite to its pool, disables it and removes it from the manager's list. With scrolls
 * set, it also moves up by the stage's scroll offset while the camera's Y is above zero.
 */
package unnamed;

public class EffectSprite extends Sprite {
    private EffectPool pool;
    private boolean scrolls;
    Effect data;
    private int frame;
    private String label;
    private SoundManager sound;

    public EffectSprite() {
        super();
        scrolls = false;
        // Starts disabled, since the pool creates all sprites up front and init enables one when
        // it is used.
        disable();
        setZ(11);
        sound = SoundManager.getInstance();
    }

    private void updateFrame() {
        frame = findSlot(data.getActionId());
        setFrame(frame, 1);
    }

    private void recycle() {
        pool.release(this);
        disable();
        EffectManager.getInstance().removeEffect(this);
    }

    @Override
    public void update() {
        super.update();

        // The stop check comes before the scroll step, so a sprite recycled in this frame still
        // gets its scroll adjustment once.
        if (isAnimationPlaying() == false) {
            recycle();
        }

        if (scrolls) {
            GameController gameController = GameController.getInstance();
            GameScene stage = gameController.getStage();
            int scroll = stage.getScrollOffset();
            Camera camera = stage.getViewport();

            if (camera.getY() > 0) {
                setY(getY() - scroll);
            }

        }
    }

    public void init(EffectPool pool, float x, float y) {
        // The pool is remembered here because recycle hands the sprite back to it.
        this.pool = pool;
        setPosition(x, y);
        enable();
    }

    @Override
    public void render(Graphics g) {
        super.render(g);
    }

    public void setScrolls(boolean v) {
        scrolls = v;
    }

    @Override
    public void setTag(String name) {
        // An unknown name leaves data null and keeps the earlier label, animation and frame.
        data = GameConfig.getInstance().getEffect(name);
        if (data == null) {
            ConsoleLog.print("no exit data of this id");
        } else {
            label = data.getName();
            load(label);
            updateFrame();

            String soundName = data.getSoundName();
            // Sounds are loaded when the tag is set, so playSound only plays them.
            if (soundName != null && !"".equals(soundName)) {
                sound.getSoundByPath(soundName);
            }

        }
    }

    public void playSound() {
        String soundName = data.getSoundName();
        // Uses the same null and empty check as setTag, so only a sound preloaded there is played.
        if (soundName != null && !"".equals(soundName)) {
            int index = sound.getResId(soundName);
            sound.playSoundById(index, 1);
        }
    }
}
