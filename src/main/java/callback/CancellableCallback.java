/*
 * Consumer that accepts a Disposable to cancel and reports cancellation.
 */
package callback;

import io.reactivex.disposables.Disposable;

public interface CancellableCallback<T> extends Consumer<T> {
    void setOnCancel(Disposable disposable);

    boolean isCancelled();
}
