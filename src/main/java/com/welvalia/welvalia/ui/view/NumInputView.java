package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvalia.welvalia.ui.font.AppEditTextView;

import app.util.PhoneNumberTextWatcher;

import app.resources.IdRes;
import app.resources.LayoutRes;

/**
 * Phone number field with a description line. PhoneNumberTextWatcher formats the input as it is
 * typed.
 */
public class NumInputView extends FrameLayout {

    private AppEditTextView input;
    private TextView description;
    private PhoneNumberTextWatcher formatter = new PhoneNumberTextWatcher();

    public NumInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_num_input, this, true);
        input = findViewById(IdRes.number_input);
        description = findViewById(IdRes.number_description);
        input.addTextChangedListener(formatter);
        input.addTextChangedListener(inputWatcher);
    }

    /**
     * Rewrites a leading "00" as "+", so "0044…" becomes "+44…".
     */
    private TextWatcher inputWatcher =
            new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    handleTextChanged(NumInputView.this, editable);
                }
            };

    static void handleTextChanged(NumInputView view, CharSequence charSequence) {
        view.replaceDoubleZeroPrefix(charSequence);
    }

    /**
     * The watcher removes itself before editing and re-adds itself after. Without that, the
     * replace below would fire afterTextChanged again from inside itself.
     */
    private void replaceDoubleZeroPrefix(CharSequence charSequence) {
        input.removeTextChangedListener(inputWatcher);
        // On null or empty text nothing is replaced, but the description is still cleared.
        if (charSequence != null && charSequence.length() != 0) {
            String value = input.getText().toString();
            if (value.startsWith("00")) {
                input.getText().replace(0, 2, "+");
            }
        }
        input.addTextChangedListener(inputWatcher);
        // Any edit clears the description.
        setDescription("");
    }


    private int getCursorPosition() {
        int pos = input.getSelectionStart();

        // A negative selection start means there is no cursor. The fallback is the length of the
        // separator-free text.
        if (pos < 0) {
            return getText().length();
        }

        return pos;
    }

    public void insertCharacter(Character character){
        input.getEditableText().insert(input.getSelectionEnd(), character.toString());
    }

    public EditText getInput() {
        return input;
    }

    /**
     * Returns the number without separators. isNonSeparator keeps digits, '+', '*', '#' and the
     * dial pause/wait characters, so "+12 345-67" gives "+1234567".
     */
    public String getText() {
        String result = "";
        String input = this.input.getText().toString();
        int length = input.length();

        for (int i=0; i<length; i++) {
            char c = input.charAt(i);
            if (PhoneNumberUtils.isNonSeparator(c)) {
                result += c;
            }
        }

        return result;
    }

    public void setDescription(String description) {
        this.description.setText(description);
    }

    public void setEditTextPasteListener(AppEditTextView.PasteListener pasteListener) {
        input.setEditTextPasteListener(pasteListener);
    }
}
