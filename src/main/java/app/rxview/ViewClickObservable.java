/*
 * Turns a view's clicks into events. Subscribing installs a listener that emits
 * Notification.INSTANCE for each click, and disposing that listener clears the view's click
 * listener.
 */
package app.rxview;

import android.view.View;

import app.rxandroid.UiThreadDisposable;
import app.rxinternal.Notification;
import app.rxinternal.Preconditions;

import callback.EventBus;
import callback.ResultCallback;

final class ViewClickObservable extends EventBus<Object> {
    private final View view;

    ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(ResultCallback<? super Object> observer) {
        if (!Preconditions.canSubscribe(observer)) {
            return;
        }

        ClickListener listener = new ClickListener(view, observer);
        // The observer receives the listener as its disposable before any click can arrive, so it
        // can cancel at any time. setOnClickListener replaces any listener the view already had.
        observer.onSubscribe(listener);
        view.setOnClickListener(listener);
    }

    static final class ClickListener extends UiThreadDisposable implements View.OnClickListener {
        private final View view;
        private final ResultCallback<? super Object> observer;

        ClickListener(View view, ResultCallback<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            view.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive after disposal are dropped.
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }
    }
}
