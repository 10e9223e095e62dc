package unnamed;

import gameengine.jvhe.unifyplatform.ndk.NDKlogin;

/**
 * Daily login check; the date of the last login is kept in file.
 */
public abstract class LoginBase
{
    /**
     * Each instance makes its own FileHandle when it is constructed.
     */
    protected FileHandle file = FileHandle.createFile();

    /**
     * Always returns the NDK implementation.
     */
    public static LoginBase create()
    {
        return new NDKlogin();
    }

    /**
     * True on the first call of a new day.
     */
    public abstract boolean checkDailyLogin();
}
