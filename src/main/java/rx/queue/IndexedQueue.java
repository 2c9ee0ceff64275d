/*
 * Queue that can also report a capacity for a given index.
 */
package rx.queue;

public interface IndexedQueue<T> extends Queue<T> {
    int capacityFor(int index);
}
