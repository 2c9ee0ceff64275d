/*
 * Collects name, email and password as the last registration step, checks them locally, then runs
 * one chain that checks the email, registers with the phone and pin from the previous step, logs
 * in with that phone and pin and saves the returned account. The next button and onPrimaryAction
 * both go through submitForm, which calls register only when every local check passes. The
 * arguments must come from newInstance, because onCreate reads phone, pin and country from them
 * before the view exists. On success the phone and pin are stored as the logged-in user and the
 * host RegistrationActivity is told that registration finished.
 */
package com.welvalia.welvalia.ui.fragments.register;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.api.AccountApi;
import com.welvalia.welvalia.api.ApiConfig;
import com.welvalia.welvalia.api.PinApi;
import com.welvalia.welvalia.api.RegistrationRepository;
import com.welvalia.welvalia.utils.AnalyticsEvent;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.EmptyResponse;
import com.welvalia.welvalia.model.ErrorModel;
import com.welvalia.welvalia.model.User;
import com.welvalia.welvalia.model.ValidateEmailResponse;
import com.welvalia.welvalia.network.ErrorParser;
import com.welvalia.welvalia.ui.RegistrationActivity;
import com.welvalia.welvalia.ui.fragments.BaseFragment;
import com.welvalia.welvalia.ui.view.BackText;
import com.welvalia.welvalia.ui.view.StepView;

import d.a.b_2;
import d.a.c_2;
import d.a.d_2;

import retrofit.RetrofitError;

public class RegisterEmailFragment extends BaseFragment {

    @BindView(R.id.name_input)
    EditText nameInput;
    @BindView(R.id.email_input)
    EditText emailInput;
    @BindView(R.id.password_input)
    EditText passwordInput;
    @BindView(R.id.error)
    TextView error;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.next)
    View nextButton;
    @BindView(R.id.step_view)
    StepView stepView;
    @BindView(R.id.back)
    BackText backText;

    /**
     * Built in onCreate from getApi(); only validateAndRegister uses it, to post the registration.
     */
    private RegistrationRepository registrationApi;
    private AccountApi accountApi;
    /**
     * Comes from the arguments; it is sent with the registration, used again for the login call
     * and stored as the user's credential on success.
     */
    String phone;
    String pin;
    private PinApi pinApi;
    /**
     * Country from the arguments; it may be null, and then trackSignUp logs the join event without
     * a group_id.
     */
    Country country;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_email, container, false);
        ButterKnife.bind(this, view);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());

        nextButton.setOnClickListener(this::onNextClicked);
        backText.setOnClickListener(this::onBackClicked);

        // Marks this screen as step 3 of 3; the verification screen shows step 2 of 3 during
        // registration.
        stepView.setStep(3, 3);
        return view;
    }

    private void onNextClicked(View view) {
        submitForm();
    }

    private void onBackClicked(View view) {
        navigateBack();
    }


    @Override
    public void onPrimaryAction() {
        super.onPrimaryAction();
        // Runs the same validation and submission as the next button.
        submitForm();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiConfig apiConfig = new ApiConfig(getContext());

        // The pin API is built on getEmailApi(), while the registration and account calls share
        // getApi().
        pinApi = new PinApi(getEmailApi());
        registrationApi = new RegistrationRepository(getApi());
        accountApi = new AccountApi(getApi(), getActivity(), apiConfig);

        // The arguments are set only by newInstance; a fragment created any other way has no
        // arguments, and these reads throw.
        phone = getArguments().getString("phone");
        pin = getArguments().getString("pin");
        country = (Country) getArguments().getSerializable("country");

    }

    public static RegisterEmailFragment newInstance(String phone, String pin, Country country) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("pin", pin);
        bundle.putSerializable("country", country);

        RegisterEmailFragment fragment = new RegisterEmailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Empty or null input is rejected before the pattern runs; the whole string must match
     * Patterns.EMAIL_ADDRESS, and since the email is not trimmed, a trailing space makes it fail.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void submitForm() {
        // Name and email are lowercased before the checks; register later re-capitalises the name
        // with toTitleCase, so "JANE DOE" becomes "Jane Doe".
        String name = nameInput.getText().toString().toLowerCase();
        String email = emailInput.getText().toString().toLowerCase();
        // The password is trimmed, so outer spaces are dropped before the checks and only inner
        // spaces reach the space check.
        String password = passwordInput.getText().toString().trim();

        // The checks run in order and stop at the first failure, so only one message shows at a
        // time; the name must contain at least one non-space character.
        if (TextUtils.isEmpty(name.trim())) {
            showError(getString(R.string.NAME_NOT_VALID));
            return;
        } else if (!isValidEmail(email)) {
            showError(getString(R.string.EMAIL_NOT_VALID));
            return;
        } else if (TextUtils.isEmpty(password)) {
            showError(getString(R.string.ERROR_NEW_PASSWORD_EMPTY));
            return;
        } else if (password.length() < 4) {
            showError(getString(R.string.ERROR_PASSWORD_TOO_SHORT));
            return;
        } else if (password.contains(" ")) {
            showError(getString(R.string.ERROR_PASSWORD_WITH_SPACE));
            return;
        }

        // The name is trimmed here as well, because the check above only used the trimmed copy.
        register(name.trim(), email, password);
    }

    private void register(String fullname, String email, String password) {
        String correctCapitalName = toTitleCase(fullname);

        // The chain's types line up step by step: validateAndRegister yields the registration
        // EmptyResponse, signUp turns it into an Account through a login with phone and pin, and
        // login turns that Account into the EmptyResponse from saveAccount, which the observer
        // receives.
        pinApi.validateEmail(email)
                // a failed validation call counts as a valid address
                .F(emailResp -> new ValidateEmailResponse(true, true))
                .s(validateEmailResponse -> validateAndRegister(correctCapitalName, email, password, validateEmailResponse))    // perform action only if email validated
                .M(this::signUp)
                .M(this::login)
                .L(d.a.m.a_2.b())
                .C(d.a.f.c.a_2.a())
                .c(new d_2<EmptyResponse>() {
                    // Shows progress and passes the disposable to disposables.c on the fragment.
                    @Override
                    public void b(d.a.g.b_2 disposable) {
                        showProgress();
                        RegisterEmailFragment.this.disposables.c(disposable);
                    }

                    @Override
                    public void e(EmptyResponse accountEmptyResponse) {
                        hideProgress();
                        // Analytics are logged before the preferences change and before the
                        // activity is notified.
                        trackSignUp();
                        // The stored user is the phone plus the pin, not the email or password
                        // entered here.
                        User user = new User(phone, pin);
                        getPreferences().setUser(user);
                        // The logged-in flag is set before onRegistrationFinished is called; that
                        // call casts the host to RegistrationActivity, so the host must be one.
                        getPreferences().setLoggedIn(true);
                        ((RegistrationActivity) getActivity()).onRegistrationFinished();
                    }

                    @Override
                    public void d(Throwable e) {
                        e.printStackTrace();
                        hideProgress();
                        // validateAndRegister passes an IllegalArgumentException to b_2.q when the
                        // address fails a check, so this exception maps to the invalid-email
                        // message.
                        if (e instanceof IllegalArgumentException) {
                            showError(getString(R.string.EMAIL_NOT_VALID));
                        } else if (e instanceof RetrofitError) {
                            RetrofitError error = (RetrofitError) e;
                            // Network failures get the shared network message; other Retrofit
                            // errors show the server's parsed text when there is one, and the
                            // generic registration error otherwise.
                            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                showNetworkError();
                            } else {
                                ErrorModel model = ErrorParser.parse(error);
                                if (model != null && model.getErrorMessage() != null) {
                                    showError(model.getErrorMessage().getErrorText(getContext()));
                                } else {
                                    showError(getString(R.string.REGISTRATION_ERROR));
                                }
                            }
                        } else {
                            // Any other exception type also falls back to the generic registration
                            // error.
                            showError(getString(R.string.REGISTRATION_ERROR));
                        }
                    }

                    @Override
                    public void a() {
                    }
                });
    }

    /**
     * Registers only when the response marks both the mailbox and the syntax as valid; the
     * language from preferences is sent with the request.
     */
    private c_2<EmptyResponse> validateAndRegister(String name, String email, String password, ValidateEmailResponse response) throws Exception {
        if (response.isValidMailbox() && response.isValidSyntax()) {
            return registrationApi.register(phone, name, email, pin, password, getPreferences().getLanguage());
        } else {
            return b_2.q(new IllegalArgumentException());
        }
    }

    /**
     * Ignores the registration response and logs in with the phone and pin taken from the
     * arguments.
     */
    private c_2<Account> signUp(EmptyResponse emptyResponse) throws Exception {
        return accountApi.login(phone, pin);
    }

    /**
     * Saves the Account returned by the login call through accountApi.saveAccount.
     */
    private c_2<EmptyResponse> login(Account account) throws Exception {
        return accountApi.saveAccount(account);
    }

    private void showError(String errorMessage) {
        // Scrolls down by the scroll view's own height before showing the message.
        scrollView.smoothScrollTo(0, scrollView.getHeight());
        error.setVisibility(View.VISIBLE);
        error.setText(errorMessage);
    }

    /**
     * JOIN_GROUP carries the country ISO code as group_id when a country was passed; SIGN_UP is
     * logged afterwards with no parameters.
     */
    private void trackSignUp() {
        Bundle params = new Bundle();
        if (country != null) {
            params.putString("group_id", country.getCountryISO());
        }
        getAnalytics().logEventWithParams(AnalyticsEvent.JOIN_GROUP, params);
        getAnalytics().logEvent(AnalyticsEvent.SIGN_UP);
    }

    /**
     * Lowercases the input, splits it on single spaces, upper-cases the first letter of each word
     * and rejoins the words with single spaces, so "jane doe" gives "Jane Doe". An empty word,
     * such as one produced by two spaces in a row or by empty input, returns originalStr as given,
     * so "jane  doe" stays "jane  doe" and "" stays "".
     */
    public static String toTitleCase(@NonNull String originalStr) {
        String[] words = originalStr.toLowerCase().split(" ");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < words.length; ++i) {
            String word = words[i];
            if (i > 0 && word.length() > 0) {
                builder.append(" ");
            }
            // len is -1 only for an empty word, and that case ends the method early.
            final int len = word.length() - 1;
            if (len < 0) {
                return originalStr;
            }
            builder.append(word.substring(0, 1).toUpperCase() + word.substring(1));
        }
        return builder.toString();
    }
}
