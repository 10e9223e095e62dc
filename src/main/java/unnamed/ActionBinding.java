/*
 * Ties one named action of a cached frame animation to an animator of its own, plus the id and
 * data strings that pick it out. loadBinding must run first: it fetches the animation set through
 * the shared cache, builds an animator on it and starts the action at frame 0. playFrame then
 * restarts that same action at any frame.
 */
package unnamed;

public class ActionBinding {

    // ---------------------------------------------------------------
    // VARIABLES
    // ---------------------------------------------------------------
    protected String animationName;
    private String id;
    private FrameAnimator actor;
    private FrameAnimation animationSet;
    private String actionName;
    private String data;
    private Element owner;

    // ---------------------------------------------------------------
    // METODOS PUBLICOS
    // ---------------------------------------------------------------
    public ActionBinding(Element seed) {
        owner = seed;
    }

    public String getId() {
        return id;
    }

    public void playFrame(int frame) {
        // The action id is looked up by name on each call rather than kept from loadBinding.
        int actionId = animationSet.findAction(actionName);
        actor.play(actionId, frame);
    }

    public void loadBinding(ConfigNode actionBinding) {
        id = actionBinding.getAttribute("id");
        animationName = actionBinding.getAttribute("animation_name");
        animationSet = AnimationCache.getInstance().load(animationName);
        actor = new FrameAnimator(animationSet);
        actionName = actionBinding.getAttribute("action_name");
        int actionId = animationSet.findAction(actionName);
        actor.play(actionId, 0);
        data = actionBinding.getAttribute("data");
    }

    public FrameAnimation getAnimationSet() {
        return animationSet;
    }

    public FrameAnimator getActor() {
        return actor;
    }

    public String getActionName() {
        return actionName;
    }

    public String getData() {
        return data;
    }
}
