/*
 * Keeps one shared FrameAnimation per file name behind a lazily created singleton. load returns
 * the cached object, or loads and stores it on the first request. A newInstance request skips the
 * map and is never stored, so clear() releases only cached animations before emptying the map.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public class AnimationCache {

	private static AnimationCache _animCache = null;

	public static AnimationCache getInstance() {
		if (_animCache == null) {
			_animCache = new AnimationCache();
		}
		return _animCache;
	}

	private Hashtable cache;

	private AnimationCache() {
		cache = new Hashtable();
	}

	public FrameAnimation load(String filename) {
		return load(filename, false);
	}

	public FrameAnimation load(String filename, boolean newInstance) {
		FrameAnimation _anim;
		if (!newInstance) {
			_anim = (FrameAnimation) cache.get(filename);
			if (_anim == null) {
				_anim = FrameAnimation.load(filename, newInstance);
				cache.put(filename, _anim);
			}
		} else {
			_anim = FrameAnimation.load(filename, newInstance);
		}
		return _anim;
	}

	public void clear() {
		Enumeration keys = cache.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			((FrameAnimation) cache.get(key)).release();
		}
		cache.clear();
	}

}
