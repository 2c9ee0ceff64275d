package ui.textchange;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import binding.InitialValueSource;
import callback.ResultCallback;
import mainthread.UiThreadDisposable;

final class TextChangeObservable extends InitialValueSource<TextChangeEvent> {
    private final TextView view;

    TextChangeObservable(TextView view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(ResultCallback<? super TextChangeEvent> observer) {
        TextChangeListener listener = new TextChangeListener(view, observer);
        // The observer gets the listener before it is registered, so the observer already holds
        // the handle that removes it from the view.
        observer.onStart(listener);
        view.addTextChangedListener(listener);
    }

    @Override
    protected TextChangeEvent initialValue() {
        // Seeds subscribers with the view's current editable, which is null when the text is not
        // editable.
        return TextChangeEvent.of(view, view.getEditableText());
    }

    static final class TextChangeListener extends UiThreadDisposable implements TextWatcher {
        private final TextView view;
        private final ResultCallback<? super TextChangeEvent> observer;

        TextChangeListener(TextView view, ResultCallback<? super TextChangeEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            // Unhooks this watcher so afterTextChanged no longer reaches the observer.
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
            // One event per text change, always with the view this source was built for.
            observer.onResult(TextChangeEvent.of(view, editable));
        }
    }
}
