package cache.image;

import android.graphics.Bitmap;

/**
 * A common interface for images transformation algorithms.
 */
public interface ImageTransformation {
    /**
     * The general key that uniquely identifies the transformation algorithm
     */
    String key();

    /**
     * Performs transformation of an {@link Bitmap}.
     *
     * @param bitmap The target bitmap
     * @return A modified bitmap
     */
    Bitmap transform(Bitmap bitmap);
}
