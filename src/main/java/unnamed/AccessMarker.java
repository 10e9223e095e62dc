package unnamed;

/**
 * Parameter type of the constructors that are only called with null from NDKSurfaceView.
 */
public final class AccessMarker {
}
