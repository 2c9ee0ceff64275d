/*
 * Receives a task's subscription, success value, error and completion events.
 */
package callback;

import io.reactivex.disposables.Disposable;

public interface TaskListener<T> {
    void onSuccess(T value);

    void onError(Throwable e);

    void onComplete();

    void onSubscribe(Disposable disposable);
}
