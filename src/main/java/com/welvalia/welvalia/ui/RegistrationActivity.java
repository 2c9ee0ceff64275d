/*
 * Hosts the onboarding flow by swapping fragments into one container. Most show* methods push onto
 * the back stack with commitAllowingStateLoss; showLogin adds the first slider on a fresh start,
 * and showIntro clears the stack first. Sign-in outcomes turn into AuthViewModel calls or error
 * messages, so the view model must exist before either flow returns. A one-shot 60-second RxJava
 * timer sets the observable resendEnabled flag to true unless showSuccess stops it first. The deep
 * link passed by BaseActivity.openRegistration goes to the intro and success fragments.
 */
package com.welvalia.welvalia.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.onboarding.login.DeepLinkFragment;
import app.onboarding.login.EmailCodeFragment;
import app.onboarding.login.LoginFragment;
import app.onboarding.login.OnboardingFragment;
import app.onboarding.login.OnboardingSliderFragment;
import app.onboarding.login.PhoneNumberFragment;
import app.onboarding.login.PhoneRegistrationFragment;
import app.onboarding.login.PinVerificationFragment;
import app.onboarding.login.RegistrationFragment;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.viewmodel.AuthViewModel;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.OnboardingType;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import tutorial.TutorialFragment;

import com.welvalia.welvalia.ui.fragments.rates.RatesFragment;

/**
 * Hosts the sign-in and registration fragments; Facebook results come in through FacebookCallback,
 * and Google results through onActivityResult.
 */
public class RegistrationActivity extends BaseActivity implements FacebookCallback<LoginResult> {

    /**
     * Handle for the resend timer; showSuccess and onDestroy dispose it.
     */
    Disposable resendDisposable;
    /**
     * Starts false and becomes true when the 60-second timer fires.
     */
    private ObservableBoolean resendEnabled = new ObservableBoolean();
    /**
     * Cleared when the timer fires or in showSuccess. Being a plain field, it starts true again on
     * recreation, so the timer restarts.
     */
    private boolean autoResend = true;
    private CallbackManager facebookCallbacks;
    private GoogleSignInClient googleClient;
    private AuthViewModel viewModel;

    /**
     * The checks skip a handle that was never created or is already disposed.
     */
    private void disposeResendTimer() {
        if (resendDisposable != null && !resendDisposable.isDisposed()) {
            resendDisposable.dispose();
        }
    }

    public void loginWithFacebook() {
        // Results pass through the callback manager registered in onCreate, which onActivityResult
        // feeds, to onSuccess, onError or onCancel.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    public void loginWithGoogle() {
        // onActivityResult matches 1233 to read the Google result.
        startActivityForResult(googleClient.getSignInIntent(), 1233);
    }

    @Override
    int getLayoutId() {
        return LayoutRes.activityContainer;
    }

    @Override
    public void onError(FacebookException error) {
        viewModel.setFacebookLoginError(error.getLocalizedMessage());
    }

    public ObservableBoolean getResendEnabled() {
        return resendEnabled;
    }

    public Uri getDeepLink() {
        // The key is checked first so a missing link returns null; openRegistration leaves the key
        // out for a null link.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("deep_link")) {
            return getIntent().getExtras().getParcelable("deep_link");
        }

        return null;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // A result without an access token is reported as a Facebook error with no message.
        if (loginResult.getAccessToken() != null) {
            viewModel.loginWithFacebook(loginResult.getAccessToken().getToken());
        } else {
            viewModel.setFacebookLoginError(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager before the Google check.
        facebookCallbacks.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1233) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A missing id token or a failure without a status becomes an error with no message;
            // otherwise the status message is shown.
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                if (account.getIdToken() != null) {
                    viewModel.loginWithGoogle(account.getIdToken());
                } else {
                    viewModel.setGoogleLoginError(null);
                }
            } else if (result.getStatus() != null) {
                viewModel.setGoogleLoginError(result.getStatus().getStatusMessage());
            } else {
                viewModel.setGoogleLoginError(null);
            }
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resend stays off until the timer fires.
        resendEnabled.set(false);

        // Only a fresh start adds the slider; after recreation the fragment manager restores the
        // stack.
        if (savedInstanceState == null) {
            showLogin();
        }

        if (autoResend) {
            // Observable.timer emits once after 60 seconds on a background scheduler; observeOn
            // moves the flag update onto the main thread.
            resendDisposable = Observable.timer(60L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            autoResend = false;
                            resendEnabled.set(true);
                        }
                    });
        }

        // The options ask for the email and an id token for the configured client id;
        // onActivityResult reports a missing id token as an error with no message.
        googleClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(ResourceIds.googleClientId))
                .build());
        facebookCallbacks = CallbackManager.Factory.create();
        // This activity is the callback, so its onSuccess, onError and onCancel receive the
        // Facebook results.
        LoginManager.getInstance().registerCallback(facebookCallbacks, this);
        // The factory passes in the API client and preferences from BaseActivity, and the provider
        // keeps the same view model across recreation.
        viewModel = new ViewModelProvider(this, new AuthViewModel.AuthViewModelFactory(getApi(), getSettings())).get(AuthViewModel.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing here keeps a pending timer from setting resendEnabled after destruction.
        disposeResendTimer();
    }

    public void showRates() {
        // Like most show* methods, this pushes onto the back stack so back returns to the previous
        // step, and commitAllowingStateLoss lets the commit go through even after state is saved.
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.fragmentContainer, new RatesFragment(), "RATES")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commitAllowingStateLoss();
    }

    public void showEmailEntry() {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.fragmentContainer, LoginFragment.Companion.newInstance(), "EMAIL")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commitAllowingStateLoss();
    }

    public void showVerification(OnboardingType verification) {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.fragmentContainer, EmailCodeFragment.Factory.newInstance(verification), "VERIFICATION")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commitAllowingStateLoss();
    }

    public void showError(int code, OnboardingType forceType, String message) {
        // The error code, forced type and message go straight to OnboardingFragment.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.fragmentContainer, OnboardingFragment.newInstance(code, forceType, message), "ERROR")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commitAllowingStateLoss();
    }

    public void showLogin() {
        // add without a back-stack entry makes the slider the base screen, so back from it leaves
        // the activity.
        getSupportFragmentManager()
                .beginTransaction()
                .add(IdRes.fragmentContainer, OnboardingSliderFragment.Companion.newInstance(), "LOGIN")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commitAllowingStateLoss();
    }

    public void showIntro() {
        // Every back-stack entry is popped first, so the intro replaces whatever is showing and
        // becomes the base screen.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(IdRes.fragmentContainer, TutorialFragment.newInstance(getDeepLink()), "INTRO")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commitAllowingStateLoss();
    }

    public void showNumberEntry(OnboardingType verification) {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.fragmentContainer, PhoneNumberFragment.newInstance(verification), "NUMBER")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commitAllowingStateLoss();
    }

    public void showSuccess(OnboardingType onboardingType) {
        // The resend countdown is stopped and resend turned off before the success screen gets the
        // onboarding type and deep link.
        autoResend = false;
        disposeResendTimer();
        resendEnabled.set(false);
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.fragmentContainer, DeepLinkFragment.newInstance(onboardingType, getDeepLink()), "SUCCESS")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commitAllowingStateLoss();
    }

    public void showEmailVerification(String email, String path, Country country) {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.fragmentContainer, RegistrationFragment.newInstance(email, path, country), "EMAIL")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commitAllowingStateLoss();
    }

    public void showRegister() {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.fragmentContainer, PhoneRegistrationFragment.Companion.newInstance(), "REGISTER")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commitAllowingStateLoss();
    }

    public void showVerificationWithCountry(OnboardingType onboardingType, String number, Country country) {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.fragmentContainer, PinVerificationFragment.newInstance(onboardingType, number, country), "VERIFICATION")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commitAllowingStateLoss();
    }
}
