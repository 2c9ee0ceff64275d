/*
 * Observable that emits a TextChangeEvent after each text change in a TextView, and first emits an
 * initial event for the view's current editable text. Each subscription attaches its own
 * TextChangeListener to the view. That listener also serves as the subscription's Disposable, and
 * disposing it detaches the watcher again.
 */
package ui.textchange;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jakewharton.rxbinding2.InitialValueObservable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class TextChangeObservable extends InitialValueObservable<TextChangeEvent> {
    private final TextView view;

    TextChangeObservable(TextView view) {
        this.view = view;
    }

    @Override
    protected void subscribeListener(Observer<? super TextChangeEvent> observer) {
        // A new listener per subscriber keeps subscriptions independent, so disposing one leaves
        // the others attached.
        TextChangeListener listener = new TextChangeListener(view, observer);
        observer.onSubscribe(listener);
        view.addTextChangedListener(listener);
    }

    @Override
    protected TextChangeEvent getInitialValue() {
        // getEditableText may return null, which TextChangeEvent.of accepts.
        return TextChangeEvent.of(view, view.getEditableText());
    }

    /**
     * MainThreadDisposable runs onDispose on the main thread, so the watcher is removed on the UI
     * thread even if dispose is called elsewhere.
     */
    static final class TextChangeListener extends MainThreadDisposable implements TextWatcher {
        private final TextView view;
        private final Observer<? super TextChangeEvent> observer;

        TextChangeListener(TextView view, Observer<? super TextChangeEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            view.removeTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            // Empty method.
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Empty method.
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only this callback emits, so each event carries the editable after the change is
            // complete.
            observer.onNext(TextChangeEvent.of(view, editable));
        }
    }
}
