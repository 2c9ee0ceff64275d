/*
 * Handles the SMS code step for both registration and login, chosen by the OnboardingType
 * argument. onStart listens on AppEventBus for SmsEvent messages that fill the pin view, and
 * starts a resend countdown; requestCode restarts that countdown after each new code request. When
 * the pin view reports an entered pin, verifyPin checks the code. For LOGIN it then logs in and
 * stores the user; for REGISTRATION it moves on to the email step with the same pin. Server errors
 * either mark the pin as wrong or ask the activity to show step 2 again.
 */
package com.welvalia.welvalia.ui.fragments.register;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.c.a.c.g.f_2;
import c.c.a.c.g.i_2;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.events.AppEventBus;
import com.welvalia.welvalia.events.SmsEvent;
import com.welvalia.welvalia.api.AccountApi;
import com.welvalia.welvalia.api.RegistrationRepository;
import com.welvalia.welvalia.api.ApiConfig;
import com.welvalia.welvalia.utils.AnalyticsEvent;
import com.welvalia.welvalia.utils.KeyboardUtil;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.EmptyResponse;
import com.welvalia.welvalia.model.ErrorModel;
import com.welvalia.welvalia.model.OnboardingType;
import com.welvalia.welvalia.model.RegistrationInitResponse;
import com.welvalia.welvalia.model.User;
import com.welvalia.welvalia.network.ErrorParser;
import com.welvalia.welvalia.ui.RegistrationActivity;
import com.welvalia.welvalia.ui.fragments.BaseFragment;
import com.welvalia.welvalia.ui.view.AppPinView;
import com.welvalia.welvalia.ui.view.BackText;
import com.welvalia.welvalia.ui.view.StepView;

import d.a.c_2;
import d.a.d_2;
import d.a.f.c.a_2;
import d.a.g.b_2;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;

public class VerificationFragment extends BaseFragment {

    public static final String TAG = VerificationFragment.class.getSimpleName();

    @BindView(R.id.verification_text)
    TextView verificationText;
    @BindView(R.id.edit)
    View editButton;
    @BindView(R.id.error_text_view)
    TextView errorView;
    @BindView(R.id.step_view)
    StepView stepView;
    @BindView(R.id.back)
    BackText backText;
    @BindView(R.id.resend_button)
    Button resendButton;
    @BindView(R.id.pin_view)
    AppPinView pinView;

    /**
     * The number being verified; it is shown in the prompt, sent with every request and passed on
     * to the email step.
     */
    String number;
    /**
     * Decides the step numbering, whether a verified code triggers a login, and where success
     * leads.
     */
    OnboardingType type;

    private RegistrationRepository registrationApi;
    /**
     * Handle of the running countdown, kept so startResendCountdown can cancel it before starting
     * another.
     */
    private b_2 resendDisposable;
    Country country;
    /**
     * Event bus subscription; it is not passed to disposables, so onStop is where it gets
     * released.
     */
    private b_2 eventsSubscription;
    private AccountApi accountApi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verification, container, false);
        ButterKnife.bind(this, view);

        // The prompt text and the number are placed on two lines.
        verificationText.setText(String.format("%s\n%s", getString(R.string.VERIFICATION_TEXT), number));

        editButton.setOnClickListener(this::onEditClicked);
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCode();
            }
        });
        pinView.setOnPinEnteredListener(new AppPinView.OnPinEnteredListener() {
            @Override
            public boolean onPinEntered(String pin) {
                // Verification starts as soon as the pin view reports a pin; there is no separate
                // submit button.
                verifyPin(pin);
                return true;
            }

            @Override
            public void onPinChanged(String pin) {
                // Editing the pin clears the error state left by a failed attempt.
                pinView.setError(false);
                errorView.setVisibility(View.INVISIBLE);
            }
        });

        backText.setOnClickListener(this::onBackClicked);

        // type is read in onCreate, which runs before onCreateView, so it is already set here;
        // REGISTRATION is step 2 of 3 and LOGIN is step 2 of 2, and any other type leaves the step
        // view as it is.
        switch (type) {
            case REGISTRATION:
                stepView.setStep(2, 3);
                break;
            case LOGIN:
                stepView.setStep(2, 2);
                break;
        }

        pinView.requestFocus();
        KeyboardUtil.showKeyboard(getActivity());

        return view;
    }

    private void onEditClicked(View view) {
        navigateBack();
    }

    private void onBackClicked(View view) {
        navigateBack();
    }


    @Override
    public void onPrimaryAction() {
        // Does nothing beyond the base class; verification is started by pin entry instead.
        super.onPrimaryAction();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registrationApi = new RegistrationRepository(getApi());
        ApiConfig apiConfig = new ApiConfig(getActivity());
        accountApi = new AccountApi(getApi(), getActivity(), apiConfig);

        // Reads the arguments written by newInstance, so the keys in both places must match.
        type = (OnboardingType) getArguments().getSerializable("type");
        number = getArguments().getString("number");
        country = (Country) getArguments().getSerializable("country");

        i_2 task = c.c.a.c.b.a.d.a_2.a(getActivity()).r();
        task.h((f_2<Void>) aVoid -> Log.d(TAG, "sms success"));
        task.e(e -> e.printStackTrace());

    }

    public static VerificationFragment newInstance(OnboardingType type, String number, Country country) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putString("number", number);
        bundle.putSerializable("country", country);

        VerificationFragment fragment = new VerificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void requestCode() {
        // Asks the server for a new code for the same number; onCodeRequestSent, passed in this
        // chain, restarts the resend countdown.
        registrationApi.initRegistration(number)
                .L(d.a.m.a_2.b())
                .C(a_2.a())
                .o(this::onCodeRequestSent)
                .c(new d_2<RegistrationInitResponse>() {
                    @Override
                    public void b(b_2 disposable) {
                        showProgress();
                        VerificationFragment.this.disposables.c(disposable);
                    }

                    @Override
                    public void e(RegistrationInitResponse verificationResponse) {
                        hideProgress();
                    }

                    @Override
                    public void d(Throwable e) {
                        e.printStackTrace();
                        hideProgress();
                        // Only network failures get their own message; every other failure shows
                        // the generic registration error.
                        if (e instanceof RetrofitError && ((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK) {
                            showNetworkError();
                        } else {
                            showError(getString(R.string.REGISTRATION_ERROR));
                        }
                    }

                    @Override
                    public void a() {
                    }
                });
    }

    private void showError(String errorMessage) {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(errorMessage);
    }

    private void verifyPin(final String pin) {
        // After verifyCode, loginWithPin yields the Account and saveLoggedInUser stores the
        // credentials, which happens only for LOGIN.
        registrationApi.verifyCode(number, pin)
                .M(response -> loginWithPin(pin, response))
                .n(account -> saveLoggedInUser(pin, null))
                .i(500, TimeUnit.MILLISECONDS)
                .L(d.a.m.a_2.b())
                .C(a_2.a())
                .c(new d_2<Account>() {
                    @Override
                    public void b(b_2 disposable) {
                        showProgress();
                        VerificationFragment.this.disposables.c(disposable);
                    }

                    @Override
                    public void e(Account account) {
                        hideProgress();
                        // Both branches clear the pin view before moving on.
                        switch (type) {
                            case REGISTRATION:
                                pinView.setText(null);
                                // Registration carries the verified pin to the email step, where
                                // it is sent with the registration and then used for the login.
                                proceedToRegistration(pin);
                                break;
                            case LOGIN:
                                pinView.setText(null);
                                goToLogin();
                                break;
                        }
                    }

                    @Override
                    public void d(Throwable e) {
                        hideProgress();
                        e.printStackTrace();
                        // Only Retrofit errors update the UI; any other exception just hides
                        // progress.
                        if (e instanceof RetrofitError) {
                            pinView.setError(true);
                            pinView.setText(null);
                            RetrofitError error = (RetrofitError) e;
                            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                showNetworkError();
                            } else {
                                ErrorModel model = ErrorParser.parse((RetrofitError) e);
                                // The server error title "Incorrect access code" means the code
                                // was wrong; any other parsed error, or none, asks the activity to
                                // show step 2 again with the same type and number.
                                if (model != null && model.getErrorMessage().getTitle().equals("Incorrect access code")) {
                                    showError(getString(R.string.WRONG_SMS_CODE));
                                } else {
                                    ((RegistrationActivity) getActivity()).showStep(2, type, number);
                                }
                            }
                        }
                    }

                    @Override
                    public void a() {
                    }

                });
    }

    /**
     * Stores the number and pin as the logged-in user for LOGIN only; for REGISTRATION, the email
     * step stores them after its own success.
     */
    private void saveLoggedInUser(String pin, EmptyResponse response) throws Exception {
        if (type == OnboardingType.LOGIN) {
            User user = new User(number, pin);
            getPreferences().setUser(user);
            getPreferences().setLoggedIn(true);
        }
    }

    /**
     * LOGIN logs in with the number and pin; REGISTRATION makes no login call and passes a new
     * Account to d.a.b_2.A, and the success handler does not use the account in either case.
     */
    private c_2<Account> loginWithPin(String pin, EmptyResponse response) throws Exception {
        if (type == OnboardingType.LOGIN) {
            return accountApi.login(number, pin);
        } else {
            return d.a.b_2.A(new Account());
        }
    }

    private void proceedToRegistration(String pin) {
        ((RegistrationActivity) getActivity()).showRegisterEmail(number, pin, country);
    }

    public void goToLogin() {
        // Login analytics are logged before the activity is told that login finished.
        getAnalytics().logEvent(AnalyticsEvent.LOGIN);
        ((RegistrationActivity) getActivity()).onLoginFinished(type);
    }

    private void onCodeRequestSent(b_2 disposable) throws Exception {
        startResendCountdown();
    }

    private void startResendCountdown() {
        // Disposing the previous countdown first stops two timers from updating the button at
        // once; both onStart and a new code request start a countdown.
        if (resendDisposable != null) {
            resendDisposable.dispose();
        }
        d.a.b_2.y(1, 30, 0, 1, TimeUnit.SECONDS)
                .C(a_2.a())
                .o(new d.a.i.c_2<b_2>() {
                    @Override
                    public void accept(b_2 disposable) throws Exception {
                        VerificationFragment.this.disposables.c(disposable);
                        // The button is disabled when the countdown subscribes; a() re-enables it
                        // with the plain resend text.
                        resendButton.setEnabled(false);
                    }
                })
                .c(new d_2<Long>() {
                    @Override
                    public void a() {
                        resendButton.setText(getString(R.string.RESEND_CODE));
                        resendButton.setEnabled(true);
                    }

                    @Override
                    public void b(b_2 disposable) {
                        // Stored so that the next call can cancel this countdown.
                        resendDisposable = disposable;
                        VerificationFragment.this.disposables.c(disposable);
                    }

                    @Override
                    public void e(Long seconds) {
                        // Turns the tick count into remaining time: a tick of 5 gives timeLeft 25,
                        // hours 0, minutes 0 and secs 25, shown as "00:25"; the first field folds
                        // the hours into the minutes.
                        long timeLeft = 30 - seconds;
                        long hours = timeLeft / 3600;
                        long minutes = timeLeft % 3600 / 60;
                        long secs = timeLeft % 60;

                        String time = String.format("%02d:%02d", hours * 60 + minutes, secs);
                        resendButton.setText(String.format("%s %s", getString(R.string.RESEND_CODE_IN), time));
                    }

                    @Override
                    public void d(Throwable e) {

                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        AppEventBus.getInstance()
                .events()
                .c(new d_2<Object>() {
                    @Override
                    public void b(b_2 disposable) {
                        eventsSubscription = disposable;
                    }

                    @Override
                    public void d(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void e(Object object) {
                        if (object instanceof SmsEvent) {
                            SmsEvent smsEvent = (SmsEvent) object;
                            String message = smsEvent.getMessage();

                            // Takes the first run of four digits anywhere in the message, so "code
                            // 4821 expires" gives "4821" and "123456" gives "1234".
                            Pattern pattern = Pattern.compile("([0-9]{4})");
                            Matcher matcher = pattern.matcher(message);

                            boolean match = matcher.find();
                            if (match) {
                                pinView.setText(matcher.group(0));
                            }
                        }

                    }

                    @Override
                    public void a() {

                    }
                });

        // The countdown restarts every time the fragment starts, and any earlier one is disposed
        // first.
        startResendCountdown();
    }

    @Override
    public void onStop() {
        // Releasing the bus subscription here stops SMS events from reaching a stopped fragment.
        if (eventsSubscription != null) {
            eventsSubscription.dispose();
        }
        super.onStop();
    }
}
