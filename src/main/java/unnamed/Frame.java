package unnamed;

/**
 * Frame matched to an actor by updateSlots(), drawn only when visible2 is set.
 */
public abstract class Frame extends Sprite {

    protected int index;
    protected boolean visible2;

    /**
     * Returns index; SceneLayers compares it with actor ids.
     */
    public int updateSlots() {
        return index;
    }

    public boolean isVisible2() {
        return visible2;
    }
}
