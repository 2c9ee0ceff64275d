package callback;

import disposal.CancelHandle;

/**
 * Task callbacks for subscription handle, result, error and completion.
 */
public interface TaskListener<T> {
    void onSuccess(T value);

    void onError(Throwable e);

    void onComplete();

    void onSubscribe(CancelHandle disposable);
}
