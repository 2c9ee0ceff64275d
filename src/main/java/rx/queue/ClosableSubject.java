package rx.queue;

import disposable.Releasable;

/**
 * An indexed queue that can also be released through Releasable.
 */
public interface ClosableSubject<T> extends IndexedQueue<T>, Releasable {
}
