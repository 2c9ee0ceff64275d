/*
 * Minimal queue contract of offer, poll, emptiness check and clear, where poll may throw.
 */
package rx.queue;

public interface Queue<T> {
    void clear();

    boolean isEmpty();

    T poll() throws Exception;

    boolean offer(T object);
}
