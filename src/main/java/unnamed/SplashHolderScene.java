/*
 * Scene that only holds a SplashScreen, created and added at construction.
 */
package unnamed;

public class SplashHolderScene extends Scene {
	private SplashScreen splashScreen;

	public SplashHolderScene() {
		splashScreen = new SplashScreen();
		addChild(splashScreen);
	}
}
