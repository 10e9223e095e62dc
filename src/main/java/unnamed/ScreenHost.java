package unnamed;

/**
 * Scene that swaps its visible screen; told by ScreenFade when the screen is fully black
 * (setState) and when the fade-out has finished (onTimer).
 */
public interface ScreenHost {
    /**
     * Receives nextId at full black; onTimer receives targetId afterwards.
     */
    void setState(int id);
    void onTimer(int id);
}
