/*
 * Exposes a view's clicks as an EventBus. A null view is rejected immediately, and no listener is
 * attached until something subscribes.
 */
package app.rxview;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import app.rxinternal.Preconditions;

import callback.EventBus;

public final class RxView {
    @CheckResult @NonNull
    public static EventBus<Object> clicks(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ViewClickObservable(view);
    }
}
