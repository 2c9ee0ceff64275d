package rx.queue;

import io.reactivex.Observable;

public interface Source<T> {
    /**
     * Exposes the Observable that carries this source's values.
     */
    Observable<T> source();
}
