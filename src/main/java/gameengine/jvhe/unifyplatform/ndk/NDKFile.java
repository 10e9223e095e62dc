/*
 * Reads bundled assets and reads or writes files in the app's private storage through data
 * streams. An instance holds at most one direction at a time: openRead and openWrite return the
 * already open stream for their direction, return null while the other direction is open, and
 * close() ends either so the other can be opened.
 */
package gameengine.jvhe.unifyplatform.ndk;

import android.content.Context;
import android.os.Environment;

import gameengine.jvhe.unifyplatform.ndk.stg2tv.NDKActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.FileHandle;

public class NDKFile extends FileHandle {
	private static final boolean SAVE_SANDBOX = true;
	private static final String SD_PATH = "/hao_tian";
	private FileOutputStream fos;
	private DataOutputStream dos;

	private FileInputStream fis;
	private DataInputStream dis;

	/**
	 * Strips one leading slash because asset paths are relative, so "/data/a.bin" opens
	 * "data/a.bin"; an IOException is printed and null returned.
	 */
	public static InputStream getInputStream(String name) {
		InputStream is = null;
		try {
			if (name.startsWith("/"))
				name = name.substring(1);
			is = NDKActivity.getInstance().getAssets().open(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

	@Override
	public void close() {
		// Closes each wrapper before the stream beneath it, then clears all four fields.
		try {
			if (dos != null)
				dos.close();
			if (fos != null)
				fos.close();
			if (dis != null)
				dis.close();
			if (fis != null)
				fis.close();
			dos = null;
			fos = null;
			dis = null;
			fis = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public DataInputStream openRead(String name) {
		if (dis != null) {
			return dis;
		}
		if (dos != null)
			return null;

		try {

			if (Environment.getExternalStorageState() != null) {
			}
			{
				// save in app path
				fis = NDKActivity.getInstance().openFileInput(name);
				dis = new DataInputStream(fis);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dis;
	}

	@Override
	public DataOutputStream openWrite(String name) {
		if (dos != null) {
			return dos;
		}
		if (dis != null)
			return null;

		try {

			if (Environment.getExternalStorageState() != null) {
			}

			{// save in app path
				// MODE_PRIVATE replaces any existing file of that name rather than appending.
				fos = NDKActivity.getInstance().openFileOutput(name,
						Context.MODE_PRIVATE);
				dos = new DataOutputStream(fos);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return dos;
	}
}
