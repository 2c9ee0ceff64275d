/*
 * Turns an upstream source of e0_2 responses into a source of response bodies. O subscribes a
 * BodyObserver to upstream. That observer passes response.a() to downstream e when response.e() is
 * true, and otherwise sends an HttpException built from the response to downstream b. The
 * terminated flag is set only on that error path; once it is set, later b and c calls from
 * upstream never reach downstream.
 */
package app.net.result;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.exceptions.CompositeException;

import callback.j_2;
import callback.n_2;

import oa.e0_2;

import p8.c_2;

/**
 * Calls to d are forwarded unchanged, so downstream holds the same c_2 that upstream supplied.
 */
final class BodyObservable<T> extends j_2<T> {
    private final j_2<e0_2<T>> upstream;

    BodyObservable(j_2<e0_2<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void O(n_2<? super T> callback) {
        upstream.a(new BodyObserver<T>(callback));
    }

    private static class BodyObserver<R> implements n_2<e0_2<R>> {
        private final n_2<? super R> downstream;
        private boolean terminated;

        BodyObserver(n_2<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void e(e0_2<R> response) {
            if (response.e()) {
                downstream.e(response.a());
            } else {
                // Set before downstream b runs, so a c that upstream sends afterwards is dropped
                // and a later b is diverted away from downstream.
                terminated = true;
                Throwable t = new HttpException(response);
                try {
                    downstream.b(t);
                } catch (Throwable inner) {
                    q8.a_2.b(inner);
                    f9.a_2.p(new CompositeException(t, inner));
                }
            }
        }

        @Override
        public void b(Throwable throwable) {
            // An error that arrives after this observer has already sent its HttpException is not
            // forwarded; it becomes the cause of an AssertionError handed to f9.a_2.p.
            if (!terminated) {
                downstream.b(throwable);
            } else {
                AssertionError broken = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                broken.initCause(throwable);
                f9.a_2.p(broken);
            }
        }

        @Override
        public void c() {
            if (!terminated) {
                downstream.c();
            }
        }

        @Override
        public void d(c_2 disposable) {
            downstream.d(disposable);
        }
    }
}
