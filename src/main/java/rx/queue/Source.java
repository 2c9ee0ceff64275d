package rx.queue;

import callback.EventBus;

public interface Source<T> {
    /**
     * Exposes the EventBus that carries this source's values.
     */
    EventBus<T> source();
}
