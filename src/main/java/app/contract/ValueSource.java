/*
 * Declares a source of string items that are delivered through a Task, plus an optional current
 * selection and a listener hook.
 */
package app.contract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

public interface ValueSource {
    public interface Listener {}

    @NonNull
    Task<String> getItems();

    @Nullable
    String getSelection();

    void setCallback(Listener listener);
}
