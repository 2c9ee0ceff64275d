package rx.callable;

import java.util.concurrent.Callable;

import callback.g_2;
import callback.h_2;

import p8.c_2;
import p8.d_2;

/**
 * Runs a Callable on subscription and signals its value, completion when it returns null,
 * or its exception.
 *
 * @param <T> the value type
 */
public final class CallableSingle<T> extends g_2<T>
        implements Callable<T> {

    final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void c(h_2<? super T> observer) {
        c_2 d = d_2.b();
        observer.d(d);
        if (!d.f()) {
            T v;

            try {
                // The callable runs on the thread that subscribes.
                v = callable.call();
            } catch (Throwable ex) {
                q8.a_2.b(ex);
                // An exception is reported at most once: either to the observer or through the
                // other path.
                if (!d.f()) {
                    observer.b(ex);
                } else {
                    f9.a_2.p(ex);
                }
                return;
            }

            if (!d.f()) {
                if (v == null) {
                    observer.c();
                } else {
                    observer.a(v);
                }
            }

        }
    }

    @Override
    public T call() throws Exception {
        return callable.call();
    }
}
