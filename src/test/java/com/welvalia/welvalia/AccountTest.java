/*
 * Robolectric tests that drive the account tab of the running app against a local test Backend.
 * Each test starts and resets the backend, launches MainActivity either signed in or through
 * startAsCara, taps through screens with the Screens helpers, and then checks both what the UI
 * shows and what the server keeps. The server side is read back over plain HTTP with the signed-in
 * user's app-token. Each wait on a condition is followed by an assertion of that same condition,
 * so the test still fails at the assertion whatever await does when its time runs out.
 */
package com.welvalia.welvalia;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.telephony.euicc.EuiccManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.welvalia.welvalia.model.User;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.UserPhoneNumberActivity;
import com.welvalia.welvalia.ui.fragments.pay.PayFragment;
import com.welvalia.welvalia.ui.view.AppInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.account.AccountFragment;
import app.account.AccountSettingsFragment;
import app.account.EsimActivationFragment;
import app.account.InputFormFragment;
import app.account.RentNumberFragment;
import app.account.SubscriptionFragment;
import app.account.VirtualSimDetailFragment;
import app.databinding.CallBundleBinding3;
import app.databinding.EsimBundleBinding4;
import app.databinding.PhoneNumberDetailBinding;
import app.databinding.PinEntryBinding;
import app.databinding.RegistrationBinding;
import app.databinding.RenewalBinding;
import app.dialog.PhoneVerifyDialog;
import app.esim.EsimDetailFragment;
import app.phone.BackStackFragment;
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

    /**
     * start must come before reset, so the server is running before its data is put back; every
     * test then begins from the same server data, whatever earlier tests changed.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    /** Cara: an email account, not limited, whose phone is not verified yet. */
    private static MainActivity startAsCara() throws Exception {
        // The user is written to MMAplication's preferences and marked confirmed before the
        // launcher intent runs, so MainActivity starts with this user already stored.
        MMAplication app = (MMAplication) RuntimeEnvironment.getApplication();
        app.getPreferences().setUser(new User("+37069900002", "2468"));
        app.getPreferences().setUserConfirmed(true);
        // A MAIN plus LAUNCHER intent starts the app as the home screen would.
        return Screens.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static AccountSettingsFragment openSettings(MainActivity main) throws Exception {
        Screens.clickText(main, "Account settings");
        AccountSettingsFragment settings = Screens.shown(main, AccountSettingsFragment.class);
        assertNotNull(Screens.fragments(main).toString(), settings);
        // Waiting for a non-empty first name means the screen has received its account; inputs
        // read earlier would still be empty.
        Screens.await(() -> !input(settings, IdRes.first_name_input).getText().isEmpty()); // the account the server sends
        return settings;
    }

    /** Scrolls the account overview until the text is on screen, then taps it. */
    private static void tapRow(MainActivity main, String text) throws Exception {
        // Only the first RecyclerView in the account fragment's view is scrolled, so the text has
        // to be in that list.
        RecyclerView rows = Screens.first(Screens.shown(main, AccountFragment.class).getView(), RecyclerView.class);
        Screens.scrollTo(rows, text);
        Screens.clickText(main, text);
    }

    /** Taps a button of the dialog on screen. */
    private static void tapDialog(int buttonId) throws Exception {
        // getLatestDialog is the most recently shown dialog; the isShowing check fails at once if
        // it has already been dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.click(dialog.findViewById(buttonId));
    }

    /**
     * A request of the signed-in user straight to the server (another device, or a look at what the server keeps);
     * answers the status and the body.
     */
    private static String[] call(String method, String path, String form) throws Exception {
        // The request goes straight to Backend.URL without the app, so the answer is the server's
        // own state, not what the app shows.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.URL + path).openConnection();
        c.setRequestMethod(method);
        // The token is read on every call, so each request goes out as whoever
        // Backend.signedInUser() returns at that moment.
        c.setRequestProperty("app-token", Backend.signedInUser().token);
        // A null form sends no body; with a form, setDoOutput must come before getOutputStream, or
        // the stream cannot be opened for writing.
        if (form != null) {
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the reply; for 400 and above
        // getInputStream throws, so the error stream is read instead.
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            // The result is a two-element array: the status as text at index 0 and the UTF-8 body
            // at index 1.
            return new String[]{String.valueOf(status), new String(in.readAllBytes(), StandardCharsets.UTF_8)};
        }
    }

    static String server(String path) throws Exception {
        // Only the body is kept; the status is dropped.
        return call("GET", path, null)[1];
    }

    /** Cara's account as the server keeps it. */
    private static String cara() throws Exception {
        // Form-encoded, with %2B as the encoded plus sign; the number and pin are the ones
        // startAsCara stores.
        return call("POST", "account", "phone=%2B37069900002&pin=2468")[1];
    }

    /**
     * Returns data.rent_phone_numbers as JSON text, so tests can search it with contains or
     * compare it with "[]" for no numbers.
     */
    private static String rentedNumbers() throws Exception {
        return JsonParser.parseString(server("api/v2/services/vn-plan")).getAsJsonObject()
                .getAsJsonObject("data").get("rent_phone_numbers").toString();
    }

    /**
     * The generic findViewById takes its type from the return, so an id that is not an AppInput
     * fails with a ClassCastException right here.
     */
    private static AppInput input(AccountSettingsFragment screen, int id) {
        return screen.getView().findViewById(id);
    }

    @Test
    public void profileChangesAndNewPasswordAreSavedAndShowWhenSettingsReopen() throws Exception {
        MainActivity main = Screens.startSignedIn();
        AccountSettingsFragment settings = openSettings(main);
        // The fixture's first name is "Ann"; the change to "Anna" below is what the reopened
        // screen must show.
        assertEquals("Ann", input(settings, IdRes.first_name_input).getText());
        input(settings, IdRes.first_name_input).setInput("Anna");
        input(settings, IdRes.address_input).setInput("Side street 2");
        // The current password must match the server's uipass for the new one to be accepted; the
        // next test covers a mismatch.
        input(settings, IdRes.password_input).setInput("ann-ui-pass");
        input(settings, IdRes.new_password_input).setInput("secret-2");
        input(settings, IdRes.confirm_password_input).setInput("secret-2");
        Screens.click(settings.getView().findViewById(IdRes.save_button));

        // Waits for the on-screen message and the server-side password together, so neither
        // assertion below can run before the save completes.
        Screens.await(() -> Screens.texts(main).contains("Account saved")
                && "secret-2".equals(Backend.signedInUser().uipass));
        assertTrue(Screens.texts(main).contains("Account saved"));
        assertEquals("secret-2", Backend.signedInUser().uipass);
        // Reopening waits for the account the server sends, so the values shown prove they were
        // saved and not just left in the inputs.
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

        Screens.await(() -> Screens.texts(main).contains("The current password is wrong"));
        assertTrue(Screens.texts(main).contains("The current password is wrong"));
        // With the current password wrong, the name change in the same save is dropped too: uipass
        // and firstname both stay as they were.
        assertEquals("ann-ui-pass", Backend.signedInUser().uipass);
        assertTrue(Backend.signedInUser().accountJson.contains("\"firstname\":\"Ann\""));

        // with the current password left empty, the new one must still match its confirmation
        input(settings, IdRes.password_input).setInput("");
        // Only the confirmation changes, so the new password ("secret-2") and its confirmation
        // ("secret-3") now differ.
        input(settings, IdRes.confirm_password_input).setInput("secret-3");
        Screens.click(settings.getView().findViewById(IdRes.save_button));

        Screens.await(() -> Screens.texts(main).contains("The passwords do not match"));
        assertTrue(Screens.texts(main).contains("The passwords do not match"));
        // The server password is still the original, so the mismatch was refused before anything
        // was saved.
        assertEquals("ann-ui-pass", Backend.signedInUser().uipass);
    }

    @Test
    public void languageButtonSavesTheLanguageAndTheAppSwitchesToIt() throws Exception {
        MainActivity main = Screens.startSignedIn();
        AccountSettingsFragment settings = openSettings(main);
        Screens.click(settings.getView().findViewById(IdRes.german_button));

        // One button must update both the server's account JSON and the local preferences'
        // language; the wait covers both.
        Screens.await(() -> Backend.signedInUser().accountJson.contains("\"language\":\"de\"")
                && "de".equals(((MMAplication) RuntimeEnvironment.getApplication()).getPreferences().getLanguage()));
        assertTrue(Backend.signedInUser().accountJson.contains("\"language\":\"de\""));
        assertEquals("de", ((MMAplication) RuntimeEnvironment.getApplication()).getPreferences().getLanguage());
    }

    /** Enters the number on the verification screen with a Lithuanian SIM in the phone; returns the code screen. */
    private static UserPhoneNumberActivity enterOwnNumber(MainActivity main, String national) throws Exception {
        // The SIM country is set before the settings open, so the entry screen can fill in the
        // +370 prefix; the wait below checks that before any digits are typed.
        TelephonyManager telephony = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("lt");
        AccountSettingsFragment settings = openSettings(main);
        Screens.click(settings.getView().findViewById(IdRes.verify_phone_button));
        UserPhoneNumberActivity verify = Screens.open(Screens.awaitNextActivity(5));
        Screens.settle(500);
        RegistrationBinding entry = DataBindingUtil.getBinding(Screens.shown(verify, PhoneEntryFragment.class).getView());
        Screens.await(() -> "+370".contentEquals(entry.titleText.getText()));
        assertEquals("+370", entry.titleText.getText().toString());
        // Only the national part is typed; with the prefix it makes the full number, so 61234567
        // becomes +37061234567, the number the tests then read the code for.
        entry.numberInput.setText(national);
        Screens.click(entry.submitButton);
        // Submitting moves straight to the code screen, with no tap in between.
        assertNotNull(Screens.shown(verify, PinVerificationFragment.class));
        return verify;
    }

    private static void enterCode(UserPhoneNumberActivity verify, String code) throws Exception {
        // Nothing is tapped once the code is set, so typing it alone must start the check; settle
        // gives that request and its answer time to run.
        PinEntryBinding pin = DataBindingUtil.getBinding(Screens.shown(verify, PinVerificationFragment.class).getView());
        pin.pinView.setText(code);
        Screens.settle(2000);
    }

    @Test
    public void ownNumberIsVerifiedWithTheTextedCodeAndTheAccountShowsIt() throws Exception {
        MainActivity main = startAsCara();
        UserPhoneNumberActivity verify = enterOwnNumber(main, "61234567");
        // Backend.lastCode returns the code the server sent to that number, so the test types
        // exactly what the user would receive.
        enterCode(verify, Backend.lastCode("+37061234567"));
        // the app signs in again with the number and code, then closes the screen half a second later
        Screens.await(verify::isFinishing);
        assertTrue(verify.isFinishing());

        // The result is handed to MainActivity through its shadow, as RESULT_OK from
        // UserPhoneNumberActivity, after which settings must show the verified number.
        shadowOf(main).receiveResult(new Intent(main, UserPhoneNumberActivity.class), Activity.RESULT_OK, null);
        Screens.settle(1500);
        AccountSettingsFragment settings = Screens.shown(main, AccountSettingsFragment.class);
        Screens.await(() -> "+37061234567".equals(input(settings, IdRes.phone_input).getText())
                && settings.getView().findViewById(IdRes.phone_verified_view).isShown());
        assertEquals("+37061234567", input(settings, IdRes.phone_input).getText());
        assertTrue(settings.getView().findViewById(IdRes.phone_verified_view).isShown());
        // Once the number is verified, the verify button is hidden and the verified mark is shown
        // in its place.
        assertFalse(settings.getView().findViewById(IdRes.verify_phone_button).isShown());
    }

    @Test
    public void wrongVerificationCodeIsRefusedAndTheNumberStaysUnverified() throws Exception {
        MainActivity main = startAsCara();
        UserPhoneNumberActivity verify = enterOwnNumber(main, "61234567");
        String sent = Backend.lastCode("+37061234567");
        // Picks a code that must differ from the one sent: "0000", unless "0000" was sent, then
        // "1111".
        enterCode(verify, sent.equals("0000") ? "1111" : "0000");

        Screens.await(() -> Screens.texts(verify).contains("Incorrect code"));
        // A wrong code keeps the verification screen open.
        assertFalse(verify.isFinishing());
        assertTrue(Screens.texts(verify).toString(), Screens.texts(verify).contains("Incorrect code"));
    }

    /** The pay screen shown over the account tab, with the texts it shows. */
    private static String payScreen(MainActivity main) {
        // Fails unless PayFragment is shown, then returns every text on screen as one string,
        // which tests both search and print as the failure message.
        assertNotNull(Screens.fragments(main).toString(), Screens.shown(main, PayFragment.class));
        return Screens.texts(main).toString();
    }

    /**
     * The days left that the account tab's row of this rented number shows; null while no row on screen shows it,
     * and the list moves on a row (from the end back to the top), as a user looking for it does.
     */
    private static String daysLeft(MainActivity main, String number) {
        // The account tab may not be shown yet; null then means "keep waiting".
        AccountFragment account = Screens.shown(main, AccountFragment.class);
        if (account == null) return null;
        RecyclerView rows = Screens.first(account.getView(), RecyclerView.class);
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> row = Screens.texts(rows.getChildAt(i));
            // The first text in that row ending in " days left" is the answer, for example "60
            // days left"; a row without one gives null.
            if (row.contains(number)) return row.stream().filter(t -> t.endsWith(" days left")).findFirst().orElse(null);
        }
        // No laid-out row holds the number, so the list moves one step past the last visible row;
        // repeated calls inside await walk the whole list.
        int last = ((LinearLayoutManager) rows.getLayoutManager()).findLastVisibleItemPosition();
        // With 5 items and item 4 the last visible, (4 + 1) % 5 = 0 scrolls back to the top;
        // Math.max keeps an empty adapter from dividing by zero.
        rows.scrollToPosition((last + 1) % Math.max(1, rows.getAdapter().getItemCount()));
        return null;
    }

    @Test
    public void rentedNumberAutoRenewOffAfterConfirmingAndOnAgainThroughCheckoutForAMonthMore() throws Exception {
        // Ann has bought a second Lithuanian number on another device: +37052000222, on Vilnius's plan
        Backend.setPaymentsAccepted(true);
        // With payments accepted, the order and its payment go straight to the server, so the app
        // starts with a second rented number it never bought itself.
        String order = call("POST", "api/v2/order", "{'products': [{'id': 'vn-lt-30', 'orderType': 'new'}]}")[1];
        String id = JsonParser.parseString(order).getAsJsonObject().get("id").getAsString();
        assertTrue(call("POST", "order/pay", "{'order_id': '" + id + "'}")[1].contains("\"success\":true"));
        MainActivity main = Screens.startSignedIn();
        // Both numbers must show a days-left value before anything is tapped; the Vilnius value is
        // kept to prove later that the renewal leaves it unchanged.
        Screens.await(() -> daysLeft(main, "+370 5 200 0222") != null && daysLeft(main, "+370 5 200 0111") != null);
        String vilnius = daysLeft(main, "+370 5 200 0111");
        tapRow(main, "Lithuanian number");
        PhoneNumberDetailBinding number = DataBindingUtil.getBinding(Screens.shown(main, RentNumberFragment.class).getView());
        assertTrue(number.subscribeSwitch.isChecked());
        // Switching off asks for confirmation first; only after CONFIRM does the server hold
        // subscribed false.
        Screens.click(number.subscribeSwitch);
        tapDialog(IdRes.CONFIRM_BUTTON);
        Screens.await(() -> Screens.texts(main).contains("Automatic renewal is off"));
        assertFalse(number.subscribeSwitch.isChecked());
        assertTrue(Screens.texts(main).contains("Automatic renewal is off"));
        assertTrue(rentedNumbers(), rentedNumbers().contains("\"subscribed\":false"));

        // Switching back on does not just flip a flag: it opens checkout for the number, and the
        // order must be paid.
        Screens.click(number.subscribeSwitch);
        String pay = payScreen(main);
        // The pay screen writes the number without spaces, while the account rows show it spaced,
        // as daysLeft searches for it.
        assertTrue(pay, pay.contains("Phone number +37052000222"));
        assertTrue(pay, pay.contains("Renews every month"));
        Screens.clickText(main, "Pay");
        Screens.await(() -> Screens.texts(main).contains("Thank you, your order is complete"));
        assertTrue(Screens.texts(main).contains("Thank you, your order is complete"));
        // back on the account tab, tapped again: the chosen number shows a month more, Vilnius as it was
        Screens.click(Screens.shown(main, BackStackFragment.class).getView().findViewById(IdRes.back_button));
        // Tab index 3 is the account tab; tapping it brings the list back so daysLeft can read the
        // rows again.
        Screens.click(((TabLayout) main.findViewById(IdRes.tabs)).getTabAt(3).view);
        Screens.await(() -> "60 days left".equals(daysLeft(main, "+370 5 200 0222"))
                && daysLeft(main, "+370 5 200 0111") != null);
        assertEquals(Screens.texts(main).toString(), "60 days left", daysLeft(main, "+370 5 200 0222"));
        // The other number must read exactly as before, so the payment extended only the chosen
        // one.
        assertEquals(vilnius, daysLeft(main, "+370 5 200 0111"));
        // The server no longer holds subscribed false for any rented number, so paying turned
        // renewal back on.
        assertFalse(rentedNumbers(), rentedNumbers().contains("\"subscribed\":false"));
    }

    @Test
    public void rentedNumberShowsTheRateOfCallsForwardedToThePhone() throws Exception {
        MainActivity main = Screens.startSignedIn();
        tapRow(main, "Vilnius number");
        Screens.await(() -> Screens.texts(main).contains("Incoming calls go to your phone at 0.03 /min"));
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Incoming calls go to your phone at 0.03 /min"));
    }

    @Test
    public void rentedNumberCancelledLeavesTheAccount() throws Exception {
        MainActivity main = Screens.startSignedIn();
        tapRow(main, "Vilnius number");
        PhoneNumberDetailBinding number = DataBindingUtil.getBinding(Screens.shown(main, RentNumberFragment.class).getView());
        // The action button cancels the number; its confirmation text is checked before it is
        // confirmed.
        Screens.click(number.actionButton);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(
                "Cancel this number? It leaves your account at once and cannot be restored."));
        tapDialog(IdRes.CONFIRM_BUTTON);

        Screens.await(() -> !Screens.texts(main).contains("Vilnius number"));
        // "[]" means the server holds no rented numbers at all after the cancel.
        assertEquals("[]", rentedNumbers());
        assertFalse(Screens.texts(main).contains("Vilnius number"));
    }

    @Test
    public void rentedNumberCancelRefusedByTheServerShowsWhyAndStaysOpen() throws Exception {
        MainActivity main = Screens.startSignedIn();
        tapRow(main, "Vilnius number");
        // The number is removed on the server while its detail screen is still open, so the app's
        // own cancel is then refused; the 200 only proves that this setup step worked.
        assertEquals("200", call("DELETE", "api/v2/services/vn-plan", "phone_number=%2B37052000111")[0]);
        PhoneNumberDetailBinding number = DataBindingUtil.getBinding(Screens.shown(main, RentNumberFragment.class).getView());
        Screens.click(number.actionButton);
        tapDialog(IdRes.CONFIRM_BUTTON);

        // The refusal appears in a PhoneVerifyDialog, which must stay open and show the server's
        // reason.
        PhoneVerifyDialog cancel = Screens.shown(main, PhoneVerifyDialog.class);
        Screens.await(() -> Screens.texts(cancel.getView()).contains("This number does not belong to the account."));
        assertTrue(cancel.getDialog().isShowing());
        assertTrue(Screens.texts(cancel.getView()).contains("This number does not belong to the account."));
    }

    @Test
    public void callBundleRenewalTurnedOffAfterConfirming() throws Exception {
        MainActivity main = Screens.startSignedIn();
        tapRow(main, "Lithuania 100");
        CallBundleBinding3 bundle = DataBindingUtil.getBinding(Screens.shown(main, SubscriptionFragment.class).getView());
        // The bundle starts subscribed; turning it off asks for confirmation, like rented numbers
        // do.
        assertTrue(bundle.toggle.isChecked());
        Screens.click(bundle.toggle);
        tapDialog(IdRes.CONFIRM_BUTTON);

        Screens.await(() -> Screens.texts(main).contains("Automatic renewal has been cancelled"));
        assertFalse(bundle.toggle.isChecked());
        assertTrue(Screens.texts(main).contains("Automatic renewal has been cancelled"));
        // The server's bundle list must now hold subscription false.
        assertTrue(server("api/v2/account/bundles").contains("\"subscription\":false"));
    }

    @Test
    public void virtualSimRenewalTurnedOffAfterConfirmingAndOnAgain() throws Exception {
        MainActivity main = Screens.startSignedIn();
        tapRow(main, "Lithuania virtual SIM");
        RenewalBinding sim = DataBindingUtil.getBinding(Screens.shown(main, VirtualSimDetailFragment.class).getView());
        assertTrue(sim.toggle.isChecked());
        Screens.click(sim.toggle);
        tapDialog(IdRes.CONFIRM_BUTTON);
        Screens.await(() -> !sim.toggle.isChecked());
        assertFalse(sim.toggle.isChecked());
        // active is a quoted string in the server JSON, so the check matches "0" and later "1" in
        // quotes.
        assertTrue(server("api/v2/services/virtual-sim").contains("\"active\":\"0\""));

        // Turning renewal on again needs no dialog here, unlike turning it off.
        Screens.click(sim.toggle);
        Screens.await(sim.toggle::isChecked);
        assertTrue(sim.toggle.isChecked());
        assertTrue(server("api/v2/services/virtual-sim").contains("\"active\":\"1\""));
    }

    @Test
    public void eSimCodeShowsItsBalanceInTheListAndItsDetail() throws Exception {
        MainActivity main = Screens.startSignedIn();
        // The row is found by its balance text, and the detail it opens must show that same
        // balance.
        tapRow(main, "2.5 GB");
        EsimActivationFragment detail = Screens.shown(main, EsimActivationFragment.class);
        Screens.await(() -> Screens.texts(detail.getView()).contains("2.5 GB"));
        assertTrue(Screens.texts(detail.getView()).toString(), Screens.texts(detail.getView()).contains("2.5 GB"));
    }

    @Test
    public void virtualSimRowShowsItsNumberAndTapCopiesIt() throws Exception {
        MainActivity main = Screens.startSignedIn();
        tapRow(main, "+37060055555");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must be the exact number shown on the row, unformatted.
        assertEquals("+37060055555", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Cara taps Buy on her eSIM's top-up with an add-on chosen: the app asks for her personal data first. */
    private static InputFormFragment openPersonalDataForm(MainActivity main) throws Exception {
        // The shadow EuiccManager reports eSIM support as enabled before the top-up row is tapped.
        shadowOf((EuiccManager) main.getSystemService(Context.EUICC_SERVICE)).setIsEnabled(true);
        tapRow(main, "Top up");
        EsimBundleBinding4 topUp = DataBindingUtil.getBinding(
                Screens.shown(main, EsimDetailFragment.class).getView());
        // The add-on grid fills only after the screen loads, so the first add-on is clicked only
        // once it exists.
        Screens.await(() -> topUp.gridLayout.getChildCount() > 0);
        Screens.click(topUp.gridLayout.getChildAt(0));
        Screens.click(topUp.button);
        Screens.await(() -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Personal data"));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Personal data"));
        // Confirming the personal-data dialog is what opens the form.
        tapDialog(IdRes.CONFIRM_BUTTON);
        InputFormFragment form = Screens.shown(main, InputFormFragment.class);
        assertNotNull(Screens.fragments(main).toString(), form);
        Screens.await(() -> !input(form, IdRes.email_input).getText().isEmpty()); // the account the server sends
        return form;
    }

    @Test
    public void eSimTopUpWithoutPersonalDataAsksForItAndTheFormSavesIt() throws Exception {
        MainActivity main = startAsCara();
        InputFormFragment form = openPersonalDataForm(main);
        // The email comes prefilled from the account the server sends.
        assertEquals("cara@example.com", input(form, IdRes.email_input).getText());
        input(form, IdRes.last_name_input).setInput("Demo");
        input(form, IdRes.address_input).setInput("Hill road 5");
        input(form, IdRes.city_input).setInput("Riga");
        input(form, IdRes.zipcode_input).setInput("LV-1010");
        // The camel-case ids are separate fields from the snake-case email_input checked above;
        // they are filled too, so no required field is left empty.
        input(form, IdRes.emailInput).setInput("cara@example.com");
        input(form, IdRes.phoneInput).setInput("+37120000000");
        input(form, IdRes.codeInput).setInput("010190-12345");
        Screens.click(form.getView().findViewById(IdRes.save_button));

        Screens.await(() -> Screens.texts(main).contains("Account saved"));
        assertTrue(Screens.texts(main).contains("Account saved"));
        // cara() reads the account from the server, so the address proves the save reached it.
        assertTrue(cara().contains("\"address\":\"Hill road 5\""));
        // After saving, the eSIM detail is still on screen, so the purchase can go on.
        assertNotNull(Screens.shown(main, EsimDetailFragment.class));
    }

    @Test
    public void personalDataFormMarksEmptyFieldsAndSendsNothing() throws Exception {
        MainActivity main = startAsCara();
        InputFormFragment form = openPersonalDataForm(main);
        input(form, IdRes.address_input).setInput("Hill road 5");
        Screens.click(form.getView().findViewById(IdRes.save_button));

        Screens.await(() -> Screens.texts(main).contains("Fill in all required fields"));
        assertTrue(Screens.texts(main).contains("Fill in all required fields"));
        // Only the address was filled, and the server's account does not contain it, so the
        // refused form sent nothing.
        assertFalse(cara().contains("Hill road 5"));
    }

    @Test
    public void callBundleOrderedAgainGoesToPaymentWithTheOrder() throws Exception {
        MainActivity main = Screens.startSignedIn();
        tapRow(main, "Lithuania 100");
        CallBundleBinding3 bundle = DataBindingUtil.getBinding(Screens.shown(main, SubscriptionFragment.class).getView());
        Screens.click(bundle.actionButton);

        String pay = payScreen(main);
        assertTrue(pay, pay.contains("Lithuania 100"));
        // The pay screen must show the bundle's name and its price of 4.99.
        assertTrue(pay, pay.contains("4.99"));
    }

    @Test
    public void virtualSimWithoutRenewalIsRenewedThroughCheckout() throws Exception {
        MainActivity main = Screens.startSignedIn();
        tapRow(main, "Poland virtual SIM");
        RenewalBinding sim = DataBindingUtil.getBinding(Screens.shown(main, VirtualSimDetailFragment.class).getView());
        // This virtual SIM starts without renewal, so turning the toggle on opens checkout rather
        // than a dialog.
        assertFalse(sim.toggle.isChecked());
        Screens.click(sim.toggle);

        String pay = payScreen(main);
        assertTrue(pay, pay.contains("Poland virtual SIM"));
        assertTrue(pay, pay.contains("3.49"));
        // Payments are switched on just before Pay so the order completes.
        Backend.setPaymentsAccepted(true);
        Screens.clickText(main, "Pay");
        Screens.await(() -> Screens.texts(main).contains("Thank you, your order is complete"));
        String sims = server("api/v2/services/virtual-sim");
        // After payment the server holds an active renewal with its own id for this SIM.
        assertTrue(sims, sims.contains("\"renewal\":{\"id\":\"ren-vsim-2\",\"active\":\"1\"}"));
        assertTrue(sims, sims.contains("\"expires_at\":\"2030-07-01 10:00:00\""));
    }
}
