/*
 * Wraps a b_2 call as a source of a single e0_2 response. Each subscription clones the call and
 * gives downstream a CallDisposable around the clone. It then runs execute() on the subscribing
 * thread and sends the response followed by c, each step skipped when the clone's n() returns
 * true. A throwable goes to downstream b, or to f9.a_2.p if c was already sent or if b throws.
 */
package app.net.result;

import io.reactivex.exceptions.CompositeException;

import callback.j_2;
import callback.n_2;

import oa.b_2;
import oa.e0_2;

import p8.c_2;

final class CallObservable<T> extends j_2<e0_2<T>> {
    private final b_2<T> call;

    CallObservable(b_2<T> call) {
        this.call = call;
    }

    @Override
    protected void O(n_2<? super e0_2<T>> callback) {
        // Only the clone is executed, so each subscriber gets its own request and the stored call
        // stays unused.
        b_2<T> call = this.call.clone();
        CallDisposable disposable = new CallDisposable(call);
        // The disposable is handed over before execute() starts, so downstream can call dispose,
        // which cancels this clone, while the request is running.
        callback.d(disposable);

        // Becomes true just before c; the catch block uses it to tell an exception thrown from
        // downstream c apart from an earlier failure.
        boolean terminated = false;
        try {
            e0_2<T> response = call.execute();
            if (!call.n()) {
                callback.e(response);
            }
            if (!call.n()) {
                terminated = true;
                callback.c();
            }
        } catch (Throwable t) {
            q8.a_2.b(t);
            // once completed, the error can no longer be delivered to the observer
            if (terminated) {
                f9.a_2.p(t);
            } else if (!call.n()) {
                try {
                    callback.b(t);
                } catch (Throwable inner) {
                    q8.a_2.b(inner);
                    f9.a_2.p(new CompositeException(t, inner));
                }
            }
        }

    }

    private static final class CallDisposable implements c_2 {
        private final b_2<?> call;

        CallDisposable(b_2<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            call.cancel();
        }

        @Override
        public boolean f() {
            return call.n();
        }
    }
}
