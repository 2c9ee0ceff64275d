/*
 * A process-wide event bus: publishers push any object into one relay, and observers receive, on
 * the Android main thread, only the events published after they subscribed.
 */
package app.values;

import android.util.Log;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class EventBus {
    public static final String TAG = "e";

    private static EventBus instance;
    private Scheduler scheduler = AndroidSchedulers.mainThread();
    private PublishRelay<Object> subject = PublishRelay.create();

    private EventBus() {
    }

    /**
     * Synchronized so that concurrent first calls create just one instance.
     */
    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public Observable<Object> observe() {
        return subject.observeOn(scheduler);
    }

    public void publish(Object event) {
        // The event must be non-null, because getClass() throws NullPointerException before the
        // relay is reached.
        Log.d(TAG, "Publish event: " + event.getClass().getName());
        subject.accept(event);
    }
}
