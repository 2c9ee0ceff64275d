/*
 * Builds a card entry form from four AppInput fields (number, name, expiry date, CVV) and a
 * subscription checkbox. init inflates and binds them, then sets titles, input types, length
 * filters and focus order. The view is itself the TextWatcher on the number field: it registers
 * only while attached to a window, and afterTextChanged rewrites the text into groups of four
 * digits split by spaces. The getters return each field's text, with the number's spaces removed,
 * and the setError methods flag one field at a time.
 */
package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.util.DateInputFilter;
import com.welvalia.welvalia.ui.font.AppCheckBox;

public class CardInputView extends FrameLayout implements TextWatcher {
    @BindView(R.id.card_input)
    AppInput cardInput;
    @BindView(R.id.name_input)
    AppInput nameInput;
    @BindView(R.id.date_input)
    AppInput dateInput;
    @BindView(R.id.cvv_input)
    AppInput cvvInput;
    @BindView(R.id.subscription_checkbox)
    AppCheckBox subscriptionCheckbox;

    public CardInputView(@NonNull Context context) {
        this(context, null);
    }

    public CardInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Joins the digits, inserting the separator after every groupSize digits.
     * Empty ('\0') entries are skipped.
     */

    private String groupDigits(char[] digits, int groupSize, char separator) {
        StringBuilder grouped = new StringBuilder();

        for (int i = 0; i < digits.length; i++) {
            // extractDigits fills slots from the front, so '\0' entries only trail the real
            // digits, and skipping them never shifts a group boundary.
            if (digits[i] != 0) {
                grouped.append(digits[i]);
                // With groupSize 4 a separator follows the digits at i = 3, 7, 11 and 15, but
                // never the last slot, so 20 digits give "1234 5678 1234 5678 1234", 24
                // characters. Four digits in a 20-slot array give "1234 " with a trailing space,
                // because slot 3 is not the array's last.
                if (i > 0 && i < (digits.length - 1) && (i + 1) % groupSize == 0) {
                    grouped.append(separator);
                }
            }
        }
        return grouped.toString();
    }

    /**
     * Checks that the text is no longer than length, has the separator at every
     * groupSize-th position and digits everywhere else.
     */
    private boolean isGrouped(Editable input, int length, int groupSize, char separator) {
        // With groupSize 5 the separator slots are i = 4, 9, 14 and 19, the same layout
        // groupDigits builds in fours. So "1234 5" passes, and so does "1234" after the user
        // deletes a separator; neither is rewritten.
        boolean grouped = (input.length() <= length);
        for (int i = 0; i < input.length(); i++) {
            if (i > 0 && (i + 1) % groupSize == 0) {
                grouped &= separator == input.charAt(i);
            } else {
                grouped &= Character.isDigit(input.charAt(i));
            }
        }
        return grouped;
    }

    /**
     * Collects up to targetLength digits from the input; unused slots stay '\0'.
     */
    private char[] extractDigits(Editable input, int targetLength) {
        char[] digits = new char[targetLength];
        int currentPosition = 0;
        for (int i = 0; i < input.length(); i++) {
            // Digits past targetLength are dropped, so pasted text holding more than 20 digits
            // keeps only the first 20.
            if (currentPosition >= digits.length) {
                break;
            }

            char character = input.charAt(i);
            if (Character.isDigit(character)) {
                digits[currentPosition++] = character;
            }
        }

        return digits;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.replace would fire afterTextChanged again on this same watcher, so the watcher is
        // removed around the rewrite and added back at the end.
        cardInput.getInput().removeTextChangedListener(this);

        // Text that is not yet in the grouped layout is rebuilt. For example, "12345" typed with
        // no separator fails at i = 4, its digits are taken and regrouped, and it becomes "1234
        // 5".
        if (!isGrouped(s, 24, 5, ' ')) {
            char[] digitsOfText = extractDigits(s, 20);
            s.replace(0, s.length(), groupDigits(digitsOfText, 4, ' '));
        }

        cardInput.getInput().addTextChangedListener(this);
    }

    public void setCheckboxVisibility(int visibility) {
        subscriptionCheckbox.setVisibility(visibility);
    }

    public void init() {
        View view = inflate(getContext(), R.layout.view_card_input, null);
        ButterKnife.bind(this, view);
        addView(view);

        cardInput.setTitle(R.string.CARD_HEADER);
        cardInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardInput.getInput().setNextFocusDownId(R.id.name_input);
        cardInput.getInput().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // 24 characters fits the 20 digits that are kept plus the four separators groupDigits
        // inserts.
        cardInput.getInput().setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});

        nameInput.setTitle(R.string.NAME_HEADER);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nameInput.getInput().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        nameInput.getInput().setNextFocusDownId(R.id.date_input);
        nameInput.getInput().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        dateInput.setTitle(R.string.EXPIRY_DATE);
        dateInput.setInputHint(R.string.CARD_DATE_HINT);
        dateInput.setInputType(InputType.TYPE_CLASS_TEXT);
        dateInput.getInput().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        dateInput.getInput().setNextFocusRightId(R.id.cvv_input);
        // Only digits and '/' get through from the keyboard; DateInputFilter then filters the edit
        // further.
        dateInput.getInput().setKeyListener(DigitsKeyListener.getInstance("0123456789/"));
        dateInput.getInput().setFilters(new InputFilter[]{new DateInputFilter()});

        cvvInput.setTitle(R.string.CVV_HEADER);
        cvvInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        cvvInput.getInput().setImeOptions(EditorInfo.IME_ACTION_GO);
        cvvInput.setInputHint(R.string.CVV_HINT);
        cvvInput.getInput().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
    }

    public boolean isSubscriptionChecked() {
        return subscriptionCheckbox.isChecked();
    }

    public String getCvvValue() {
        return cvvInput.getText();
    }

    public String getExpiryDateValue() {
        return dateInput.getText();
    }

    public String getNameValue() {
        return nameInput.getText();
    }

    /**
     * Strips the separators that afterTextChanged inserts, so "1234 5678" comes back as
     * "12345678".
     */
    public String getNumberValue() {
        return cardInput.getText().replace(" ", "");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding here and removing in onDetachedFromWindow keeps a single registration across
        // detach and reattach. Text set while the view is detached is not regrouped until the next
        // edit while attached.
        cardInput.getInput().addTextChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cardInput.getInput().removeTextChangedListener(this);
    }

    public void setCvvError(boolean hasError) {
        cvvInput.setError(hasError);
    }

    public void setExpiryError(boolean hasError) {
        dateInput.setError(hasError);
    }

    public void setNameError(boolean hasError) {
        nameInput.setError(hasError);
    }

    public void setNumberError(boolean hasError) {
        cardInput.setError(hasError);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        subscriptionCheckbox.setOnClickListener(l);
    }

    public void setSubscriptionCheckbox(boolean checked) {
        subscriptionCheckbox.setChecked(checked);
    }
}
