/*
 * Abstract source that returns a frame for a given slot number.
 */
package unnamed;

public abstract class FrameProvider {

    public abstract Frame getFrame(int frameSlot);
}
