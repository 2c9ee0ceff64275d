/*
 * Shows and edits the signed-in user's account: profile fields, password change, interface
 * language and phone verification state. onCreate builds the repository, onCreateView binds and
 * configures the views, and onViewCreated calls loadAccount. loadAccount fills the form, stores
 * the account's UI password and shows either the verify button or the verified badge. Saving hides
 * the keyboard, reads and validates the inputs, sends an update and refetches the account, then
 * reports success and goes back. Every request shows a loading indicator and keeps its Disposable
 * in the inherited disposables. Failures send an IOException to the offline screen and any other
 * error to MainActivity.showLoadError.
 */
package app.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.AccountUpdateRequest;
import com.welvalia.welvalia.model.EmptyResponse;
import com.welvalia.welvalia.model.User;
import com.welvalia.welvalia.ui.BaseActivity;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.TermsActivity;
import com.welvalia.welvalia.ui.UserPhoneNumberActivity;
import com.welvalia.welvalia.ui.view.AppInput;

import app.repository.WelvaliaRepository;
import app.repository.TokenStorage;

import app.util.DeveloperMode;
import app.util.KeyboardUtils;

import io.reactivex.Observer;
import io.reactivex.ObservableSource;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import app.ui.main.PushingFragment;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

import app.values.BooleanHolder;
import app.values.EventBus;

public class AccountSettingsFragment extends PushingFragment {
    @Nullable
    View latvianButton;
    @Nullable
    AppInput newPasswordInput;
    @Nullable
    View englishButton;
    @Nullable
    TextView submitText;
    View closeButton;
    @Nullable
    View phoneVerifiedView;
    AppInput addressInput;
    @Nullable
    TextView termsText;
    @Nullable
    View ukrainianButton;
    @Nullable
    View russianButton;
    @Nullable
    TextView termsLink;
    @Nullable
    View polishButton;
    @Nullable
    AppInput confirmPasswordInput;
    @Nullable
    View phoneResetButton;
    View backButton;
    @Nullable
    View lithuanianButton;
    @Nullable
    View verifyPhoneButton;
    @Nullable
    View avatarView;
    @Nullable
    AppInput emailInput;
    AppInput cityInput;
    AppInput lastNameInput;
    @Nullable
    View germanButton;
    View saveButton;
    @Nullable
    TextView supportEmailText;
    AppInput countryInput;
    AppInput zipcodeInput;
    @Nullable
    AppInput passwordInput;
    @Nullable
    View romanianButton;
    @Nullable
    AppInput phoneInput;
    @Nullable
    View estonianButton;
    AppInput firstNameInput;
    /**
     * Created in onCreate and used for every fetch and update here, so onCreate must run before
     * onViewCreated triggers loadAccount.
     */
    private WelvaliaRepository accountRepository;
    /**
     * Token storage created in onCreate and passed to the repository's constructor.
     */
    private TokenStorage userSession;
    /**
     * Holds the UI password from the last loaded account and stays null until a load succeeds.
     * While it is null, any current password the user types is rejected as wrong.
     */
    private String uiPassword;

    protected int getLayoutId() {
        return LayoutRes.fragment_account_settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View inflaterView = inflater.inflate(getLayoutId(), container, false);

        closeButton = inflaterView.findViewById(IdRes.close_button);

        submitText = inflaterView.findViewById(IdRes.submit_text);

        phoneInput = inflaterView.findViewById(IdRes.phone_input);

        firstNameInput = inflaterView.findViewById(IdRes.first_name_input);

        lastNameInput = inflaterView.findViewById(IdRes.last_name_input);
        emailInput = inflaterView.findViewById(IdRes.email_input);
        passwordInput = inflaterView.findViewById(IdRes.password_input);
        newPasswordInput = inflaterView.findViewById(IdRes.new_password_input);
        confirmPasswordInput = inflaterView.findViewById(IdRes.confirm_password_input);
        addressInput = inflaterView.findViewById(IdRes.address_input);
        countryInput = inflaterView.findViewById(IdRes.country_input);
        cityInput = inflaterView.findViewById(IdRes.city_input);
        zipcodeInput = inflaterView.findViewById(IdRes.zipcode_input);

        englishButton = inflaterView.findViewById(IdRes.english_button);
        polishButton = inflaterView.findViewById(IdRes.polish_button);
        lithuanianButton = inflaterView.findViewById(IdRes.lithuanian_button);
        ukrainianButton = inflaterView.findViewById(IdRes.ukrainian_button);
        romanianButton = inflaterView.findViewById(IdRes.romanian_button);
        germanButton = inflaterView.findViewById(IdRes.german_button);
        estonianButton = inflaterView.findViewById(IdRes.estonian_button);
        russianButton = inflaterView.findViewById(IdRes.russian_button);
        latvianButton = inflaterView.findViewById(IdRes.latvian_button);

        saveButton = inflaterView.findViewById(IdRes.save_button);
        termsText = inflaterView.findViewById(IdRes.terms_text);
        supportEmailText = inflaterView.findViewById(IdRes.support_email_text);
        backButton = inflaterView.findViewById(IdRes.back_button);
        phoneResetButton = inflaterView.findViewById(IdRes.phone_reset_button);
        avatarView = inflaterView.findViewById(IdRes.avatar_view);
        phoneVerifiedView = inflaterView.findViewById(IdRes.phone_verified_view);
        verifyPhoneButton = inflaterView.findViewById(IdRes.verify_phone_button);
        termsLink = inflaterView.findViewById(IdRes.terms_link);
        if (termsLink != null) {
            // Wraps the resource text in <u> before Html.fromHtml parses it, so the terms link
            // shows underlined.
            termsLink.setText(Html.fromHtml("<u>" + getString(ResourceIds.terms_and_conditions) + "</u>"));
            termsLink.setOnClickListener(this::onTermsClick);
        }

        // The phone number is shown read-only. Changing it goes through the phone reset button or
        // the verification activity.
        if (phoneInput != null) {
            phoneInput.setTitle(ResourceIds.phone_number);
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneInput.setEnabled(false);
        }

        if (firstNameInput != null) {
            firstNameInput.setTitle(ResourceIds.first_name);
            firstNameInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS
                    | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        }

        if (lastNameInput != null) {
            lastNameInput.setTitle(ResourceIds.last_name);
            lastNameInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS
                    | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        }

        if (emailInput != null) {
            emailInput.setTitle(ResourceIds.email);
            emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        if (passwordInput != null) {
            passwordInput.setTitle(ResourceIds.current_password);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // maskInput is applied to all three password fields so that what the user types is
            // hidden.
            passwordInput.maskInput();
        }

        if (newPasswordInput != null) {
            newPasswordInput.setTitle(ResourceIds.new_password);
            newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordInput.maskInput();
        }

        if (confirmPasswordInput != null) {
            // The confirmation field reuses the new_password title.
            confirmPasswordInput.setTitle(ResourceIds.new_password);
            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmPasswordInput.maskInput();
        }

        // These four address inputs have no null checks, so the layout must provide them.
        addressInput.setTitle(ResourceIds.address);
        addressInput.setInputType(InputType.TYPE_CLASS_TEXT);

        countryInput.setTitle(ResourceIds.country);
        // Country is display-only, and saveAccount never reads it, so it is never sent back.
        countryInput.setEnabled(false);

        cityInput.setTitle(ResourceIds.city);
        zipcodeInput.setTitle(ResourceIds.zip_code);

        // Each language button that exists calls updateLanguage with its own fixed code.
        if (englishButton != null) {
            englishButton.setOnClickListener(this::onEnglishClick);
        }

        if (polishButton != null) {
            polishButton.setOnClickListener(this::onPolishClick);
        }

        if (lithuanianButton != null) {
            lithuanianButton.setOnClickListener(this::onLithuanianClick);
        }

        if (ukrainianButton != null) {
            ukrainianButton.setOnClickListener(this::onUkrainianClick);
        }

        if (romanianButton != null) {
            romanianButton.setOnClickListener(this::onRomanianClick);
        }

        if (germanButton != null) {
            germanButton.setOnClickListener(this::onGermanClick);
        }

        if (estonianButton != null) {
            estonianButton.setOnClickListener(this::onEstonianClick);
        }

        if (latvianButton != null) {
            latvianButton.setOnClickListener(this::onLatvianClick);
        }

        if (russianButton != null) {
            russianButton.setOnClickListener(this::onRussianClick);
        }

        if (termsText != null) {
            Spanned spanned = Html.fromHtml(getString(ResourceIds.terms_html));
            termsText.setText(spanned);
        }

        // The verify button and the verified badge both start hidden. loadAccount then makes
        // exactly one of them visible from isPhoneReal.
        if (verifyPhoneButton != null) {
            verifyPhoneButton.setVisibility(View.GONE);
            verifyPhoneButton.setOnClickListener(this::onVerifyPhoneClick);
        }

        if (phoneVerifiedView != null) {
            phoneVerifiedView.setVisibility(View.GONE);
        }

        if (supportEmailText != null) {
            supportEmailText.setText(getString(ResourceIds.support_email));

            // Builds an ACTION_SEND intent with the message/rfc822 type. EXTRA_EMAIL expects an
            // array of recipients, which is why the single support address is wrapped in one.
            supportEmailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String recipient = getString(ResourceIds.support_email);
                    String[] CC = {recipient};
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, CC);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(ResourceIds.support_email_subject));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, getActivity().getString(ResourceIds.support_email_body));

                    try {
                        // The chooser lets the user pick a mail app. If no app can handle the
                        // intent, ActivityNotFoundException is caught and a toast is shown.
                        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // The save button, submitText and onActionButtonClick all end in the same saveAccount
        // call.
        saveButton.setOnClickListener(this::onSaveClick);

        // Back and close both pop the fragment back stack, leaving without saving anything.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        if (submitText != null) {
            submitText.setText(ResourceIds.save);
            submitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveAccount();
                }
            });
        }

        if (phoneResetButton != null) {
            phoneResetButton.setOnClickListener(this::onPhoneResetClick);
        }

        if (avatarView != null) {
            DeveloperMode.getInstance(requireContext()).attachTo(avatarView);
        }

        return inflaterView;
    }

    /**
     * Phone reset does not change the form itself; it only publishes the phone change event.
     */
    private void onPhoneResetClick(View view) {
        postPhoneChangeEvent();
    }

    /**
     * Each language handler sends its fixed code to updateLanguage unchanged.
     */
    private void onPolishClick(View view) {
        updateLanguage("pl");
    }

    private void onLithuanianClick(View view) {
        updateLanguage("lt");
    }

    private void onUkrainianClick(View view) {
        updateLanguage("ua");
    }

    private void onRomanianClick(View view) {
        updateLanguage("ro");
    }

    private void onGermanClick(View view) {
        updateLanguage("de");
    }

    private void onEstonianClick(View view) {
        updateLanguage("ee");
    }

    private void onLatvianClick(View view) {
        updateLanguage("lv");
    }

    private void onRussianClick(View view) {
        updateLanguage("ru");
    }

    /**
     * Serves as the flatMap step in saveAccount. It ignores the empty update response and returns
     * a fresh account fetch, so the chain emits only after both requests succeed. The throws
     * clause lets it fit RxJava's Function, whose apply may throw.
     */
    private ObservableSource<Account> fetchAccount(EmptyResponse r) throws Exception {
        return accountRepository.fetchCurrentAccount();
    }

    private void loadAccount() {
        // The indicator is shown before subscribing. Both onNext and onError dismiss it.
        showLoading();
        // The network work runs on the io scheduler. Results come back on the main thread because
        // the callbacks write to views.
        accountRepository.fetchCurrentAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Account>() {
                    @Override
                    public void onNext(Account account) {
                        // The phone number comes from the locally stored user settings, not from
                        // the fetched account.
                        User user = getSettings().getUser();

                        if (phoneInput != null) {
                            phoneInput.setInput(user.getPhone());
                        }

                        firstNameInput.setInput(account.getFirstName());
                        lastNameInput.setInput(account.getLastName());

                        if (emailInput != null) {
                            emailInput.setInput(account.getEmail());
                        }


                        addressInput.setInput(account.getAddress());
                        countryInput.setInput(account.getCountry());
                        cityInput.setInput(account.getCity());
                        zipcodeInput.setInput(account.getZipcode());
                        // Goes through the static helper to store the password, and validateInput
                        // later compares against that stored value.
                        setUiPassword(AccountSettingsFragment.this, account.getUiPass());

                        // A real phone shows the verified badge and hides the verify button, and
                        // any other phone does the reverse.
                        if (account.isPhoneReal()) {
                            if (verifyPhoneButton != null) {
                                verifyPhoneButton.setVisibility(View.GONE);
                            }

                            if (phoneVerifiedView != null) {
                                phoneVerifiedView.setVisibility(View.VISIBLE);
                            }
                        } else {

                            if (verifyPhoneButton != null) {
                                verifyPhoneButton.setVisibility(View.VISIBLE);
                            }

                            if (phoneVerifiedView != null) {
                                phoneVerifiedView.setVisibility(View.GONE);
                            }
                        }

                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgress();
                        // The cast to MainActivity means the host activity has to be a
                        // MainActivity; with any other host, this branch throws
                        // ClassCastException.
                        if (e instanceof IOException) {
                            showOfflineFragment();
                        } else {
                            ((MainActivity) getActivity()).showLoadError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Keeps the subscription in the inherited disposables collection along
                        // with every other request made here.
                        disposables.add(disposable);
                    }
                });
    }

    private void postPhoneChangeEvent() {
        // Publishes a BooleanHolder holding false on the shared event bus. What false means is
        // decided by the subscriber.
        EventBus.getInstance().publish(new BooleanHolder(false));
    }

    /**
     * These four helpers show a string resource through MainActivity.showErrorRes, so they too
     * require a MainActivity host.
     */
    private void showWrongOldPassword() {
        ((MainActivity) getActivity()).showErrorRes(ResourceIds.wrong_old_password);
    }

    private void showMissingPasswordError() {
        ((MainActivity) getActivity()).showErrorRes(ResourceIds.missing_password);
    }

    private void showPasswordMismatch() {
        ((MainActivity) getActivity()).showErrorRes(ResourceIds.password_mismatch);
    }

    private void showInvalidEmail() {
        ((MainActivity) getActivity()).showErrorRes(ResourceIds.invalid_email);
    }

    // Lets the anonymous account callback store the password that the old password input is checked against.
    static void setUiPassword(AccountSettingsFragment ctx, String uiPass) {
        // Called from inside the anonymous Observer with the outer instance passed in explicitly.
        ctx.uiPassword = uiPass;
    }

    private void updateLanguage(final String lang) {
        AccountUpdateRequest request = new AccountUpdateRequest();
        // The request carries only the language. Every other field is left unset.
        request.setLanguage(lang);
        accountRepository.updateAccount(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmptyResponse>() {
                    @Override
                    public void onNext(EmptyResponse emptyResponse) {
                        // The language is saved in the local settings and then the activity is
                        // recreated so it reloads in the new language. Recreating destroys this
                        // fragment, so nothing should follow.
                        dismissProgress();

                        ((BaseActivity) getActivity()).getSettings().setLanguage(getActivity(), lang);

                        getActivity().recreate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        e.printStackTrace();
                        e.printStackTrace();
                        if (e instanceof IOException) {
                            showOfflineFragment();
                        } else {
                            ((MainActivity) getActivity()).showLoadError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // Unlike loadAccount, the indicator is shown only once the subscription
                        // exists.
                        showLoading();
                    }
                });
    }

    /**
     * Only the password fields and the email are checked. firstname and address are passed in but
     * never tested, and the last name, city and zip code are not checked at all. Example: current
     * empty, new "abc", confirm "abd" gets through the missing-field check, skips the old-password
     * check and fails with a mismatch. With all three password fields empty, the whole password
     * block is skipped and only the email is checked.
     */
    private boolean validateInput(String firstname, String emailInputText,
                                  String password, String newPassword, String newPasswordConfirm,
                                  String address) {
        // Typing in any one of the three password fields triggers the password checks.
        if (!TextUtils.isEmpty(password) || !TextUtils.isEmpty(newPassword) || !TextUtils.isEmpty(newPasswordConfirm)) {
            // A new password and its confirmation are both required whenever any password field is
            // filled. Example: only the current password typed gives the missing-password error.
            if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPasswordConfirm)) {
                showMissingPasswordError();
                return false;
            }

            // The current password is checked when given: an account made in the app has a
            // generated one that the user has never seen.
            if (!TextUtils.isEmpty(password) && !password.equals(uiPassword)) {
                showWrongOldPassword();

                return false;
            }

            // newPassword cannot be null here because the empty check above already returned.
            if (!newPassword.equals(newPasswordConfirm)) {
                showPasswordMismatch();

                return false;
            }
        }

        // If the layout has no email input, the email is null, this check fails, and the form can
        // never be saved.
        if (!isValidEmail(emailInputText)) {
            showInvalidEmail();

            return false;
        }

        return true;
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void onTermsClick(View view) {
        startActivity(new Intent(getActivity(), TermsActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the session and repository here, so they exist before onViewCreated calls
        // loadAccount.
        userSession = new TokenStorage(getActivity());
        accountRepository = new WelvaliaRepository(getApi(), getDatabaseService(), getActivity(), userSession);
    }

    public void onActionButtonClick() {
        saveAccount();
    }

    private void onEnglishClick(View view) {
        updateLanguage("en");
    }

    private void onVerifyPhoneClick(View view) {
        // The request code 1234 is the one onActivityResult looks for to reload the account.
        startActivityForResult(new Intent(getContext(), UserPhoneNumberActivity.class), 1234);
    }

    private void onSaveClick(View view) {
        saveAccount();
    }

    protected void saveAccount() {
        // Closes the keyboard before any validation error or success message appears.
        KeyboardUtils.hideKeyboard(getActivity());

        String firstnameInputText = firstNameInput.getText();
        String lastnameInputText = lastNameInput.getText();
        // A missing optional input is read as null, not as an empty string.
        String emailInputText = emailInput != null ? emailInput.getText() : null;
        String passwordInputText = passwordInput != null ? passwordInput.getText() : null;
        String newPasswordInputText = newPasswordInput != null ? newPasswordInput.getText() : null;
        String confirmPasswordInputText = confirmPasswordInput != null ? confirmPasswordInput.getText() : null;
        String addressInputText = addressInput.getText();
        String cityInputText = cityInput.getText();
        String zipcodeInputText = zipcodeInput.getText();

        // When validation fails, the check has already shown its own message and no request is
        // sent.
        if (validateInput(firstnameInputText, emailInputText, passwordInputText, newPasswordInputText, confirmPasswordInputText, addressInputText)) {
            AccountUpdateRequest accountSettings = new AccountUpdateRequest();
            accountSettings.setFirstname(firstnameInputText);
            accountSettings.setLastname(lastnameInputText);
            accountSettings.setEmail(emailInputText);
            accountSettings.setCity(cityInputText);
            accountSettings.setZipCode(zipcodeInputText);
            // A password is set on the request only when a new one was typed. Otherwise the field
            // is left unset.
            if (!TextUtils.isEmpty(newPasswordInputText)) {
                accountSettings.setPassword(newPasswordInputText);
            }
            accountSettings.setAddress(addressInputText);

            // Save, then reload the account before reporting success.
            accountRepository.updateAccount(accountSettings)
                    .flatMap(r -> fetchAccount(r))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Account>() {
                        @Override
                        public void onNext(Account account) {
                            dismissProgress();

                            ((MainActivity) getActivity()).showInfoRes(ResourceIds.account_saved);

                            // Leaves the screen only after the success message has been shown.
                            goBack();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgress();

                            e.printStackTrace();

                            if (e instanceof IOException) {
                                showOfflineFragment();
                            } else {
                                ((MainActivity) getActivity()).showLoadError(e);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            disposables.add(disposable);
                            showLoading();
                        }
                    });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs every time the view is created, including when the user returns to this screen from
        // the back stack, so the form always shows freshly fetched data.
        loadAccount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result for request 1234, success or cancel, reloads the account so the verification
        // views match the server. Other request codes are ignored.
        switch (requestCode) {
            case 1234:
                loadAccount();
        }
    }
}
