/*
 * Collects a name and an email, checks them locally, then runs registration as one chain: remote
 * email validation, account creation with the phone and pin passed in, login, and terms
 * acceptance. onCreate reads the arguments and builds the repositories, and onCreateView binds the
 * input layout. Both the submit button and onRetry enter submitForm. On success the user is stored
 * in settings and the host activity shows its intro; failures become a hint on the input or the
 * offline screen. The host must be a RegistrationActivity, since onCreateView and onNext both cast
 * to it.
 */
package app.onboarding.login;

import android.os.Bundle;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.databinding.ChatInputBinding;
import app.repository.WelvaliaRepository;
import app.repository.EmailValidationRepository;
import app.repository.RegistrationApi;
import app.repository.TokenStorage;
import app.phone.BaseContactFragment;
import app.resources.ResourceIds;
import app.util.AuthAction;
import auth.token.ErrorParser;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.EmptyResponse;
import com.welvalia.welvalia.model.ErrorModel;
import com.welvalia.welvalia.model.User;
import com.welvalia.welvalia.model.ValidateEmailResponse;
import com.welvalia.welvalia.ui.RegistrationActivity;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RegistrationFragment extends BaseContactFragment {

    String phone, pin;
    Country country;
    private EmailValidationRepository userRepository;
    private RegistrationApi authApi;
    private WelvaliaRepository accountRepository;
    private ChatInputBinding binding;

    /**
     * Lower-cases the phrase and upper-cases the first letter of each space-separated word, e.g.
     * "mARY ann" becomes "Mary Ann". An empty word, from a leading or doubled space or from an
     * empty phrase, makes it return the input unchanged and not lower-cased. Trailing spaces
     * create no empty word because split drops them.
     */
    public static String capitalizeWords(@NonNull String phrase) {
        String inputString = phrase.toLowerCase();
        String words[] = inputString.split(" ");
        StringBuilder capitalizeWord = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            if (i > 0 && word.length() > 0) {
                capitalizeWord.append(" ");
            }
            if (word.length() - 1 < 0) {
                return phrase;
            }
            String cap = word.substring(0, 1).toUpperCase() + word.substring(1);
            capitalizeWord.append(cap);
        }
        return capitalizeWord.toString();
    }

    private static boolean isValidEmail(String email) {
        // Rejects null or empty text before applying the platform email pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void onSubmitClicked(View view) {
        submitForm();
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Answers with both mailbox and syntax marked valid, so registerAfterValidation goes on to
     * register.
     */
    private static ValidateEmailResponse onValidationError(Throwable throwable) throws Exception {
        return new ValidateEmailResponse(true, true);
    }

    public static RegistrationFragment newInstance(String num, String code, Country country) {
        Bundle args = new Bundle();
        args.putString("KEY_PHONE", num);
        args.putString("KEY_PIN", code);
        args.putSerializable("KEY_COUNTRY", country);

        RegistrationFragment fragment = new RegistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChatInputBinding.inflate(inflater, container, false);
        binding.setSendEnabledState(((RegistrationActivity) getActivity()).getResendEnabled());
        // phone is already set here because onCreate runs before onCreateView.
        binding.setMessageText(phone);
        binding.replyInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        binding.submitButton.setOnClickListener(this::onSubmitClicked);
        binding.imageView.setOnClickListener(this::onBackClicked);
        return binding.getRoot();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry re-reads the current input and runs the whole chain again, including the local
        // checks and email validation.
        submitForm();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TokenStorage tokenStorage = new TokenStorage(getContext());
        userRepository = new EmailValidationRepository(getValidateApi());
        authApi = new RegistrationApi(getApi());
        accountRepository = new WelvaliaRepository(getApi(), getDatabaseService(), getActivity(), tokenStorage);

        // phone and pin feed registration, login and the stored User; country only supplies the
        // analytics group id.
        phone = getArguments().getString("KEY_PHONE");
        pin = getArguments().getString("KEY_PIN");
        country = (Country) getArguments().getSerializable("KEY_COUNTRY");
    }

    private void submitForm() {
        // Both values are lower-cased here. The name is later trimmed and re-capitalized, and the
        // email stays lower-case for validation and registration.
        String firstName = binding.replyInput.getText().toString().toLowerCase();
        String email = binding.messageInput.getText().toString().toLowerCase();
        // The checks stop at the first failure, so an empty name is reported even when the email
        // is also invalid.
        if (TextUtils.isEmpty(firstName.trim())) {
            showInputError(getString(ResourceIds.emptyNameError));
        } else if (!isValidEmail(email)) {
            showInputError(getString(ResourceIds.invalidEmailError));
        } else {
            validateAndRegister(firstName.trim(), email);
        }
    }

    private void validateAndRegister(String firstName, String email) {
        String capitalizedName = capitalizeWords(firstName);

        // A failed email check is treated as a valid address
        userRepository.validateEmail(email)
                .onErrorReturn(RegistrationFragment::onValidationError)
                .flatMap(r -> registerAfterValidation(capitalizedName, email, r))
                .flatMap(this::loginWithCredentials)
                .flatMap(this::saveAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmptyResponse>() {
                    @Override
                    public void onNext(EmptyResponse value) {
                        // Runs on the main thread after the terms were accepted. Analytics are
                        // logged first, then the phone and pin are stored as a confirmed user
                        // before the intro is shown.
                        dismissProgress();
                        navigateToSignUp();
                        User user = new User(phone, pin);
                        getSettings().setUser(user);
                        getSettings().setUserConfirmed(true);
                        ((RegistrationActivity) getActivity()).showIntro();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgress();
                        // Raised by registerAfterValidation when the mailbox or syntax check
                        // fails, so it is shown as an invalid email.
                        if (e instanceof IllegalArgumentException) {
                            showInputError(getString(ResourceIds.invalidEmailError));
                        } else if (e instanceof HttpException) {
                            // A parsed server error that has a message is shown as its localized
                            // text; an unparseable body or a missing message falls back to the
                            // generic error.
                            ErrorModel error = ErrorParser.parseError((HttpException) e);
                            if (error != null && error.getErrorMessage() != null) {
                                showInputError(error.getErrorText(getContext()));
                            } else {
                                showInputError(getString(ResourceIds.genericError));
                            }
                        } else if (e instanceof IOException) {
                            // Network failures switch to the offline screen instead of showing an
                            // inline hint.
                            showOfflineFragment();
                        } else {
                            showInputError(getString(ResourceIds.genericError));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Loading is shown at subscription, before any request is made, and the
                        // subscription is kept in disposables; onNext and onError both hide the
                        // progress again.
                        showLoading();
                        disposables.add(disposable);
                    }
                });
    }

    private ObservableSource<EmptyResponse> registerAfterValidation(String firstName, String email, ValidateEmailResponse validateEmailResponse) throws Exception {
        // Both flags must be true to register. Otherwise the chain fails with
        // IllegalArgumentException, which onError maps to the invalid-email hint.
        if (validateEmailResponse.isValidMailbox() && validateEmailResponse.isValidSyntax()) {
            // The current language setting is sent along with the registration.
            return authApi.registerUser(phone, firstName, email, pin, getSettings().getLanguage());
        }
        return Observable.error(new IllegalArgumentException());
    }

    private ObservableSource<Account> loginWithCredentials(EmptyResponse r) throws Exception {
        // The registration response is ignored; login uses the phone and pin from the arguments to
        // obtain the Account that agreeTerms needs.
        return accountRepository.login(phone, pin);
    }

    private ObservableSource<EmptyResponse> saveAccount(Account account) throws Exception {
        return accountRepository.agreeTerms(account);
    }

    private void showInputError(String error) {
        // Errors appear as the input's hint text, not as a dialog.
        binding.setHintText(error);
    }

    private void navigateToSignUp() {
        Bundle extras = new Bundle();
        // The group id is left out when no country was passed.
        if (country != null)
            extras.putString("group_id", country.getCountryISO());
        getTracker().logEvent(AuthAction.JOIN_GROUP, extras);
        getTracker().logEvent(AuthAction.SIGN_UP);
    }
}
