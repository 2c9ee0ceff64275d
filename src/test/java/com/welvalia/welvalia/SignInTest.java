/*
 * Walks the onboarding flows that start in RegistrationActivity: email code, phone number with a
 * code, Google and Facebook sign-in, a blocked number, repeated wrong codes, and the slider's
 * language picker. Helpers (loginScreen, emailCodeScreen, enterPhone) reach each screen; tests
 * fill fields directly, tap through Screens, and read the codes the app asked for from
 * Backend.lastCode. The Google and Facebook screens are never run. Instead, helpers catch the
 * intent the app starts and hand back a built result with receiveResult. Successful flows end in
 * mainScreen, which opens MainActivity from the next started intent and returns the Account stored
 * once its greeting shows.
 */
package com.welvalia.welvalia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;

import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.ui.CountriesActivity;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.RegistrationActivity;
import com.welvalia.welvalia.ui.font.AppCheckBox;
import com.welvalia.welvalia.ui.view.AppPinView;
import com.welvalia.welvalia.ui.view.RegistrationNumberInputView;

import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.contacts.AccountStore;
import app.databinding.ChatComposerBinding;
import app.databinding.ChatFragmentBinding;
import app.databinding.ChatInputBinding;
import app.databinding.LanguageChatBinding;
import app.onboarding.login.DeepLinkFragment;
import app.onboarding.login.EmailCodeFragment;
import app.onboarding.login.LoginFragment;
import app.onboarding.login.OnboardingFragment;
import app.onboarding.login.OnboardingSliderFragment;
import app.onboarding.login.PhoneNumberFragment;
import app.onboarding.login.PhoneRegistrationFragment;
import app.onboarding.login.PinVerificationFragment;
import app.onboarding.login.RegistrationFragment;
import backend.Backend;
import tutorial.TutorialFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in and registering from the welcome slider, against the backend stand-in. */
@RunWith(AppRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the Backend's reset state and
        // Backend.requests() holds only its own traffic.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void emailSignInWithTheMailedCodeOpensTheMainScreen() throws Exception {
        RegistrationActivity registration = emailCodeScreen("ann@example.com");

        // The code is the one the Backend issued for this address. Nothing is tapped between
        // typing and the next screen, so filling the pin view alone makes the app check it.
        pin(registration).setText(Backend.lastCode("ann@example.com"));
        Screens.settle(1500);
        // After a good code for a known address, DeepLinkFragment shows, and its actionView is
        // what leads on to MainActivity.
        Screens.click(Screens.shown(registration, DeepLinkFragment.class).actionView);

        // mainScreen returns the Account read from AccountStore, so this checks what the app
        // saved, not only what it showed.
        assertEquals("ann@example.com", mainScreen().getEmail());
    }

    @Test
    public void emailRegistrationAsksNameAndCountryThenShowsTheIntro() throws Exception {
        // The same code step, but for this address it leads to the registration form instead of
        // DeepLinkFragment.
        RegistrationActivity registration = emailCodeScreen("cleo@example.com");
        pin(registration).setText(Backend.lastCode("cleo@example.com"));
        Screens.settle(1500);

        ChatFragmentBinding form = Screens.shown(registration, PhoneRegistrationFragment.class).binding;
        form.nameInput.setText("Cleo New");
        Screens.await(() -> form.titleText.getText().length() > 0); // the country the form starts with
        // Tapping inputLayout starts the country picker. This file's pickCountry taps the country
        // by its text in the unfiltered list rather than typing a search, as RatesTest's does.
        Screens.click(form.inputLayout);
        pickCountry(registration, "Latvia");
        Screens.click(form.sendButton);

        TutorialFragment intro = Screens.shown(registration, TutorialFragment.class);
        for (int page = 0; page < 3; page++) {
            // Thread.sleep adds real time. Click's settle(1500) itself sleeps only 15 × 20 ms =
            // 300 ms of it.
            Thread.sleep(500); // the intro takes one tap in half a second
            Screens.click(intro.nextButton);
        }
        Account account = mainScreen();
        assertEquals("cleo@example.com", account.getEmail());
        assertEquals("Cleo New", account.getFullName());
        // LV comes from the pick above, since the await before it let the default country be set
        // first.
        assertEquals("LV", account.getCountry());
    }

    @Test
    public void emailSignInRefusesAWrongCode() throws Exception {
        RegistrationActivity registration = emailCodeScreen("ann@example.com");

        pin(registration).setText("0000");
        Screens.settle(1500);

        // A refused code keeps EmailCodeFragment on screen. The await reads the binding's hint
        // rather than the texts on screen.
        EmailCodeFragment codeScreen = Screens.shown(registration, EmailCodeFragment.class);
        Screens.await(() -> "The access code is not correct.".equals(codeScreen.binding.getHint()));
        assertEquals("The access code is not correct.", codeScreen.binding.getHint());
    }

    @Test
    public void emailRegistrationAsksForAName() throws Exception {
        RegistrationActivity registration = emailCodeScreen("cleo@example.com");
        pin(registration).setText(Backend.lastCode("cleo@example.com"));
        Screens.settle(1500);

        ChatFragmentBinding form = Screens.shown(registration, PhoneRegistrationFragment.class).binding;
        // Sending with nameInput still empty must set the form's message text and keep the form
        // shown.
        Screens.click(form.sendButton);

        Screens.await(() -> "Enter your name".equals(form.getMessageText()));
        assertEquals("Enter your name", form.getMessageText());
        assertNotNull(Screens.shown(registration, PhoneRegistrationFragment.class));

        // the form's back returns to the code screen with its field empty, and the code is not checked again
        Screens.click(form.attachImage);
        EmailCodeFragment codeScreen = Screens.shown(registration, EmailCodeFragment.class);
        // Screens.shown waits up to about 15 s; if the code screen never returns, the fragment
        // tree is the failure message.
        assertNotNull(Screens.fragments(registration).toString(), codeScreen);
        // Three seconds give the app time to check the code again if it would. The verify count of
        // exactly one below shows it did not.
        Screens.settle(3000);
        assertEquals("", codeScreen.binding.pinView.getText().toString());
        assertNotNull(Screens.shown(registration, EmailCodeFragment.class));
        assertEquals(1, Backend.requests().stream().filter("POST /onboarding/verify/email"::equals).count());
    }

    @Test
    public void googleSignInOfAnAccountOpensTheMainScreen() throws Exception {
        RegistrationActivity registration = loginScreen();
        Screens.clickText(registration, "Continue with Google");
        // googleAnswers skips SignInHubActivity and returns an account whose id token the Backend
        // knows as an existing user. That is why DeepLinkFragment follows.
        googleAnswers(registration, "google-id-token-ben");

        Screens.click(Screens.shown(registration, DeepLinkFragment.class).actionView);
        assertEquals("ben@example.com", mainScreen().getEmail());
    }

    @Test
    public void googleSignInWithATokenTheServerDoesNotKnowIsRefused() throws Exception {
        RegistrationActivity registration = loginScreen();
        Screens.clickText(registration, "Continue with Google");
        // This token is one the Backend refuses, so the app must stay on LoginFragment and show
        // the refusal text.
        googleAnswers(registration, "google-id-token-forged");

        Screens.await(() -> Screens.texts(registration).contains("Google did not confirm this sign-in."));
        assertTrue(Screens.texts(registration).contains("Google did not confirm this sign-in."));
        assertNotNull(Screens.shown(registration, LoginFragment.class));
    }

    @Test
    public void facebookSignInOfANewPersonRegistersThem() throws Exception {
        RegistrationActivity registration = loginScreen();
        // The test opens the phone-number screen first and finds the Facebook button there.
        Screens.clickText(registration, "Sign in with your phone number");
        Screens.clickText(registration, "Continue with Facebook");
        // The token maps to a person with no account in the Backend, so the registration form
        // follows instead of DeepLinkFragment.
        facebookAnswers(registration, "facebook-token-eli");

        ChatFragmentBinding form = Screens.shown(registration, PhoneRegistrationFragment.class).binding;
        // Waits for both the name the app filled in from the sign-in and the starting country in
        // titleText, so the send does not go before either.
        Screens.await(() -> "Eli Stone".contentEquals(form.nameInput.getText()) && form.titleText.getText().length() > 0);
        assertEquals("Eli Stone", form.nameInput.getText().toString());
        Screens.click(form.sendButton);
        TutorialFragment intro = Screens.shown(registration, TutorialFragment.class);
        Screens.click(intro.skipButton);
        Screens.click(intro.nextButton);

        Account account = mainScreen();
        assertEquals("eli@example.com", account.getEmail());
        // LT is the country the form started with, since this test never opens the picker.
        assertEquals("LT", account.getCountry());
    }

    @Test
    public void phoneRegistrationAsksNameAndEmailThenShowsTheIntro() throws Exception {
        RegistrationActivity registration = loginScreen();
        // The code lookup below uses +447400000123, so the preselected country code must be +44
        // for the typed national number to match it.
        enterPhone(registration, "7400 000123");
        View code = Screens.shown(registration, PinVerificationFragment.class).getView();
        // As with email, typing the code into the pin view is the whole submission; no button is
        // tapped.
        Screens.first(code, AppPinView.class).setText(Backend.lastCode("+447400000123"));
        Screens.settle(5000); // the screen waits half a second after the server
        // RegistrationFragment's view is bound to ChatInputBinding: replyInput takes the name and
        // messageInput the email.
        ChatInputBinding form = DataBindingUtil.getBinding(
                Screens.shown(registration, RegistrationFragment.class).getView());
        form.replyInput.setText("fay low");
        form.messageInput.setText("fay@example.com");
        Screens.click(form.submitButton);
        TutorialFragment intro = Screens.shown(registration, TutorialFragment.class);
        Screens.click(intro.skipButton);
        Screens.click(intro.nextButton);
        Account account = mainScreen();
        // The name was typed as "fay low" and comes back as "Fay Low", so each word is capitalised
        // before it is stored.
        assertEquals("Fay Low", account.getFullName());
    }

    @Test
    public void aBlockedNumberOpensTheSupportScreen() throws Exception {
        RegistrationActivity registration = loginScreen();
        enterPhone(registration, "7400 000666");

        // For this number the Backend answers as blocked. Instead of the code screen, the app
        // shows OnboardingFragment.
        assertNotNull(Screens.shown(registration, OnboardingFragment.class));
        Screens.clickText(registration, "Email");
        // The started intent wraps the mail in EXTRA_INTENT. Its body ends with the number as
        // typed after the +44 prefix: "7400 000666" becomes " +44 7400 000666".
        Intent mail = Screens.awaitNextActivity(2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(" +44 7400 000666"));

        Screens.clickText(registration, "Back");
        assertNotNull(Screens.shown(registration, PhoneNumberFragment.class));
    }

    @Test
    public void aCodeEnteredWronglyThreeTimesOpensTheSupportScreen() throws Exception {
        RegistrationActivity registration = loginScreen();
        enterPhone(registration, "7400 000124");
        // Chooses a code that surely differs from the issued one: "0000", or "1111" if the issued
        // code is "0000".
        String wrong = "0000".equals(Backend.lastCode("+447400000124")) ? "1111" : "0000";
        for (int i = 0; i < 3; i++) {
            // Before each try the support screen must not be shown, so the first two wrong codes
            // keep the user on the code screen. Only after the third does it appear.
            assertTrue(Screens.awaitGone(registration, OnboardingFragment.class));
            AppPinView pin = Screens.first(Screens.shown(registration, PinVerificationFragment.class).getView(),
                    AppPinView.class);
            pin.setText(wrong);
            Screens.settle(2000); // the screen waits half a second after the server
            // Waiting for the field to clear makes each of the three codes a separate submission.
            Screens.await(() -> pin.getText().length() == 0); // which refused the code: the screen clears it
        }
        assertNotNull(Screens.shown(registration, OnboardingFragment.class));
    }

    @Test
    public void aLanguagePickedOnTheSliderIsShownThere() throws Exception {
        // Starts with no signed-in user, so the slider shows, with its language button labelled
        // English.
        RegistrationActivity registration = Screens.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Screens.clickText(registration, "English");
        // The language list opens in a dialog, so the text is looked for under the latest dialog's
        // window.
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Deutsch");

        // the app shows the slider again, in the new language
        Activity slider = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        assertNotNull(Screens.shown((RegistrationActivity) slider, OnboardingSliderFragment.class));
        assertTrue(Screens.texts(slider).contains("Deutsch"));
    }

    /** Signs in by phone: the number typed after the preselected country code, the terms accepted, OK. */
    private static void enterPhone(RegistrationActivity registration, String national) throws Exception {
        Screens.clickText(registration, "Sign in with your phone number");
        View number = Screens.shown(registration, PhoneNumberFragment.class).getView();
        Screens.first(number, RegistrationNumberInputView.class).setText(national);
        // The box is checked directly, without a tap; OK is then found by its text.
        Screens.first(number, AppCheckBox.class).setChecked(true);
        Screens.clickText(registration, "OK");
    }

    /** The app moves on to the main screen, which opens signed in; returns the account it shows. */
    private static Account mainScreen() throws Exception {
        // The app must start MainActivity within about 5 s. Screens.open then builds it from that
        // intent with setup, as the system would.
        Intent next = Screens.awaitNextActivity(5);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Screens.open(next);
        Screens.settle(2000);
        // the user waits until the account tab greets them
        Screens.await(() -> {
            // The account is read from AccountStore on every poll, since it may be saved after the
            // main screen opens. The wait ends once its first name appears on screen.
            Account account = AccountStore.loadAccount(main);
            return account != null && account.getFirstName() != null
                    && Screens.texts(main).stream().anyMatch(text -> text.contains(account.getFirstName()));
        });
        // Read again after the wait, which does not fail on timeout, so the caller's assertions
        // are what catch a missing or wrong account.
        return AccountStore.loadAccount(main);
    }

    /** The country picker the screen opened: taps the country and hands its answer back. */
    private static void pickCountry(RegistrationActivity registration, String country) throws Exception {
        // The picker must be the next activity started, within about 2 s.
        Intent picker = Screens.awaitNextActivity(2);
        CountriesActivity countries = Screens.open(picker);
        Screens.settle(1000);
        Screens.clickText(countries, country);
        // The result goes back keyed by the picker's own intent.
        shadowOf(registration).receiveResult(picker, shadowOf(countries).getResultCode(),
                shadowOf(countries).getResultIntent());
        Screens.settle(500);
    }

    /** Google's sign-in screen, which the app opened, hands back an account with this id token. */
    private static void googleAnswers(RegistrationActivity registration, String idToken) throws Exception {
        Intent signIn = Screens.awaitNextActivity(2);
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        // Builds the account the app will read from the result. Only idToken varies between tests;
        // the other values are fixed.
        GoogleSignInAccount account = GoogleSignInAccount.zab("1", idToken, null, null, null, null, null,
                Long.MAX_VALUE / 1000, "person-1", new HashSet<>());
        Intent result = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // RESULT_OK, with the account and a success status as extras, is handed to the
        // registration screen as if the Google screen had returned.
        shadowOf(registration).receiveResult(signIn, Activity.RESULT_OK, result);
        Screens.settle(1500);
    }

    /** Facebook's login screen, which the app opened, hands back an access token for its request. */
    private static void facebookAnswers(RegistrationActivity registration, String token) throws Exception {
        Intent login = Screens.awaitNextActivity(2);
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the request the app built. Its permissions are copied into the
        // token, so the result matches what was asked.
        LoginClient.Request request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "person-2",
                request.getPermissions(), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // createTokenResult pairs the token with that same request under the key the app's login
        // flow reads.
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result",
                LoginClient.Result.createTokenResult(request, accessToken));
        shadowOf(registration).receiveResult(login, Activity.RESULT_OK, result);
        Screens.settle(1500);
    }

    /** From the slider to the sign-in screen. */
    private static RegistrationActivity loginScreen() throws Exception {
        RegistrationActivity registration = Screens.start(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        LanguageChatBinding slider = DataBindingUtil.getBinding(
                Screens.shown(registration, OnboardingSliderFragment.class).getView());
        // mButtonPrimary leads to the sign-in screen; the rates tests use mButtonSecondary.
        Screens.click(slider.mButtonPrimary);
        return registration;
    }

    /**
     * Reaches the email code screen: the address goes into the login field, the terms box is
     * ticked, and send makes the Backend issue the code that Backend.lastCode later returns.
     */
    private static RegistrationActivity emailCodeScreen(String email) throws Exception {
        RegistrationActivity registration = loginScreen();
        ChatComposerBinding login = Screens.shown(registration, LoginFragment.class).binding;
        login.inputField.setText(email);
        login.checkBox.setChecked(true);
        Screens.click(login.sendButton);
        return registration;
    }

    /**
     * Screens.shown waits for the code screen, so callers use this only once that screen is
     * expected.
     */
    private static AppPinView pin(RegistrationActivity registration) {
        return Screens.shown(registration, EmailCodeFragment.class).binding.pinView;
    }
}
