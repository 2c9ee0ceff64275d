/*
 * Buys each store product end to end on a signed-in main screen: a rented number, a virtual SIM
 * and an eSIM. Each purchase checks the checkout's title and price, then the account list.
 * Accounts without personal data first meet a confirmation dialog and a form, and only after that
 * does a second Buy reach checkout. The helpers share one flow: open the store, pick a tab and a
 * country, tap Buy, read the checkout's texts, pay, and go Back to the account tab, where
 * scrolling finds the new item. onScreen asserts each step's fragment is shown, so a wrong route
 * fails with the list of fragments.
 */
package com.welvalia.welvalia;

import android.content.Context;
import android.content.Intent;
import android.telephony.euicc.EuiccManager;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvalia.welvalia.model.User;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.fragments.pay.PayFragment;
import com.welvalia.welvalia.ui.view.AppInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.account.AccountFragment;
import app.account.InputFormFragment;
import app.databinding.VirtualSimBinding2;
import app.phone.BackStackFragment;
import app.esim.EsimBundlesFragment;
import app.esim.EsimCountryFragment;
import app.resources.IdRes;
import app.ui.sim.VirtualSimFragment;
import app.ui.sim.VsimFragment;
import app.ui.virtualnumbers.NumberListFragment;
import app.ui.virtualnumbers.VirtualNumberFragment;
import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store's products, each from the account tab's go-to-store row to checkout: a rented number, a virtual SIM and
 * an eSIM; once paid, each shows in the account.
 */
@RunWith(AppRunner.class)
public class ProductsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void aRentedNumberGoesToCheckoutAndOncePaidShowsInTheAccount() throws Exception {
        // The backend's payments flag is turned on before any tap; the tests that never pay keep
        // the value the reset left.
        Backend.setPaymentsAccepted(true);
        MainActivity main = StoreTest.openStore();
        // Opens the Numbers tab and, in its list, the row titled Lithuanian number; the number's
        // detail screen must then be shown.
        openCountry(main, "Numbers", NumberListFragment.class, "Lithuanian number");
        onScreen(main, VirtualNumberFragment.class);
        Screens.clickText(main, "Buy");

        // The checkout's texts also serve as the failure message, so a missing title or price
        // shows what was on screen.
        List<String> order = onScreenTexts(main, PayFragment.class);
        assertTrue(order.toString(), order.contains("Lithuanian number"));
        assertTrue(order.toString(), order.contains("€1.99"));
        payAndGoBack(main);
        // the first free number of its range (+370 5 ...)
        assertTrue(accountShows(main, "+370 5 200 0222"));
    }

    @Test
    public void aNumberThatNeedsPersonalDataAsksForTheFormFirst() throws Exception {
        MainActivity main = openStoreAsCara();
        openCountry(main, "Numbers", NumberListFragment.class, "Polish number");
        // For this account, Buy raises the personal-data dialog instead of checkout; the user
        // confirms it and then fills the form.
        Screens.clickText(main, "Buy");
        confirmPersonalData(main);
        fillPersonalData(main);

        // Once the form closes, the number's screen must be back, and a second Buy reaches
        // checkout.
        onScreen(main, VirtualNumberFragment.class);
        Screens.clickText(main, "Buy");
        assertTrue(onScreenTexts(main, PayFragment.class).contains("Polish number"));
    }

    @Test
    public void aVirtualSimGoesToCheckoutAndOncePaidShowsItsNumberInTheAccount() throws Exception {
        Backend.setPaymentsAccepted(true);
        MainActivity main = StoreTest.openStore();
        openCountry(main, "Virtual SIMs", VsimFragment.class, "Lithuania virtual SIM");
        // The virtual SIM is picked by its bound item's title, not by tapping text.
        buyVirtualSim(main, "Lithuania virtual SIM");

        List<String> order = onScreenTexts(main, PayFragment.class);
        assertTrue(order.toString(), order.contains("Lithuania virtual SIM"));
        assertTrue(order.toString(), order.contains("€2.99"));
        payAndGoBack(main);
        assertTrue(accountShows(main, "+37060000777"));
    }

    @Test
    public void aVirtualSimThatNeedsPersonalDataWarnsAndAsksForTheFormFirst() throws Exception {
        MainActivity main = openStoreAsCara();
        openCountry(main, "Virtual SIMs", VsimFragment.class, "Poland virtual SIM");
        buyVirtualSim(main, "Poland virtual SIM");
        confirmPersonalData(main);
        fillPersonalData(main);

        onScreen(main, VirtualSimFragment.class);
        // As with the number, a second Buy after the form reaches checkout.
        buyVirtualSim(main, "Poland virtual SIM");
        assertTrue(onScreenTexts(main, PayFragment.class).contains("Poland virtual SIM"));
    }

    @Test
    public void anEsimGoesToCheckoutAndOncePaidItsCodeShowsInTheAccount() throws Exception {
        Backend.setPaymentsAccepted(true);
        // The helper turns eSIM on, buys and pays for the Europe bundle, and returns on the
        // account tab, which must list it.
        MainActivity main = esimInTheAccount();
        assertTrue(accountShows(main, "Europe 5 GB"));
    }

    @Test
    public void aDeviceWithoutEsimIsToldSoAndOffersNoBuyAndBackReturns() throws Exception {
        MainActivity main = StoreTest.openStore();
        // esimOn is not called here, so the device reports no eSIM and the bundles screen offers
        // no Buy bundle button.
        openCountry(main, "Data", EsimCountryFragment.class, "Europe 5 GB");
        List<String> texts = onScreenTexts(main, EsimBundlesFragment.class);
        assertTrue(texts.toString(), texts.contains("This device does not support eSIM"));
        assertFalse(texts.contains("Buy bundle"));
        // Back returns to the countries
        main.getOnBackPressedDispatcher().onBackPressed();
        // Settling lets the back stack pop before the country list is checked again.
        Screens.settle(500);
        onScreen(main, EsimCountryFragment.class);
    }

    @Test
    public void anEsimBoughtWithoutPersonalDataAsksForTheForm() throws Exception {
        MainActivity main = openStoreAsCara();
        esimOn(main);
        openCountry(main, "Data", EsimCountryFragment.class, "Europe 5 GB");
        Screens.clickText(main, "Buy bundle");
        confirmPersonalData(main);
        // The form is never filled here, and checkout must not appear after the user agrees.
        assertTrue(Screens.awaitGone(main, PayFragment.class));
    }

    /**
     * Buys the Europe eSIM on a device with eSIM (payments accepted), pays with the saved card and goes back to the
     * account tab, which lists it.
     */
    static MainActivity esimInTheAccount() throws Exception {
        MainActivity main = StoreTest.openStore();
        // eSIM is turned on before the country is opened, so the bundles screen offers Buy bundle.
        esimOn(main);
        openCountry(main, "Data", EsimCountryFragment.class, "Europe 5 GB");
        onScreen(main, EsimBundlesFragment.class);
        Screens.clickText(main, "Buy bundle");
        List<String> order = onScreenTexts(main, PayFragment.class);
        assertTrue(order.toString(), order.contains("Europe 5 GB"));
        assertTrue(order.toString(), order.contains("€9.99"));
        payAndGoBack(main);
        return main;
    }

    /** The host is a device with eSIM. */
    static void esimOn(MainActivity main) {
        // The EuiccManager shadow reports eSIM as enabled for this activity's system service.
        shadowOf((EuiccManager) main.getSystemService(Context.EUICC_SERVICE)).setIsEnabled(true);
    }

    /** Cara, an account without personal data, opens the store from her account tab. */
    private static MainActivity openStoreAsCara() throws Exception {
        MMAplication app = (MMAplication) RuntimeEnvironment.getApplication();
        // A stored user marked as confirmed, started from the icon intent, ends on the main screen
        // that start returns.
        app.getPreferences().setUser(new User("+37069900002", "2468"));
        app.getPreferences().setUserConfirmed(true);
        MainActivity main = Screens.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Scrolls the account list until the store row shows so it can be tapped; the boolean
        // result is not checked here.
        accountShows(main, "Go to the store");
        Screens.clickText(main, "Go to the store");
        Screens.settle(1500);
        return main;
    }

    /** On the store's tab, taps the row of the country whose product has this title. */
    private static void openCountry(MainActivity main, String tab, Class<? extends Fragment> list, String title)
            throws Exception {
        Screens.clickText(main, tab);
        // onScreen first asserts the list fragment is shown, then StoreTest.tapInList taps the row
        // with this title in it.
        StoreTest.tapInList(main, onScreen(main, list), title);
    }

    /** Taps Buy on the virtual SIM bundle with this title. */
    private static void buyVirtualSim(MainActivity main, String title) throws Exception {
        // Waiting for the title first ensures the wanted row is laid out, since only the
        // RecyclerView's current children are scanned below.
        RecyclerView rows = Screens.first(onScreen(main, VirtualSimFragment.class).getView(), RecyclerView.class);
        Screens.await(() -> Screens.withText(rows, title) != null);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row's binding gives its bound item, whose title picks the row, and the row's
            // action button is the tap target.
            VirtualSimBinding2 row = DataBindingUtil.getBinding(rows.getChildAt(i));
            if (title.equals(row.getVirtualSim().getTitle())) {
                Screens.click(row.actionButton);
                return;
            }
        }
        // No row's item had the title: the failure lists every text on screen.
        throw new AssertionError("No " + title + " on screen: " + Screens.texts(main));
    }

    /** Pays with the saved card and leaves the success screen with Back, to the account tab. */
    private static void payAndGoBack(MainActivity main) throws Exception {
        Screens.clickText(main, "Pay");
        // Polls for the success text, then asserts it with all texts as the message.
        Screens.await(() -> Screens.texts(main).contains("Thank you, your order is complete"));
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Thank you, your order is complete"));
        // Back here is the BackStackFragment's own button, not the system Back, and it must land
        // on the account tab.
        Screens.click(onScreen(main, BackStackFragment.class).getView().findViewById(IdRes.back_button));
        onScreen(main, AccountFragment.class);
    }

    /** The personal-data warning is on screen: the user agrees to give it. */
    private static void confirmPersonalData(MainActivity main) throws Exception {
        // Polls until the latest dialog exists and its window shows the Personal data text, then
        // checks that the first TextView in it is exactly that title.
        Screens.await(() -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Personal data"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView title = Screens.first(dialog, TextView.class);
        assertTrue(title.getText().toString(), "Personal data".contentEquals(title.getText()));
        // The dialog's confirm button is found by id in the dialog's own window.
        Screens.click(dialog.findViewById(IdRes.CONFIRM_BUTTON));
        // Agreeing leads away from checkout: PayFragment must be gone.
        assertTrue(Screens.awaitGone(main, PayFragment.class));
    }

    /** Fills Cara's missing personal data in the form and saves it. */
    private static void fillPersonalData(MainActivity main) throws Exception {
        InputFormFragment form = onScreen(main, InputFormFragment.class);
        // Field ids and values pair up by index, so both arrays must keep the same length and
        // order.
        int[] fields = {IdRes.last_name_input, IdRes.address_input, IdRes.city_input, IdRes.zipcode_input,
                IdRes.emailInput, IdRes.phoneInput, IdRes.codeInput};
        String[] values = {"Demo", "Hill road 5", "Riga", "LV-1010", "cara@example.com", "+37120000000", "010190-12345"};
        for (int i = 0; i < fields.length; i++) {
            ((AppInput) form.getView().findViewById(fields[i])).setInput(values[i]);
        }
        Screens.click(form.getView().findViewById(IdRes.save_button));
        // Saving must close the form.
        assertTrue(Screens.awaitGone(main, InputFormFragment.class));
    }

    /** Scrolls the account overview until the text shows; whether it did. */
    static boolean accountShows(MainActivity main, String text) throws Exception {
        RecyclerView rows = Screens.first(onScreen(main, AccountFragment.class).getView(), RecyclerView.class);
        // Returns what scrollTo reports, true once the text is found.
        return Screens.scrollTo(rows, text);
    }

    /** The texts of the screen on top. */
    private static List<String> onScreenTexts(MainActivity main, Class<? extends Fragment> type) {
        // Called only for its assertion; the texts returned come from the whole activity, not from
        // that fragment alone.
        onScreen(main, type);
        return Screens.texts(main);
    }

    /** The fragment of that type that the user sees. */
    static <T extends Fragment> T onScreen(MainActivity main, Class<T> type) {
        T fragment = Screens.shown(main, type);
        // The message lists the fragments shown, so a wrong route is visible in the failure.
        assertNotNull(type.getSimpleName() + " not on screen: " + Screens.fragments(main), fragment);
        return fragment;
    }
}
