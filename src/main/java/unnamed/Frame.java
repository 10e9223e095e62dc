package unnamed;

/**
 * Frame matched to an actor by getPositionIndex(), drawn only when visible2 is set.
 */
public abstract class Frame extends Sprite {

    protected int index;
    protected boolean visible2;

    /**
     * Returns index; SceneLayers compares it with actor ids.
     */
    public int getPositionIndex() {
        return index;
    }

    public boolean isVisible2() {
        return visible2;
    }
}
