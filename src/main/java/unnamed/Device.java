/*
 * Static device facade that forwards light, screen-size and exit requests to the native device
 * layer and reports a fixed 1280 by 720 design resolution.
 */
package unnamed;

import gameengine.jvhe.unifyplatform.ndk.NDKDevice;

public class Device
{
    public static void turnOffLight()
    {
	NDKDevice.closeLight();
    }

    /**
     * Resize notifications are accepted and ignored.
     */
    public static void onResize(int width, int height)
    {
	
    }

    public static void setAlwaysLight(boolean on)
    {
	NDKDevice.setAlwaysLight(on);
    }

    public static void turnOnLight()
    {
        NDKDevice.openLight();
    }

    public static int getScreenWidth()
    {
        return NDKDevice.getScreenWidth();
    }

    public static int getScreenHeight()
    {
        return NDKDevice.getScreenHeight();
    }

    /**
     * The design size is a constant, independent of the screen size the device reports, so layout
     * code can compare the two to scale.
     */
    public static int getDesignWidth()
    {
        return 1280;
    }

    public static int getDesignHeight()
    {
        return 720;
    }

    public static void exitApp() {
        NDKDevice.exit();
        Launcher.preload();
    }
}
