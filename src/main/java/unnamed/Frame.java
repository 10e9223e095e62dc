package unnamed;

/**
 * Frame matched to an actor by getPositionIndex(), drawn only when shown is set.
 */
public abstract class Frame extends Sprite {

    protected int index;
    protected boolean shown;

    /**
     * Returns index; SceneLayers compares it with actor ids.
     */
    public int getPositionIndex() {
        return index;
    }

    public boolean isShown() {
        return shown;
    }
}
