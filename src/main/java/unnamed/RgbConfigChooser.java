package unnamed;

import gameengine.jvhe.unifyplatform.ndk.NDKSurfaceView;

/**
 * Config chooser for RGB 565 without alpha, with an optional 16 bit depth buffer.
 */
public class RgbConfigChooser extends EglConfigChooser {
	final NDKSurfaceView surfaceView;

	public RgbConfigChooser(NDKSurfaceView surfaceView,boolean hasDepth) {
		// Channel bits are 5, 6 and 5 with no alpha. Depth is 16 bits only when hasDepth is set.
		super(surfaceView,5, 6, 5, 0, hasDepth ? 16 : 0, 0);
		this.surfaceView = surfaceView;
	}
}
