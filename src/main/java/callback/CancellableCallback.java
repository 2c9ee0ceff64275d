package callback;

import disposal.CancelHandle;

/**
 * Consumer that can be cancelled through the handle it is given.
 */
public interface CancellableCallback<T> extends Consumer<T> {
    void setOnCancel(CancelHandle disposable);

    boolean isCancelled();
}
