/*
 * Lets the signed-in user view and edit their account profile (name, surname, email, address and
 * password), switch the app language, contact support, or log out. When the view is created, it
 * asks MainActivity to load the Account and fills the inputs, keeping the server's UI password for
 * later checks. The save button, the Done navigation text and `onDoneClicked` all call
 * `saveAccount`. That method validates the inputs, sends an AccountUpdateRequest followed by
 * `fetchAccount`, then goes back and refreshes the shared ApiConfig. The language buttons send a
 * language-only request, and on success store the language and recreate the activity.
 */
package com.welvalia.welvalia.ui.fragments.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.api.AccountApi;
import com.welvalia.welvalia.api.ApiConfig;
import com.welvalia.welvalia.event.AppEventBus;
import com.welvalia.welvalia.event.SessionEvent;
import com.welvalia.welvalia.util.KeyboardUtil;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.AccountUpdateRequest;
import com.welvalia.welvalia.model.EmptyResponse;
import com.welvalia.welvalia.model.User;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.LanguageHost;
import com.welvalia.welvalia.ui.fragments.base.BaseNetworkFragment;
import com.welvalia.welvalia.ui.view.AppInput;
import com.welvalia.welvalia.ui.view.BackText;

import d.a.c_2;
import d.a.d_2;
import d.a.g.b_2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AccountDetailsFragment extends BaseNetworkFragment {

    @BindView(R.id.back)
    BackText backText;

    @BindView(R.id.navigation_text)
    TextView navigationText;

    @BindView(R.id.phone_input)
    AppInput phoneInput;

    @BindView(R.id.name_input)
    AppInput nameInput;

    @BindView(R.id.surname_input)
    AppInput surnameInput;

    @BindView(R.id.email_input)
    AppInput emailInput;

    @BindView(R.id.current_password_input)
    AppInput currentPasswordInput;

    @BindView(R.id.new_password_input)
    AppInput newPasswordInput;

    @BindView(R.id.repeat_new_password_input)
    AppInput repeatNewPasswordInput;

    @BindView(R.id.address_input)
    AppInput addressInput;

    @BindView(R.id.english)
    View english;

    @BindView(R.id.polish)
    View polish;

    @BindView(R.id.lithuanian)
    View lithuanian;

    @BindView(R.id.ukrainian)
    View ukrainian;

    @BindView(R.id.romanian)
    View romanian;

    @BindView(R.id.save_button)
    View saveButton;

    @BindView(R.id.change_number_details)
    TextView changeNumberDetails;

    @BindView(R.id.email)
    TextView email;

    @BindView(R.id.cancel_button)
    View cancelButton;

    @BindView(R.id.logout_button)
    View logoutButton;

    /**
     * Built in `onCreate` and shared with `apiClient`. Its `refresh()` is called after a
     * successful save.
     */
    private ApiConfig updateHelper;
    /**
     * Set from `account.getUiPass()` when loading succeeds. Until then it is null, so any
     * non-empty current password fails the equals check in `validateInput`.
     */
    private String uiPassword;
    /**
     * Created in `onCreate`, before any view exists. Every update and fetch request in this
     * fragment goes through it.
     */
    private AccountApi apiClient;

    /**
     * Calls `super` first, then runs the same validation and request path as the save button.
     */
    @Override
    public void onDoneClicked() {
        super.onDoneClicked();
        saveAccount();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `updateHelper` must exist before `apiClient`, because the AccountApi constructor
        // receives it.
        updateHelper = new ApiConfig(getActivity());
        apiClient = new AccountApi(getApiService(), getActivity(), updateHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_details, container, false);
        ButterKnife.bind(this, view);

        phoneInput.setTitle(R.string.PHONE);
        nameInput.setTitle(R.string.NAME);
        surnameInput.setTitle(R.string.SURNAME);
        emailInput.setTitle(R.string.EMAIL);
        currentPasswordInput.setTitle(R.string.CURRENT_PASSWORD);
        newPasswordInput.setTitle(R.string.NEW_PASSWORD);
        // The repeat field reuses the `NEW_PASSWORD` title, so both new-password fields carry the
        // same label.
        repeatNewPasswordInput.setTitle(R.string.NEW_PASSWORD);
        addressInput.setTitle(R.string.ADDRESS);

        english.setOnClickListener(this::selectEnglish);
        polish.setOnClickListener(this::selectPolish);
        lithuanian.setOnClickListener(this::selectLithuanian);
        ukrainian.setOnClickListener(this::selectUkrainian);
        romanian.setOnClickListener(this::selectRomanian);

        // `Html.fromHtml` parses the string resource, so markup in it is displayed as styled text
        // rather than raw tags.
        Spanned spannedChangeNumberDetails = Html.fromHtml(getString(R.string.CHANGE_NUMBER_DETAILS));
        changeNumberDetails.setText(spannedChangeNumberDetails);

        // Opens a chooser for apps that accept an `ACTION_SEND` of type `message/rfc822`,
        // prefilled with the help address, subject and body. If no app can handle it, a short
        // toast is shown instead of the exception propagating.
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String to = getString(R.string.help_email);
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(R.string.EMAIL_SUBJECT_ACCOUNT_NUMBER));
                emailIntent.putExtra(Intent.EXTRA_TEXT, getActivity().getString(R.string.EMAIL_MESSAGE_ACCOUNT_NUMBER));
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        surnameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        currentPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        currentPasswordInput.b();
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordInput.b();
        repeatNewPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        repeatNewPasswordInput.b();
        addressInput.setInputType(InputType.TYPE_CLASS_TEXT);

        // The phone number cannot be edited here. `saveAccount` takes the phone from the stored
        // user, not from this field.
        phoneInput.setEnabled(false);
        saveButton.setOnClickListener(this::onSaveClicked);
        // Cancel and back both pop only the top back-stack entry, and nothing typed is saved.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        // The navigation text is relabelled Done and runs `saveAccount` directly.
        navigationText.setText(R.string.DONE);
        navigationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAccount();
            }
        });

        logoutButton.setOnClickListener(this::onLogoutClicked);

        return view;
    }


    /**
     * Loading starts here, after `onCreateView` has bound the inputs, because the success callback
     * writes into them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadAccountDetails();
    }

    private void selectEnglish(View view) {
        changeLanguage("en");
    }

    private void selectPolish(View view) {
        changeLanguage("pl");
    }

    private void selectLithuanian(View view) {
        changeLanguage("lt");
    }

    /**
     * The codes are passed to `changeLanguage` exactly as written. Ukrainian is sent as `"ua"`.
     */
    private void selectUkrainian(View view) {
        changeLanguage("ua");
    }

    private void selectRomanian(View view) {
        changeLanguage("ro");
    }

    private void onSaveClicked(View view) {
        saveAccount();
    }

    private void onLogoutClicked(View view) {
        postLogoutEvent();
    }

    /**
     * `emptyResponse` is not used; only the phone and pin reach `getAccount`. The signature
     * declares `throws Exception`, so the lambda in `saveAccount` that calls it does not catch
     * anything itself.
     */
    private c_2 fetchAccount(String phone, String pin, EmptyResponse emptyResponse) throws Exception {
        return apiClient.getAccount(phone, pin);
    }

    /**
     * Shows progress, then lets MainActivity load the Account. On success the phone comes from the
     * stored user, while every other field comes from the Account. On failure, progress is hidden
     * and the error goes to `MainActivity.handleError`.
     */
    private void loadAccountDetails() {
        showProgress();

        ((MainActivity) getActivity()).loadAccount(new Callback<Account>() {
            @Override
            public void success(Account account, Response response) {
                final User user = getUserManager().getUser();

                phoneInput.setInput(user.getPhone());
                nameInput.setInput(account.getFirstName());
                surnameInput.setInput(account.getLastName());
                emailInput.setInput(account.getEmail());
                addressInput.setInput(account.getAddress());
                uiPassword = account.getUiPass();
                hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                hideProgress();
                ((MainActivity) getActivity()).handleError(error);
            }
        });
    }

    /**
     * Only posts `SessionEvent(false)` on the shared AppEventBus. This fragment does no navigation
     * of its own for logout.
     */
    private void postLogoutEvent() {
        AppEventBus.getInstance().post(new SessionEvent(false));
    }

    /**
     * Hides the keyboard first, then reads every field. The phone and pin come from the stored
     * user and serve as the credentials for both requests.
     */
    private void saveAccount() {
        KeyboardUtil.hideKeyboard(getActivity());
        final String phone = getUserManager().getUser().getPhone();
        final String pin = getUserManager().getUser().getPin();
        final String name = nameInput.getText();
        final String surname = surnameInput.getText();
        final String email = emailInput.getText();
        final String currentPassword = currentPasswordInput.getText();
        final String newPassword = newPasswordInput.getText();
        final String repeatNewPassword = repeatNewPasswordInput.getText();
        final String address = addressInput.getText();

        // When validation fails, no request is sent; `validateInput` has already shown the
        // matching error.
        if (validateInput(name, email, currentPassword, newPassword, repeatNewPassword, address) == false) {
            return;
        }

        AccountUpdateRequest accountUpdateRequest = new AccountUpdateRequest();
        accountUpdateRequest.setFirstname(name);
        accountUpdateRequest.setLastname(surname);
        accountUpdateRequest.setEmail(email);
        // A blank new-password field adds no password to the request. The surname and address are
        // sent as typed, with no checks.
        if (TextUtils.isEmpty(newPassword) == false) {
            accountUpdateRequest.setPassword(newPassword);
        }
        accountUpdateRequest.setAddress(address);

        // Update the account, then reload it from the server.
        apiClient.updateAccount(phone, pin, accountUpdateRequest)
                .M(emptyResponse -> fetchAccount(phone, pin, emptyResponse))
                .L(d.a.m.a_2.b())
                .C(d.a.f.c.a_2.a()).c(new d_2<Account>() {
            // Stores the handle in `disposables` and shows progress before the request runs.
            @Override
            public void b(b_2 disposable) {
                disposables.c(disposable);
                showProgress();
            }

            // Hides progress, leaves the screen, refreshes `updateHelper`, and then shows
            // `ACCOUNT_UPDATED`.
            @Override
            public void e(Account account) {
                hideProgress();
                goBack();
                updateHelper.refresh();
                ((MainActivity) getActivity()).showMessage(R.string.ACCOUNT_UPDATED);
            }

            // A RetrofitError of kind `NETWORK` shows the network error and stops. Every other
            // throwable, including HTTP errors, goes to `MainActivity.handleError`.
            @Override
            public void d(Throwable t) {
                hideProgress();
                t.printStackTrace();

                if (t instanceof RetrofitError) {
                    if (((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK) {
                        showNetworkError();
                        return;
                    }
                }

                ((MainActivity) getActivity()).handleError(t);
            }

            @Override
            public void a() {

            }
        });

    }

    /**
     * The password checks run only when at least one of the three password fields is filled; the
     * email is always checked. For example, current "old" with both new fields empty gives
     * `NEW_PASSWORD_EMPTY`. Current empty with new "a1" and repeat "a1" passes the password
     * checks. Current equal to `uiPassword`, new "a1" and repeat "a2" gives the mismatch error.
     * `name` and `address` are accepted but not checked.
     */
    private boolean validateInput(String name,
                                  String email,
                                  String currentPassword,
                                  String newPassword,
                                  String repeatNewPassword,
                                  String address) {

        if (TextUtils.isEmpty(currentPassword) == false || TextUtils.isEmpty(newPassword) == false
                || TextUtils.isEmpty(repeatNewPassword) == false) {
            // Once any password field is filled, both new-password fields are required.
            if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(repeatNewPassword)) {
                showNewPasswordEmptyError();
                return false;
            }

            // The current password is checked when given, as in AccountSettingsFragment.
            if (TextUtils.isEmpty(currentPassword) == false && currentPassword.equals(uiPassword) == false) {
                showCurrentPasswordError();
                return false;
            }

            // `newPassword` is non-null here, because the empty check above has already returned
            // for null or empty values.
            if (newPassword.equals(repeatNewPassword) == false) {
                showPasswordMismatchError();
                return false;
            }
        }

        // This runs even when only the password changed, so a saved email that is invalid blocks
        // every save.
        if (isValidEmail(email) == false) {
            showInvalidEmailError();
            return false;
        }

        return true;
    }

    /**
     * Each error helper shows one string resource through `MainActivity.showError`, which requires
     * the host to be MainActivity.
     */
    private void showCurrentPasswordError() {
        ((MainActivity) getActivity()).showError(R.string.ERROR_CURRENT_PASSWORD_INCORRECT);
    }

    private void showNewPasswordEmptyError() {
        ((MainActivity) getActivity()).showError(R.string.ERROR_NEW_PASSWORD_EMPTY);
    }

    private void showPasswordMismatchError() {
        ((MainActivity) getActivity()).showError(R.string.ERROR_NEW_PASSWORDS_DO_NOT_MATCH);
    }

    private void showInvalidEmailError() {
        ((MainActivity) getActivity()).showError(R.string.EMAIL_NOT_VALID);
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Sends a request that carries only the language. On success it stores the language through
     * the host's LocaleManager and recreates the activity. Failures are handled the same way as in
     * `saveAccount`. The host must implement LanguageHost as well as MainActivity.
     */
    private void changeLanguage(String language) {
        String phone = getUserManager().getUser().getPhone();
        String pin = getUserManager().getUser().getPin();

        AccountUpdateRequest accountUpdateRequest = new AccountUpdateRequest();
        accountUpdateRequest.setLanguage(language);

        // Unlike `saveAccount`, no account fetch follows the update.
        apiClient.updateAccount(phone, pin, accountUpdateRequest).L(d.a.m.a_2.b()).C(d.a.f.c.a_2.a())
                .c(new d_2<EmptyResponse>() {
                    @Override
                    public void b(b_2 disposable) {
                        disposables.c(disposable);
                        showProgress();
                    }

                    @Override
                    public void e(EmptyResponse emptyResponse) {
                        // The language is stored before `recreate()` is called, and
                        // `getActivity()` is cast to LanguageHost for this step.
                        hideProgress();
                        ((LanguageHost) getActivity()).getLocaleManager().setLanguage(getActivity(), language);
                        getActivity().recreate();
                    }

                    @Override
                    public void d(Throwable t) {
                        hideProgress();
                        t.printStackTrace();
                        t.printStackTrace();

                        if (t instanceof RetrofitError) {
                            if (((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK) {
                                showNetworkError();
                                return;
                            }
                        }

                        ((MainActivity) getActivity()).handleError(t);
                    }

                    @Override
                    public void a() {

                    }
                });

    }

}
