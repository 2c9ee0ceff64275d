/*
 * LiveData that hands each set value to an observer at most once, using a single shared pending
 * flag. Setting a value raises the flag, and the first wrapped observer to see it clears the flag
 * and receives the value. Later observers, and re-subscriptions after a configuration change, do
 * not get it again.
 */
package app.viewmodel;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    // Set when a new value is posted, cleared once it has been delivered
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    public void clearValue() {
        // Goes through setValue, so the flag is raised and the observer receives null; observers
        // must accept null.
        setValue(null);
    }

    @Override
    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // The atomic check-and-clear lets exactly one wrapped observer consume each value.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        // Raised before dispatch, because super.setValue notifies observers synchronously.
        pending.set(true);
        super.setValue(t);
    }
}
