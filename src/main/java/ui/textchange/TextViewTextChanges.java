package ui.textchange;

import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.internal.Preconditions;

public final class TextViewTextChanges {
    /**
     * Create an observable of {@link TextChangeEvent} for {@code view}.
     *
     * @param view The view to observe
     */
    @CheckResult
    @NonNull
    public static InitialValueObservable<TextChangeEvent> observe(@NonNull TextView view) {
        Preconditions.checkNotNull(view, "view == null");
        // Each call returns a new source; no listener is added to the view until something
        // subscribes.
        return new TextChangeObservable(view);
    }
}
