package app.contract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import async.Deferred;

public interface ValueSource {
    public interface Listener {}

    @NonNull
    Deferred<String> getItems();

    @Nullable
    String getSelection();

    void setCallback(Listener listener);
}
