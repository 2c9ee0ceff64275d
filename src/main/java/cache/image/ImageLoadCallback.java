package cache.image;

/**
 * Callback interface to track image loading.
 */
public interface ImageLoadCallback {
    /** Callback method on loading completed. */
    void onSuccess();

    /** Callback method on loading failed. */
    void onError(Exception e);
}
