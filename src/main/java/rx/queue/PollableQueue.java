/*
 * Queue whose poll throws no checked exception, sparing callers a try.
 */
package rx.queue;

public interface PollableQueue<T> extends Queue<T> {
    @Override
    T poll();
}
