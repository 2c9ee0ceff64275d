package rx.queue;

import io.reactivex.disposables.Disposable;

/**
 * An indexed queue that can also be released through Disposable.
 */
public interface ClosableSubject<T> extends IndexedQueue<T>, Disposable {
}
