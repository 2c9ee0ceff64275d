/*
 * Maps upstream e0_2 responses to Result items, so that failures arrive as data. Each response
 * becomes Result.success. An upstream error becomes a Result.error item followed by downstream c,
 * rather than a call to downstream b. Subscription and d are passed straight through.
 */
package app.net.result;

import io.reactivex.exceptions.CompositeException;

import callback.j_2;
import callback.n_2;

import oa.e0_2;

import p8.c_2;

final class ResultObservable<T> extends j_2<Result<T>> {
    private final j_2<e0_2<T>> upstream;

    ResultObservable(j_2<e0_2<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void O(n_2<? super Result<T>> callback) {
        upstream.a(new ResultObserver<T>(callback));
    }

   private static class ResultObserver<R> implements n_2<e0_2<R>>{
        private final n_2<? super Result<R>> downstream;

        ResultObserver(n_2<? super Result<R>> downstream) {
            this.downstream = downstream;
        }


        @Override
        public void e(e0_2<R> response) {
            // A null response makes Result.success throw NullPointerException here, and that
            // exception propagates back into upstream.
            downstream.e(Result.success(response));
        }

        @Override
        public void b(Throwable throwable) {
            // If downstream e throws while taking the error Result, that exception goes to
            // downstream b and c is skipped. If b throws as well, both are wrapped in a
            // CompositeException for f9.a_2.p.
            try {
                downstream.e(Result.error(throwable));
            } catch (Throwable inner) {
                try {
                    downstream.b(inner);
                } catch (Throwable t) {
                    q8.a_2.b(t);
                    f9.a_2.p(new CompositeException(inner, t));
                }
                return;
            }
            downstream.c();

        }

        @Override
        public void c() {
            downstream.c();

        }

        @Override
        public void d(c_2 disposable) {
            downstream.d(disposable);
        }
    }
}
