package unnamed;

import gameengine.jvhe.unifyplatform.ndk.NDKImage;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.khronos.opengles.GL10;

/**
 * Process-wide cache of shared images keyed by path.
 */
public class ImageLoader {

	private static ImageLoader _imageLoader = null;

	/**
	 * Created on first use and kept for the life of the process.
	 */
	public static ImageLoader getInstance() {
		if (_imageLoader == null) {
			_imageLoader = new ImageLoader();
		}
		return _imageLoader;
	}

	private Hashtable cache;
	private GL10 gl;

	private ImageLoader() {
		cache = new Hashtable();
	}

	public Image load(String filename) {
		return load(filename, false);
	}

	/**
	 * With newInstance false, images are shared by filename, so two loads of one name return the
	 * same object.
	 */
	public Image load(String filename, boolean newInstance) {
		Image _image;
		if (!newInstance) {
			_image = (Image) cache.get(filename);
			if (_image == null) {
				_image = new NDKImage(filename);
				cache.put(filename, _image);
			}
		} else {
			// A fresh image is never cached, and clear() does not free it; the caller must free it.
			_image = new NDKImage(filename);
		}
		return _image;
	}

	/**
	 * Frees every cached image and then empties the cache. Images handed out before this must not
	 * be used afterwards.
	 */
	public void clear() {
		Enumeration keys = cache.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			((Image) cache.get(key)).free();
		}
		cache.clear();
	}

	public void setGL(GL10 gl) {
		this.gl = gl;
	}

}
