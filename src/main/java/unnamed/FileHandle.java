/*
 * Abstract file access whose factory and stream helper delegate to the native file class, plus a
 * static helper that extracts a filename suffix.
 */
package unnamed;

import gameengine.jvhe.unifyplatform.ndk.NDKFile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

public abstract class FileHandle
{
    public abstract DataInputStream openRead(String name);
    public abstract DataOutputStream openWrite(String name);
    public abstract void close();

    public static FileHandle createFile()
    {
        return new NDKFile();
    }

    /**
     * Returns the text after the last dot, or null if there is no dot or the dot is last:
     * "map.bin" gives "bin" and "map." gives null.
     */
    public static String getFileSuffix(String filename)
    {
        String suffix = null;
        int pos = filename.lastIndexOf(".");
        if((pos >= 0) & (pos < filename.length() - 1))
            suffix = filename.substring(pos+1);
        return suffix;
    }

    public static InputStream getInputStream(String file)
    {
        return NDKFile.getInputStream(file);
    }
}
