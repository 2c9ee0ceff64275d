/*
 * Adapts a Callable into an RxJava Maybe that runs the call once per subscription on the
 * subscribing thread. A non-null result becomes onSuccess, null becomes onComplete and a thrown
 * exception becomes onError. The class is also a Callable, so the value can be pulled directly
 * without subscribing.
 */
package rx.callable;

import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Runs a Callable on subscription and signals its value, completion when it returns null,
 * or its exception.
 *
 * @param <T> the value type
 */
public final class CallableSingle<T> extends Maybe<T>
        implements Callable<T> {

    final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        // The observer gets this disposable before the call, so disposing before, during or after
        // the call suppresses the signals that follow.
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        if (!d.isDisposed()) {
            T v;

            try {
                v = callable.call();
            } catch (Throwable ex) {
                // Fatal errors are rethrown, and a non-fatal error after disposal goes to the
                // global RxJavaPlugins handler instead of being lost.
                Exceptions.throwIfFatal(ex);
                if (!d.isDisposed()) {
                    observer.onError(ex);
                } else {
                    RxJavaPlugins.onError(ex);
                }
                return;
            }

            if (!d.isDisposed()) {
                if (v == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess(v);
                }
            }

        }
    }

    @Override
    public T call() throws Exception {
        return callable.call();
    }
}
