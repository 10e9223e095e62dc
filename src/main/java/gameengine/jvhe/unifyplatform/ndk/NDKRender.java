/*
 * Declares the init, resize and render calls a native renderer implements.
 */
package gameengine.jvhe.unifyplatform.ndk;

public interface NDKRender {

	public void init();
	public void resize(int width, int height);
	public void render();

}
