package cache.image;

import android.graphics.Bitmap;

/**
 * A cache of bitmaps keyed by string.
 */
public interface BitmapCache {
    /**
     * Returns the bitmap cached for {@code key}.
     */
    Bitmap get(String key);

    /**
     * Caches {@code bitmap} for {@code key}.
     */
    void put(String key, Bitmap bitmap);

    /**
     * Returns the number of bitmaps in the cache.
     */
    int size();

    /**
     * Counterpart to size(): the most the cache is set to hold.
     */
    int maxSize();
}
