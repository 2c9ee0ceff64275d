/*
 * Confirms a phone number with a code. The number from the arguments is stripped in onCreate and
 * the SMS Retriever is started. While the fragment is started it watches the EventBus for text
 * containing four digits and puts them into the pin view. Entering a pin runs verifyCode: the
 * number is set on the server, the updated user is stored, and a login follows; on success the
 * activity finishes. A 30-second countdown keeps the resend button disabled and is restarted on
 * each start and each resend request.
 */
package app.verification;

import android.os.Bundle;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.EmptyResponse;
import com.welvalia.welvalia.model.ErrorModel;
import com.welvalia.welvalia.model.User;
import com.welvalia.welvalia.ui.view.AppPinView;

import app.databinding.PinEntryBinding;
import app.phone.BaseContactFragment;
import app.repository.WelvaliaRepository;
import app.repository.TokenStorage;
import app.resources.ResourceIds;
import app.util.KeyboardUtils;
import app.util.PhoneUtils;
import app.values.EventBus;
import app.values.StringHolder;
import auth.token.ErrorParser;
import com.google.android.gms.tasks.OnSuccessListener;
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

    /**
     * Log tag for the SMS Retriever success message.
     */
    public static final String TAG = "p";

    /**
     * Stripped number set in onCreate; used for resend requests, for verification and in the saved
     * User.
     */
    String phoneNumber;
    /**
     * Holds the running countdown so startCountdown can dispose it before starting another;
     * without it, two timers would both write the button text.
     */
    private Disposable countdownDisposable;

    private PinEntryBinding binding;
    private WelvaliaRepository authService;
    /**
     * EventBus subscription made in onStart and disposed in onStop, so codes are taken only while
     * the fragment is started.
     */
    private Disposable smsDisposable;

    /**
     * The SMS Retriever callbacks only log; the code itself arrives through the EventBus.
     */
    private static void onSmsSent(final Void aVoid) {
        Log.d(TAG, "sms success");
    }

    private static void onSmsError(final Exception err) {
        err.printStackTrace();
    }

    private void onBackClick(View view) {
        goBack();
    }

    private void onCancelClick(View view) {
        goBack();
    }

    /**
     * Receives the request's disposable through doOnSubscribe and restarts the resend countdown
     * for every code request.
     */
    private void onRequestSubscribed(Disposable disposable) throws Exception {
        startCountdown();
    }

    /**
     * Keeps the stored user's email, replaces number and code with the verified values, and sets
     * the final flag true. Because it runs in doOnNext before login, the user stays saved even if
     * login then fails.
     */
    private void saveUser(String verificationCode, EmptyResponse response) throws Exception {
        User oldUser = getSettings().getUser();

        User user = new User(phoneNumber, oldUser.getEmail(), verificationCode, true);

        getSettings().setUser(user);
    }

    /**
     * The setPhoneNumber response is ignored; login reuses the same number and code.
     */
    private ObservableSource<Account> verifyPhone(String verificationCode, EmptyResponse response) throws Exception {
        return authService.login(phoneNumber, verificationCode);
    }

    public static PinVerificationFragment newInstance(String phoneNumber) {
        Bundle b = new Bundle();

        // May hold the formatted number, since onCreate strips it before use.
        b.putString("number", phoneNumber);

        PinVerificationFragment fragment = new PinVerificationFragment();
        fragment.setArguments(b);
        return fragment;
    }

    private void requestCode() {
        // Sends the same request as the phone entry screen, restarting the countdown through
        // doOnSubscribe. Network errors open the offline screen, and other failures show the
        // generic message through setPinText.
        authService.initSetPhoneNumber(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onRequestSubscribed)
                .subscribe(
                        new Observer<EmptyResponse>() {
                            @Override
                            public void onNext(EmptyResponse response) {
                                dismissProgress();
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                showLoading();

                                disposables.add(disposable);
                            }

                            @Override
                            public void onError(Throwable error) {
                                error.printStackTrace();

                                dismissProgress();

                                if (error instanceof IOException) {
                                    showOfflineFragment();
                                } else {
                                    setPinText(getString(ResourceIds.errorGeneric));
                                }
                            }
                        }
                );
    }

    private void setPinText(String errorText) {
        // The message is written into the binding's phoneNumber variable.
        binding.setPhoneNumber(errorText);
    }

    private void startCountdown() {
        // Disposing first leaves one countdown running however often onStart and resend call this.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }

        final long maxResendInterval = 30L;

        // intervalRange(1, 30, 0, 1 s) emits 1 to 30, the first at once and then one each second,
        // so the last value arrives after 29 seconds, and then onComplete re-enables the button.
        Observable.intervalRange(1L, maxResendInterval,
                0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        disposables.add(disposable);

                        // The button is disabled as the countdown subscribes, so no resend is
                        // possible until the countdown completes.
                        binding.resendButton.setEnabled(false);
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Counts down from 29 to 0: value 1 gives 29 and value 30 gives 0.
                        long timeLeft = maxResendInterval - aLong;

                        // The minutes field is timeLeft / 3600 * 60 plus the minutes within the
                        // hour, which for any value under 3600 is timeLeft / 60; e.g. 29 gives
                        // "00:29".
                        String minutesStr = String.format("%02d:%02d", timeLeft / 3600L * 60 + timeLeft % 3600 / 60, (timeLeft % 60));

                        binding.resendButton.setText(String.format("%s %s", getString(ResourceIds.resendIn), minutesStr));
                    }

                    @Override
                    public void onComplete() {
                        binding.resendButton.setText(getString(ResourceIds.resendCode));
                        binding.resendButton.setEnabled(true);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        countdownDisposable = disposable;
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    private void verifyCode(String verificationCode) {
        // The steps run in order: the server accepts the code, the user is saved, then login runs
        // with the same code. The Account is delayed 500 ms before reaching the main thread, and a
        // failure at any step skips the rest and lands in onError.
        authService.setPhoneNumber(phoneNumber, verificationCode)
                .doOnNext(response -> saveUser(verificationCode, response))
                .flatMap(response -> verifyPhone(verificationCode, response))
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Account>() {
                    @Override
                    public void onNext(Account account) {
                        dismissProgress();

                        // A successful login finishes the host activity, which ends the flow.
                        getActivity().finish();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        showLoading();

                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable error) {
                        dismissProgress();

                        error.printStackTrace();
                        // Every failure marks the pin view as wrong and clears it, so a new code
                        // can be entered.
                        binding.pinView.setError(true);
                        binding.pinView.setText(null);

                        if (error instanceof IOException) {
                            showOfflineFragment();
                        } else {
                            ErrorModel model;
                            // Only an HTTP error whose parsed message title equals "Incorrect
                            // access code", ignoring case, gets the specific message; any other
                            // server or parse outcome shows the generic one.
                            if (error instanceof HttpException
                                    && (model = ErrorParser.parseError((HttpException) error)) != null
                                    && model.getErrorMessage() != null
                                    && model.getErrorMessage().getTitle().equalsIgnoreCase("Incorrect access code")) {
                                setPinText(getString(ResourceIds.incorrectAccessCode));
                            } else {
                                setPinText(getString(ResourceIds.errorGeneric));
                            }
                        }
                    }
                });
    }

    @Override
    public void onRetry() {
        // Nothing is repeated here; after the offline screen the user resends or enters the code
        // again.
        super.onRetry();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TokenStorage tokenStorage = new TokenStorage(getActivity());

        authService = new WelvaliaRepository(getApi(),
                getDatabaseService(), getContext(), tokenStorage);

        phoneNumber = PhoneUtils.stripFormatting(getArguments().getString("number"));

        // Starts listening for the verification SMS; the task's listeners only log success or
        // failure.
        final Task publisher = SmsRetriever.getClient(getActivity()).startSmsRetriever();

        // The cast selects the OnSuccessListener<Void> overload because the Task is raw.
        publisher.addOnSuccessListener((OnSuccessListener<Void>) PinVerificationFragment::onSmsSent);

        publisher.addOnFailureListener(PinVerificationFragment::onSmsError);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PinEntryBinding.inflate(inflater, container, false);

        binding.subtitleView.setText(getString(ResourceIds.pinSubtitle));

        // confirmButton, like avatarView below, runs goBack.
        binding.confirmButton.setOnClickListener(this::onBackClick);

        binding.resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });

        binding.pinView.setOnPinEnteredListener(new AppPinView.PinEnteredListener() {
            @Override
            public boolean isValid(String value) {
                // The pin goes straight to verification, and isValid always returns true; a
                // rejection is shown later by onError through setError(true).
                verifyCode(value);
                return true;
            }

            @Override
            public void onPinChanged(String value) {
                // Any edit clears the error state left by a failed verification.
                binding.pinView.setError(false);
            }
        });

        binding.avatarView.setOnClickListener(this::onCancelClick);

        binding.pinView.requestFocus();

        KeyboardUtils.forceShowKeyboard(getActivity());

        // The binding's pinCode variable receives the stripped number.
        binding.setPinCode(phoneNumber);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        EventBus.getInstance().observe()
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        smsDisposable = disposable;
                    }

                    @Override
                    public void onNext(Object o) {
                        // Only StringHolder events are used. The first run of four digits in the
                        // text, e.g. "1234" from "Your code is 1234", goes into the pin view;
                        // texts without one are ignored.
                        if (o instanceof StringHolder) {
                            String text = ((StringHolder) o).getText();
                            Matcher matcher = Pattern.compile("([0-9]{4})").matcher(text);

                            if (matcher.find()) {
                                binding.pinView.setText(matcher.group(0));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // Each start also restarts the countdown, so returning to the screen resets the 30-second
        // wait.
        startCountdown();
    }

    @Override
    public void onStop() {
        // Only the EventBus subscription is released here; the countdown and the requests are held
        // in disposables.
        if (smsDisposable != null) {
            smsDisposable.dispose();
        }

        super.onStop();
    }
}
