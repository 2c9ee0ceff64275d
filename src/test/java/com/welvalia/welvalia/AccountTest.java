package com.welvalia.welvalia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.databinding.DataBindingUtil;

import com.welvalia.welvalia.model.User;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.UserPhoneNumberActivity;
import com.welvalia.welvalia.ui.view.AppInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.account.AccountSettingsFragment;
import app.databinding.PinEntryBinding;
import app.databinding.RegistrationBinding;
import app.resources.IdRes;
import app.verification.PhoneEntryFragment;
import app.verification.PinVerificationFragment;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tab: each change the user makes there reaches the server and shows. */
@RunWith(AppRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    /** Cara: an email account, not limited, whose phone is not verified yet. */
    private static MainActivity startAsCara() throws Exception {
        MMAplication app = (MMAplication) RuntimeEnvironment.getApplication();
        app.getPreferences().setUser(new User("+37069900002", "2468"));
        app.getPreferences().setUserConfirmed(true);
        return Screens.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static AccountSettingsFragment openSettings(MainActivity main) throws Exception {
        Screens.clickText(main, "Account settings");
        AccountSettingsFragment settings = Screens.shown(main, AccountSettingsFragment.class);
        assertNotNull(Screens.fragments(main).toString(), settings);
        return settings;
    }

    private static AppInput input(AccountSettingsFragment screen, int id) {
        return screen.getView().findViewById(id);
    }

    @Test
    public void profileChangesAndNewPasswordAreSavedAndShowWhenSettingsReopen() throws Exception {
        MainActivity main = Screens.startSignedIn();
        AccountSettingsFragment settings = openSettings(main);
        assertEquals("Ann", input(settings, IdRes.first_name_input).getText());
        input(settings, IdRes.first_name_input).setInput("Anna");
        input(settings, IdRes.address_input).setInput("Side street 2");
        input(settings, IdRes.password_input).setInput("ann-ui-pass");
        input(settings, IdRes.new_password_input).setInput("secret-2");
        input(settings, IdRes.confirm_password_input).setInput("secret-2");
        Screens.click(settings.getView().findViewById(IdRes.save_button));

        assertTrue(Screens.texts(main).contains("Account saved"));
        assertEquals("secret-2", Backend.signedInUser().uipass);
        settings = openSettings(main);
        assertEquals("Anna", input(settings, IdRes.first_name_input).getText());
        assertEquals("Side street 2", input(settings, IdRes.address_input).getText());
    }

    @Test
    public void wrongCurrentPasswordIsRefusedAndNothingIsSaved() throws Exception {
        MainActivity main = Screens.startSignedIn();
        AccountSettingsFragment settings = openSettings(main);
        input(settings, IdRes.first_name_input).setInput("Anna");
        input(settings, IdRes.password_input).setInput("not-my-pass");
        input(settings, IdRes.new_password_input).setInput("secret-2");
        input(settings, IdRes.confirm_password_input).setInput("secret-2");
        Screens.click(settings.getView().findViewById(IdRes.save_button));

        assertTrue(Screens.texts(main).contains("The current password is wrong"));
        assertEquals("ann-ui-pass", Backend.signedInUser().uipass);
        assertTrue(Backend.signedInUser().accountJson.contains("\"firstname\":\"Ann\""));
    }

    @Test
    public void languageButtonSavesTheLanguageAndTheAppSwitchesToIt() throws Exception {
        MainActivity main = Screens.startSignedIn();
        AccountSettingsFragment settings = openSettings(main);
        Screens.click(settings.getView().findViewById(IdRes.german_button));

        assertTrue(Backend.signedInUser().accountJson.contains("\"language\":\"de\""));
        assertEquals("de", ((MMAplication) RuntimeEnvironment.getApplication()).getPreferences().getLanguage());
    }

    /** Enters the number on the verification screen with a Lithuanian SIM in the phone; returns the code screen. */
    private static UserPhoneNumberActivity enterOwnNumber(MainActivity main, String national) throws Exception {
        TelephonyManager telephony = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("lt");
        AccountSettingsFragment settings = openSettings(main);
        Screens.click(settings.getView().findViewById(IdRes.verify_phone_button));
        UserPhoneNumberActivity verify = Screens.open(Screens.awaitNextActivity(5));
        Screens.settle(500);
        RegistrationBinding entry = DataBindingUtil.getBinding(Screens.shown(verify, PhoneEntryFragment.class).getView());
        assertEquals("+370", entry.titleText.getText().toString());
        entry.numberInput.setText(national);
        Screens.click(entry.submitButton);
        assertNotNull(Screens.shown(verify, PinVerificationFragment.class));
        return verify;
    }

    private static void enterCode(UserPhoneNumberActivity verify, String code) throws Exception {
        PinEntryBinding pin = DataBindingUtil.getBinding(Screens.shown(verify, PinVerificationFragment.class).getView());
        pin.pinView.setText(code);
        Screens.settle(2000);
    }

    @Test
    public void ownNumberIsVerifiedWithTheTextedCodeAndTheAccountShowsIt() throws Exception {
        MainActivity main = startAsCara();
        UserPhoneNumberActivity verify = enterOwnNumber(main, "61234567");
        enterCode(verify, Backend.lastCode("+37061234567"));
        // the app signs in again with the number and code, then closes the screen half a second later
        for (int i = 0; i < 40 && !verify.isFinishing(); i++) {
            Screens.settle(200);
        }
        assertTrue(verify.isFinishing());

        shadowOf(main).receiveResult(new Intent(main, UserPhoneNumberActivity.class), Activity.RESULT_OK, null);
        Screens.settle(1500);
        AccountSettingsFragment settings = Screens.shown(main, AccountSettingsFragment.class);
        assertEquals("+37061234567", input(settings, IdRes.phone_input).getText());
        assertTrue(settings.getView().findViewById(IdRes.phone_verified_view).isShown());
        assertFalse(settings.getView().findViewById(IdRes.verify_phone_button).isShown());
    }

    @Test
    public void wrongVerificationCodeIsRefusedAndTheNumberStaysUnverified() throws Exception {
        MainActivity main = startAsCara();
        UserPhoneNumberActivity verify = enterOwnNumber(main, "61234567");
        String sent = Backend.lastCode("+37061234567");
        enterCode(verify, sent.equals("0000") ? "1111" : "0000");

        assertFalse(verify.isFinishing());
        assertTrue(Screens.texts(verify).toString(), Screens.texts(verify).contains("Incorrect code"));
    }
}
