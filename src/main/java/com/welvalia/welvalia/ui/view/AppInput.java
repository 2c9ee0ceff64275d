/*
 * Labelled text field built by inflating the input layout into this vertical LinearLayout: an
 * AppTextView title above an AppEditTextView found by tag. The layout registers itself as a text
 * watcher only while it is attached to a window, although its watcher callbacks do nothing. Its
 * typed text survives state saving through SavedState. setError marks the field by switching the
 * title to bold and the input to the error background, then undoes both. The remaining setters
 * forward to the inner views.
 */
package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welvalia.welvalia.ui.font.AppEditTextView;
import com.welvalia.welvalia.ui.font.AppTextView;

import app.fonts.FontStyle;

import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;

public class AppInput extends LinearLayout implements TextWatcher {

    AppTextView titleView;
    AppEditTextView inputView;

    public AppInput(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as the root attaches the children directly to this layout, so both
        // lookups below search its own subtree.
        View.inflate(getContext(), LayoutRes.INPUT, this);

        titleView = (AppTextView) findViewById(IdRes.TITLE);
        // The edit text is found by the tag "input", not by id, so the layout must tag it.
        // Otherwise inputView is null and the next line throws.
        inputView = (AppEditTextView) findViewWithTag("input");
        inputView.setBackground(getResources().getDrawable(DrawableRes.INPUT_BACKGROUND));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removal on detach pairs with the addition on attach below, so repeated attach and detach
        // cycles never register the watcher twice.
        inputView.removeTextChangedListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        inputView.addTextChangedListener(this);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state this class did not produce goes to the superclass unchanged. A SavedState is
        // unwrapped first, so the parent only sees the state it created.
        if (!(state instanceof AppInput.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        AppInput.SavedState savedState = (AppInput.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Restoring goes through setText, so any attached text watchers fire for the restored
        // text.
        setInput(savedState.text);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        AppInput.SavedState savedState = new AppInput.SavedState(superState);
        // The text is stored as a plain String, so spans or styling in the field are not saved.
        savedState.text = getText();
        return savedState;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the inner edit text is enabled or disabled; super.setEnabled is never called, so
        // this layout's own enabled state stays as it was.
        this.inputView.setEnabled(enabled);
    }

    public AppEditTextView getInput() {
        return inputView;
    }

    public String getText() {
        return inputView.getText().toString();
    }

    public void maskInput() {
        inputView.setTransformationMethod(new PasswordTransformationMethod());
    }

    public void setError(boolean isError) {
        if (isError) {
            titleView.applyFont(FontStyle.BOLD);
            inputView.setBackground(getResources().getDrawable(DrawableRes.INPUT_BACKGROUND_ERROR));
        } else {
            // This restores the style the title declared in XML. If it declared none,
            // applyFont(null) does nothing and the bold from the error state remains.
            titleView.applyFont(titleView.getInitialFont());
            inputView.setBackground(getResources().getDrawable(DrawableRes.INPUT_BACKGROUND));
        }
    }

    public void setInput(String input) {
        inputView.setText(input);
    }

    public void setInputHint(int id) {
        inputView.setHint(id);
    }

    public void setInputHint(String hint) {
        inputView.setHint(hint);
    }

    public void setInputType(int type) {
        // setRawInputType changes only the content type sent to the keyboard and keeps the key
        // listener and transformation, so a mask set by maskInput stays in place.
        inputView.setRawInputType(type);
    }

    public void setTitle(int id) {
        titleView.setText(id);
    }

    /**
     * Parcelled form of the typed text. writeToParcel writes the superclass data before the
     * string, and the Parcel constructor reads them in the same order; the two must stay in step.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
        String text;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.text);
        }
    }
}
