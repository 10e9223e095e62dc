package unnamed;

/**
 * Listener kept by InstanceHolder.
 */
public interface Callback {
}
