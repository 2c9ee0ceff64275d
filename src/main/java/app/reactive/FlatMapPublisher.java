/*
 * Turns a single-value source into an event stream. When the source succeeds, its value is mapped
 * to an event source whose items, error or completion are passed downstream. One FlatMapSubscriber
 * observes both sources and also serves as the downstream's disposable, holding whichever upstream
 * disposable is current.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicReference;

import callback.EventSource;
import callback.EventStream;
import callback.ResultCallback;
import callback.SingleObserver;
import callback.SingleSource;

import disposables.Disposable;

import errors.ErrorReporter;

import functions.Function;

import disposal.DisposableHelper;

import objects.ObjectHelper;

/**
 * Maps the single value of a source to an event source and forwards that source's events.
 */
public final class FlatMapPublisher<T, R> extends EventStream<R> {

    final SingleSource<T> source;
    final Function<? super T, ? extends EventSource<? extends R>> mapper;

    public FlatMapPublisher(SingleSource<T> source,
                            Function<? super T, ? extends EventSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(ResultCallback<? super R> resultCallback) {
        FlatMapSubscriber<T, R> parent = new FlatMapSubscriber<>(resultCallback, mapper);
        // Downstream gets the disposable before the source is subscribed, so it can cancel even
        // while waiting for the single value.
        resultCallback.onSubscribe(parent);
        source.subscribe(parent);
    }

    static final class FlatMapSubscriber<T, R>
            extends AtomicReference<Disposable>
            implements ResultCallback<R>, SingleObserver<T>, Disposable {

        /**
         * Declared because AtomicReference implements Serializable.
         */
        private static final long serialVersionUID = -8948264376121066672L;
        final ResultCallback<? super R> downstream;
        final Function<? super T, ? extends EventSource<? extends R>> mapper;

        FlatMapSubscriber(ResultCallback<? super R> actual,
                          Function<? super T, ? extends EventSource<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onSuccess(T value) {
            EventSource<? extends R> p;
            try {
                // A mapper exception or a null result is reported to ErrorReporter and then sent
                // to downstream onError, and nothing is subscribed.
                p = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper returned a null Publisher");
            } catch (Throwable e) {
                ErrorReporter.report(e);
                downstream.onError(e);
                return;
            }
            // Subscribing this same object makes the mapped source's onSubscribe replace the
            // single source's disposable, so dispose then reaches the mapped source.
            p.subscribe(this);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Called twice in a normal run, first by the single source and then by the mapped one;
            // the reference keeps the latest.
            DisposableHelper.replace(this, d);
        }

        @Override
        public void onNext(R t) {
            downstream.onNext(t);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }
    }
}
