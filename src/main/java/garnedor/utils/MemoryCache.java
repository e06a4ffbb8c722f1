/*
 * Caches bitmaps by id in one static map shared by every instance, holding soft references so the
 * runtime may reclaim bitmaps under memory pressure.
 */
package garnedor.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class MemoryCache {

	private static final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	Bitmap get(String id) {
		if (!cache.containsKey(id))
			return null;
		SoftReference<Bitmap> ref = cache.get(id);
		// Null both for an unknown id and for an entry whose bitmap was reclaimed; reclaimed
		// entries stay in the map.
		return ref.get();
	}
	void put(String id, Bitmap bmp) {
		cache.put(id, new SoftReference<Bitmap>(bmp));
	}
}
