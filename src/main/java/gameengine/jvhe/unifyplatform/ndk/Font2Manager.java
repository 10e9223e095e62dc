/*
 * Keeps one lazily created manager that caches Font2 textures by their text, creating each on
 * first request and freeing them all together.
 */
package gameengine.jvhe.unifyplatform.ndk;

import java.util.Enumeration;
import java.util.Hashtable;

import unnamed.DebugLog;

public class Font2Manager {
	private static Font2Manager instance = null;
	private Hashtable fonts;

	private Font2Manager() {
		fonts = new Hashtable();
	}

	public static Font2Manager getInstance() {
		if (instance == null)
			instance = new Font2Manager();
		return instance;
	}

	/**
	 * Only drops the reference; the next getInstance builds a new empty cache, and fonts still
	 * held are not freed here.
	 */
	public static void release() {
		instance = null;
	}

	/**
	 * The key is the text alone, so a later call with the same text and another size returns the
	 * first font. A failed creation, including null text, which Hashtable rejects, is logged and
	 * returns null without caching.
	 */
	public Font2 createFont2(String text, int nSize) {
		Font2 font2 = null;
		try {
			font2 = (Font2) fonts.get(text);
			if (font2 == null) {
				font2 = new Font2(text, nSize);
				fonts.put(text, font2);
			}
		} catch (Exception e) {
			DebugLog.print("createFont2 error!:" + text);
			e.printStackTrace();
			font2 = null;
		}

		return font2;
	}

	/**
	 * Frees each cached font's bitmap and texture, then empties the table.
	 */
	public void freeAll() {
		for (Enumeration e = fonts.keys(); e.hasMoreElements();) {
			String str = (String) e.nextElement();
			((Font2) fonts.get(str)).free();
		}
		fonts.clear();
	}
}
