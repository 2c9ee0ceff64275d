package ui.textchange;

import android.text.Editable;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/** A value class describing an {@code afterTextChanged(Editable)} call on a {@link TextView}. */
@AutoValue
public abstract class TextChangeEvent {
    /**
     * Create an event for calls to {@code afterTextChanged(Editable)}.
     */
    @CheckResult
    @NonNull
    public static TextChangeEvent of(@NonNull TextView view, @Nullable Editable editable) {
        // Always builds a TextViewAfterTextChangeEvent, whose constructor throws
        // NullPointerException for a null view.
        return new TextViewAfterTextChangeEvent(view, editable);
    }

    /**
     * Package-private, so subclasses can only live in this package.
     */
    TextChangeEvent() {}

    /**
     * The view from which this event occurred.
     */
    @NonNull
    public abstract TextView getView();

    @Nullable
    public abstract Editable getEditable();
}
