/*
 * Static logging helpers: each level forwards its text to the matching native debug-tools call,
 * except print, which writes to standard output.
 */
package unnamed;

import gameengine.jvhe.unifyplatform.ndk.NDKDebugTools;

public final class DebugLog {

    public static void logVerbose(String text)
    {
        NDKDebugTools.logVerbose(text);
    }

    public static void print(String text)
    {
        System.out.println(text);
    }

    public static void logInfo(String text)
    {
        NDKDebugTools.logInformation(text);
    }

    public static void logWarn(String text)
    {
        NDKDebugTools.logWarn(text);
    }

    public static void logError(String text)
    {
        NDKDebugTools.logError(text);
    }
}
