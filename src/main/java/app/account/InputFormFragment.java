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

/**
 * Settings form with extra email, phone and code inputs. Every field must be filled before the
 * parent save runs.
 */
public class InputFormFragment extends AccountSettingsFragment {

    AppInput emailInput3;
    AppInput phoneInput3;
    AppInput codeInput;
    NotificationStrip notificationStrip;

    /**
     * Resets the errors on all five fields and hides the strip, so only the failures from the
     * current check show.
     */
    private void clearErrors() {
        firstNameInput.setError(false);
        lastNameInput.setError(false);
        emailInput3.setError(false);
        phoneInput3.setError(false);
        codeInput.setError(false);
        notificationStrip.setVisibility(View.INVISIBLE);
    }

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

    /**
     * Every field is checked rather than stopping at the first empty one, so all missing fields
     * are marked at once. The parent save runs only when none is empty.
     */
    @Override
    protected void saveAccount() {
        clearErrors();

        boolean hasError = false;

        if (firstNameInput.getText().isEmpty()) {
            firstNameInput.setError(true);
            hasError = true;
        }

        if (lastNameInput.getText().isEmpty()) {
            lastNameInput.setError(true);
            hasError = true;
        }

        if (emailInput3.getText().isEmpty()) {
            emailInput3.setError(true);
            hasError = true;
        }

        if (phoneInput3.getText().isEmpty()) {
            phoneInput3.setError(true);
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
        // The extra inputs are looked up in the view the parent returns. They must be set before
        // clearErrors or saveAccount runs.
        View inflatedView = super.onCreateView(inflater, container, savedInstanceState);

        emailInput3 = inflatedView.findViewById(IdRes.emailInput);
        phoneInput3 = inflatedView.findViewById(IdRes.phoneInput);
        codeInput = inflatedView.findViewById(IdRes.codeInput);
        notificationStrip = inflatedView.findViewById(IdRes.notificationStrip);


        emailInput3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        phoneInput3.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        return inflatedView;
    }
}
