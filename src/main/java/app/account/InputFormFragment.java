/*
 * Account settings form that also requires an email, a phone number and a code. It uses its own
 * layout, looks up the three extra inputs and a notification strip on the view the superclass
 * returns, and gives each input a keyboard type. Saving first clears old error marks, then flags
 * every empty field, and passes to the superclass save only when none is empty.
 */
package app.account;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvalia.welvalia.ui.view.AppInput;
import com.welvalia.welvalia.ui.view.NotificationStrip;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

public class InputFormFragment extends AccountSettingsFragment {

    AppInput extraEmailInput;
    AppInput extraPhoneInput;
    AppInput codeInput;
    NotificationStrip notificationStrip;

    /**
     * Needs the views set in onCreateView. The strip becomes INVISIBLE, so it keeps its space in
     * the layout.
     */
    private void clearErrors() {
        firstNameInput.setError(false);
        lastNameInput.setError(false);
        extraEmailInput.setError(false);
        extraPhoneInput.setError(false);
        codeInput.setError(false);
        notificationStrip.setVisibility(View.INVISIBLE);
    }

    /**
     * The arguments are an empty Bundle.
     */
    public static InputFormFragment newInstance() {
        Bundle args = new Bundle();


        InputFormFragment fragment = new InputFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.inputForm;
    }

    @Override
    protected void saveAccount() {
        clearErrors();

        // Every check runs, so all empty fields are flagged in one pass. Example: if first name
        // and code are empty, both are flagged, the required-fields message shows and the save is
        // skipped.
        boolean hasError = false;

        if (firstNameInput.getText().isEmpty()) {
            firstNameInput.setError(true);
            hasError = true;
        }

        if (lastNameInput.getText().isEmpty()) {
            lastNameInput.setError(true);
            hasError = true;
        }

        if (extraEmailInput.getText().isEmpty()) {
            extraEmailInput.setError(true);
            hasError = true;
        }

        if (extraPhoneInput.getText().isEmpty()) {
            extraPhoneInput.setError(true);
            hasError = true;
        }

        if (codeInput.getText().isEmpty()) {
            codeInput.setError(true);
            hasError = true;
        }

        if (!hasError) {
            super.saveAccount();
        } else {
            notificationStrip.setError(getString(ResourceIds.requiredFieldsError));
            notificationStrip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view comes from the superclass; the lookups below run on it, and these fields stay
        // null until this method runs.
        View inflatedView = super.onCreateView(inflater, container, savedInstanceState);

        extraEmailInput = inflatedView.findViewById(IdRes.emailInput);
        extraPhoneInput = inflatedView.findViewById(IdRes.phoneInput);
        codeInput = inflatedView.findViewById(IdRes.codeInput);
        notificationStrip = inflatedView.findViewById(IdRes.notificationStrip);


        // Email keyboard for the email, phone keypad for the phone, and sentence capitals for the
        // code.
        extraEmailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        extraPhoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        return inflatedView;
    }
}
