/*
 * Checks the code sent to a phone number handed over by the previous step. It then continues to
 * the activity's showEmailVerification for registration, or to the success screen for login.
 * verifyCode chains verification, a login call (login only) and storing the user. requestCode asks
 * the server for a new code and restarts a 30-second countdown that keeps the resend button
 * disabled. While the fragment is started, StringHolder messages from the EventBus have their
 * four-digit code copied into the pin view. onCreate reads the newInstance arguments and starts
 * the platform SMS retriever.
 */
package app.onboarding.login;

import android.os.Bundle;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.EmptyResponse;
import com.welvalia.welvalia.model.ErrorModel;
import com.welvalia.welvalia.model.OnboardingType;
import com.welvalia.welvalia.model.RegistrationInitResponse;
import com.welvalia.welvalia.model.User;
import com.welvalia.welvalia.ui.BaseActivity;
import com.welvalia.welvalia.ui.RegistrationActivity;
import com.welvalia.welvalia.ui.view.AppPinView;
import com.welvalia.welvalia.util.TimestampUtil;

import app.phone.BaseContactFragment;
import app.repository.WelvaliaRepository;
import app.repository.RegistrationApi;
import app.repository.TokenStorage;
import app.util.AuthAction;
import app.util.KeyboardUtils;
import app.util.PhoneUtils;
import app.values.EventBus;
import app.values.StringHolder;
import app.resources.ResourceIds;
import app.databinding.PinEntryBinding;

import auth.token.ErrorParser;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinVerificationFragment extends BaseContactFragment {

    public static final String TAG = "g1";

    private PinEntryBinding binding;
    private RegistrationApi authRepository;
    private WelvaliaRepository smsRepository;
    /**
     * These three are set only in onCreate from the arguments; phoneNumber has its formatting
     * stripped there.
     */
    OnboardingType type;
    String phoneNumber;
    Country country;
    /**
     * pinDisposable holds the EventBus subscription for the started period. timerDisposable holds
     * the current countdown, so a new countdown can cancel the old one.
     */
    private Disposable pinDisposable, timerDisposable;

    private void onSmsSent(Void aVoid) {
        Log.d(TAG, "sms success");
    }

    private void onSmsError(Exception e) {
        e.printStackTrace();
    }


    private void onBackButtonClick(View view) {
        getActivity().onBackPressed();
    }

    private void onNavBackClick(View view) {
        getActivity().onBackPressed();
    }

    private void onTimerSubscribed(Disposable disposable) throws Exception {
        startResendTimer();
    }

    /**
     * Only a login stores the user: the phone number and the entered code go into settings, and
     * the user is marked confirmed.
     */
    private void saveUser(String pin, EmptyResponse emptyResponse) throws Exception {
        if (type == OnboardingType.LOGIN) {
            User user = new User(phoneNumber, pin);
            getSettings().setUser(user);
            getSettings().setUserConfirmed(true);
        }
    }

    /**
     * For REGISTRATION no login call is made. An empty Account is emitted so the chain still
     * reaches onNext.
     */
    private ObservableSource<Account> checkLoginCode(String pin, EmptyResponse emptyResponse) throws Exception {
        if (type == OnboardingType.LOGIN) {
            return smsRepository.login(phoneNumber, pin);
        } else {
            return Observable.just(new Account());
        }
    }

    /**
     * Verifies, logs in and then stores, all with the same entered code. Both success and failure clear
     * the pin, and failure also marks it as an error. onPinChanged removes that mark once the user
     * types again.
     */
    private void verifyCode(String code) {
        // The network calls are subscribed on the io scheduler. Results reach the observer on the
        // main thread after a 500 ms delay.
        authRepository
                .verifyCode(phoneNumber, code)
                .flatMap(emptyResponse -> checkLoginCode(code, emptyResponse))
                .doOnNext(account -> saveUser(code, null))
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Account>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Account account) {
                        dismissProgress();
                        // The pin is cleared in both branches before moving on; REGISTRATION also
                        // passes the verified code to the next step.
                        switch (type) {
                            case REGISTRATION:
                                binding.pinView.setText(null);
                                openNextStep(code);
                                break;

                            case LOGIN:
                                binding.pinView.setText(null);
                                onLoginSelected();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        e.printStackTrace();
                        binding.pinView.setError(true);
                        binding.pinView.setText(null);
                        // Network I/O errors show the offline screen. An HTTP error whose parsed
                        // title equals "Incorrect access code", ignoring case, shows the local
                        // message. Anything else goes to the activity with code 2.
                        if (e instanceof IOException) {
                            showOfflineFragment();
                        } else {
                            boolean found = false;
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;
                                ErrorModel errorModel = ErrorParser.parseError(httpException);
                                if (errorModel != null && errorModel.getErrorMessage().getTitle()
                                        .equalsIgnoreCase("Incorrect access code")) {
                                    found = true;
                                    displayError(getString(ResourceIds.incorrectAccessCode));
                                }
                            }
                            if (!found) {
                                ((RegistrationActivity) getActivity()).showError(2, type, phoneNumber);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static PinVerificationFragment newInstance(OnboardingType type, String phoneNumber, Country country) {

        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putString("number", phoneNumber);
        args.putSerializable("country", country);

        PinVerificationFragment fragment = new PinVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestCode() {
        // doOnSubscribe restarts the countdown as soon as the request is subscribed, before any
        // reply. A failed request therefore still keeps the button locked for 30 seconds.
        authRepository.initRegistration(phoneNumber, new TimestampUtil(getContext(), phoneNumber).getDataString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onTimerSubscribed)
                .subscribe(new Observer<RegistrationInitResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(RegistrationInitResponse value) {
                        // Success only hides the progress; the screen is otherwise unchanged.
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgress();
                        if (e instanceof IOException) {
                            showOfflineFragment();
                        } else {
                            displayError(getString(ResourceIds.requestCodeError));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showErrorMessage(String error) {
        // Errors go into the binding's phoneNumber variable, while onCreateView puts the number
        // itself into pinCode.
        binding.setPhoneNumber(error);
    }


    private void openNextStep(String pinCode) {
        ((RegistrationActivity) getActivity()).showEmailVerification(phoneNumber, pinCode, country);
    }

    public void onLoginSelected() {
        getTracker().logEvent(AuthAction.LOGIN);
        ((RegistrationActivity) getActivity()).showSuccess(type);
    }

    private void startResendTimer() {
        // Disposing the previous countdown keeps two timers from writing the button label at once,
        // e.g. when onStart and a resend both start one.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // counts down 30 seconds before the code can be requested again
        Observable.intervalRange(1, 30, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The button is disabled at subscribe time, before the first tick arrives.
                        disposables.add(disposable);
                        binding.resendButton.setEnabled(false);
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // intervalRange emits 1 to 30, the first at once and then one per second,
                        // so the label runs from "00:29" down to "00:00". Example: aLong 1 gives
                        // duration 29, mins 0, secs 29. With at most 29 seconds left, mins is
                        // always 0.
                        long duration = 30 - aLong;
                        long mins = duration / 3600 * 60 + (duration % 3600) / 60;
                        long secs = duration % 60;
                        String time = String.format("%02d:%02d", mins, secs);
                        binding.resendButton.setText(String.format("%s %s", getString(ResourceIds.resendIn), time));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // After the last tick the label returns to the plain resend text and the
                        // button is enabled again.
                        binding.resendButton.setText(getString(ResourceIds.resend));
                        binding.resendButton.setEnabled(true);
                    }
                });
    }


    @Override
    public void onRetry() {
        super.onRetry();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        authRepository = new RegistrationApi(getApi());
        TokenStorage tokenStorage = new TokenStorage(getActivity());
        smsRepository = new WelvaliaRepository(getApi(),getDatabaseService(), getActivity(), tokenStorage);
        type = (OnboardingType) getArguments().getSerializable("type");
        // Formatting is removed once here, so verification, login, resend and the saved user all
        // use the same bare number.
        phoneNumber = PhoneUtils.stripFormatting(getArguments().getString("number"));
        country = (Country) getArguments().getSerializable("country");

        // Starts the platform SMS retriever. These listeners only log whether it started.
        Task<Void> phone = SmsRetriever.getClient(getActivity()).startSmsRetriever();
        phone.addOnSuccessListener(this::onSmsSent);
        phone.addOnFailureListener(this::onSmsError);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PinEntryBinding.inflate(inflater, container, false);

        binding.setLoading(((RegistrationActivity) getActivity()).getResendEnabled());


        binding.confirmButton.setOnClickListener(this::onBackButtonClick);

        binding.resendButton.setOnClickListener((view) -> onResendClick());

        binding.pinView.setOnPinEnteredListener(new AppPinView.PinEnteredListener() {
            @Override
            public boolean isValid(String pinCode) {
                // Every complete pin goes to verifyCode and the listener returns true at once; the
                // server answer decides the outcome.
                verifyCode(pinCode);
                return true;
            }

            @Override
            public void onPinChanged(String pinCode) {
                // Typing again clears the error mark left by a failed verification.
                binding.pinView.setError(false);
            }
        });

        binding.avatarView.setOnClickListener(this::onNavBackClick);
        binding.pinView.requestFocus();
        KeyboardUtils.showKeyboard(getActivity());
        // The binding's pinCode variable receives the phone number.
        binding.setPinCode(phoneNumber);

        return binding.getRoot();
    }


    private void showVerificationCode(String message) {

        // the first four digits in the message are the code
        Matcher matcher = Pattern.compile("([0-9]{4})").matcher(message);
        // group(0) is the whole match. For example, "Code 4821" fills in "4821", and "12345" gives
        // "1234". With no run of four digits the pin is left untouched.
        if (matcher.find()) {
            binding.pinView.setText(matcher.group(0));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lives from onStart to onStop, so codes reach the pin only while
        // started. Events that are not StringHolder are ignored.
        EventBus.getInstance()
                .observe()
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        pinDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof StringHolder) {
                            StringHolder holder = (StringHolder) o;
                            showVerificationCode(holder.getText());
                        }
                    }
                });
        // Each start restarts the countdown, so coming back to this screen locks resend for
        // another 30 seconds.
        startResendTimer();
    }

    @Override
    public void onStop() {
        if (pinDisposable != null) {
            pinDisposable.dispose();
        }
        super.onStop();
    }

    private void onResendClick() {
        requestCode();
    }

    private void displayError(String error) {
        showErrorMessage(error);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Once the view exists, the activity's config manager is asked to fetch the config again.
        super.onViewCreated(view, savedInstanceState);

        ((BaseActivity)getActivity()).getConfigManager().fetchConfig();
    }
}
