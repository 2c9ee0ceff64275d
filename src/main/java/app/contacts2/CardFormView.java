/*
 * Builds a card entry form from an inflated layout: number, holder name, expiry and CVV fields
 * plus a checkbox, each with its own input type, length limit and focus order. The view watches
 * the number field itself. It attaches in onAttachedToWindow and detaches in onDetachedFromWindow.
 * After each edit it checks the text against the grouped layout, and if the text does not fit, it
 * rebuilds it from up to 20 digits in blocks of four. The getters return the field text, with
 * spaces removed from the number.
 */
package app.contacts2;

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

import com.welvalia.welvalia.ui.font.AppCheckBox;
import com.welvalia.welvalia.ui.view.AppInput;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util.ExpiryDateFilter;

public class CardFormView extends FrameLayout implements TextWatcher {
    /**
     * These are set in initViews, which the constructor calls before any other method can run.
     */
    AppInput numberInput;
    AppInput nameInput;
    AppInput expiryInput;
    AppInput cvvInput;
    AppCheckBox checkBox;

    public CardFormView(@NonNull Context context) {
        this(context, null);
    }

    public CardFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public void setCheckVisibility(int checkVisibility) {
        checkBox.setVisibility(checkVisibility);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // Reformats the card number into groups of four digits separated by spaces
    @Override
    public void afterTextChanged(Editable s)
    {
        // The watcher is taken off before the text is replaced, because replace would otherwise
        // fire afterTextChanged again on this same watcher.
        numberInput.getInput().removeTextChangedListener(this);

        // Text already in shape, including empty text, is left alone. For example, 12345 fails at
        // index 4, where a space is required, and becomes 1234 5.
        if (!isValidFormat(s, 24, 5, ' ')) {
            char[] digits = extractDigits(s, 20);
            s.replace(0, s.length(), formatWithSeparators(digits, 4, ' '));
        }

        numberInput.getInput().addTextChangedListener(this);
    }

    /// format '3232 2323 2343' to '323223232343' and returns only digits
    private char[] extractDigits(Editable s, int maxDigitCount)
    {
        // The array length equals maxDigitCount, so the write index below reduces to count and
        // digits fill from slot 0. Unused slots stay at the zero char.
        char[] chars = new char[maxDigitCount];
        int count = 0;

        // Non-digits such as spaces are skipped, and digits after the first maxDigitCount are
        // dropped.
        for (int i = 0; i < s.length() && count < maxDigitCount; i++) {
            char digit = s.charAt(i);
            if (Character.isDigit(digit)) {
                chars[chars.length - maxDigitCount + count] = digit;
                count++;
            }
        }

        return chars;
    }

    private String formatWithSeparators(char[] buff, int seperatorStep, char separator)
    {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < buff.length; i++) {
            // Zero chars mark the unused slots left by extractDigits and are skipped. Because
            // digits are packed from slot 0, index i is also the digit's position.
            if (buff[i] == 0) {
                continue;
            }

            sb.append(buff[i]);
            // A space follows every fourth digit except in the last slot. Twenty digits give 1234
            // 5678 9012 3456 7890, which is 24 chars. Exactly four digits give 1234 with a
            // trailing space.
            if (i > 0 && i < buff.length - 1 && ((i + 1) % seperatorStep) == 0) {
                sb.append(separator);
            }
        }

        return sb.toString();
    }

    /**
     * groupCount acts as the maximum length. Each char whose index i has i+1 divisible by
     * separatorStep must be the separator, and every other char must be a digit. With 24 and 5,
     * that means spaces at indexes 4, 9, 14 and 19.
     */
    private boolean isValidFormat(Editable s, int groupCount, int separatorStep, char separator) {
        boolean isValid = true;

        if (s.length() > groupCount) {
            isValid = false;
        }

        for (int i = 0; i < s.length(); i++) {
            if (i > 0 && ((i + 1) % separatorStep) == 0) {
                isValid &= (separator == s.charAt(i));
            } else {
                isValid &= Character.isDigit(s.charAt(i));
            }
        }

        return isValid;
    }

    public void initViews()
    {
        View view = View.inflate(getContext(), LayoutRes.cardFormView, null);

        numberInput = view.findViewById(IdRes.numberInput);
        nameInput = view.findViewById(IdRes.nameInput);
        expiryInput = view.findViewById(IdRes.expiryInput);
        cvvInput = view.findViewById(IdRes.cvvInput);
        checkBox = view.findViewById(IdRes.cardFormCheckBox);

        addView(view);

        numberInput.setTitle(ResourceIds.cardNumber);
        numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberInput.getInput().setNextFocusDownId(IdRes.nameInput);
        numberInput.getInput().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // A limit of 24 leaves room for 20 digits and 4 separators, which is the longest text
        // formatWithSeparators produces.
        numberInput.getInput().setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});

        nameInput.setTitle(ResourceIds.cardName);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nameInput.getInput().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        nameInput.getInput().setNextFocusDownId(IdRes.expiryInput);
        nameInput.getInput().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        expiryInput.setTitle(ResourceIds.expiryDate);
        expiryInput.setInputHint(ResourceIds.expiryDateHint);
        expiryInput.setInputType(InputType.TYPE_CLASS_TEXT);
        expiryInput.getInput().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        expiryInput.getInput().setNextFocusRightId(IdRes.cvvInput);
        expiryInput.getInput().setKeyListener(DigitsKeyListener.getInstance("0123456789/"));
        // This call replaces the whole filter list, so no LengthFilter applies to the expiry
        // field. The key listener above limits typed chars to digits and slash.
        expiryInput.getInput().setFilters(new InputFilter[]{new ExpiryDateFilter()});

        cvvInput.setTitle(ResourceIds.cvv);
        cvvInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        cvvInput.getInput().setImeOptions(EditorInfo.IME_ACTION_GO);
        cvvInput.setInputHint(ResourceIds.cvvHint);
        cvvInput.getInput().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
    }

    public boolean isCheckBoxChecked() {
        return checkBox.isChecked();
    }

    public void setCheckBoxState(boolean checked, String text) {
        this.checkBox.setChecked(checked);
        this.checkBox.setText(text);
    }

    public String getCvvValue() {
        return cvvInput.getText();
    }

    public String getExpiryDateValue() {
        return expiryInput.getText();
    }

    public String getNameValue() {
        return nameInput.getText();
    }

    public String getNumberValue() {
        // Drops the separator spaces and returns the bare number text.
        return numberInput.getText().replace(" ", "");
    }

    /**
     * Click listeners go to the checkbox, not to this layout, so taps elsewhere on the form do not
     * trigger them.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        checkBox.setOnClickListener(listener);
    }

    public void setCvvError(boolean error) {
        this.cvvInput.setError(error);
    }

    public void setExpiryError(boolean error) {
        this.expiryInput.setError(error);
    }

    public void setNameError(boolean error) {
        this.nameInput.setError(error);
    }

    public void setNumberError(boolean error) {
        this.numberInput.setError(error);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so a view that is attached again does
        // not register the watcher twice.
        numberInput.getInput().addTextChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        numberInput.getInput().removeTextChangedListener(this);
    }
}
