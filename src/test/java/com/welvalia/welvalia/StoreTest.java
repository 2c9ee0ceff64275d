/*
 * Each test starts from a reset backend, signs in, opens the store from the account tab with
 * openStore, then taps through tabs, coupon codes, a bundle or a credit amount, and checks the
 * texts and views on screen. A wait comes before each check: Screens.await polls for the expected
 * state, and the assertion after it checks that state again, so a slow load does not fail too
 * early. When a check fails, its message is the list of visible texts. openStore, bundleToCheckout
 * and tapInList are the shared steps, and they are not private.
 */
package com.welvalia.welvalia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.fragments.pay.PayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import app.account.AccountFragment;
import app.databinding.RateBundleBinding;
import app.esim.EsimCountryFragment;
import app.purchase.CheckoutFragment;
import app.purchase.PurchaseFragment;
import app.purchase.TopUpFragment;
import app.resources.IdRes;
import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The store, opened from the account tab: its tabs and lists, coupons, and a bundle or credit taken to checkout. */
@RunWith(AppRunner.class)
public class StoreTest {

    @Before
    public void setUp() throws Exception {
        // Start comes first, then reset, on every test, so each test runs against the backend's
        // reset data and not against codes or purchases left by an earlier test.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void eachTabListsItsProducts() throws Exception {
        MainActivity main = openStore();
        // the store opens on the data tab
        assertNotNull(Screens.shown(main, EsimCountryFragment.class));
        Screens.await(() -> Screens.texts(main).contains("Europe 5 GB"));
        // The whole list of visible texts is the failure message, so a miss shows what the screen
        // held.
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Europe 5 GB"));
        // Each pair is a tab label and one product that tab should list after it is tapped.
        String[][] tabs = {{"Calls", "Lithuania 100"}, {"Numbers", "Lithuanian number"}, {"Virtual SIMs", "Lithuania virtual SIM"}};
        for (String[] tab : tabs) {
            Screens.clickText(main, tab[0]);
            Screens.await(() -> Screens.texts(main).contains(tab[1]));
            assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains(tab[1]));
        }
    }

    @Test
    public void theFeaturedOffersCodeAndATypedCodeLowerThePricesOfTheirTabs() throws Exception {
        MainActivity main = openStore();
        // With no code typed, the featured offer's code is applied on opening, and its discount
        // shows only on the action_frame panel.
        Screens.await(() -> Screens.texts(main).contains("The code has been applied") && discountShown(main, IdRes.action_frame));
        assertTrue(Screens.texts(main).contains("The code has been applied"));
        assertTrue(discountShown(main, IdRes.action_frame));
        assertFalse(discountShown(main, IdRes.code_frame));

        // A typed code takes over the discount: it then shows on code_frame and no longer on
        // action_frame.
        applyCode(main, "data20");
        Screens.await(() -> discountShown(main, IdRes.code_frame) && Screens.texts(main).contains("20% off"));
        assertTrue(discountShown(main, IdRes.code_frame));
        assertTrue(Screens.texts(main).contains("20% off"));
        assertFalse(discountShown(main, IdRes.action_frame));
    }

    @Test
    public void codesTheServerRefusesAreNamedAndGiveNoDiscount() throws Exception {
        MainActivity main = openStore();
        applyCode(main, "NOSUCHCODE");
        Screens.await(() -> Screens.texts(main).contains("The code could not be applied"));
        assertTrue(Screens.texts(main).contains("The code could not be applied"));
        // A refused code also leaves the action_frame panel without a discount, so the featured
        // offer's discount is gone too.
        assertFalse(discountShown(main, IdRes.action_frame));
        // Ann has bought before
        applyCode(main, "WELCOME");
        Screens.await(() -> Screens.texts(main).contains("This code is for new users only"));
        assertTrue(Screens.texts(main).contains("This code is for new users only"));
        // applyCode taps Clear first, so each code here replaces the one before and gets its own
        // refusal text.
        applyCode(main, "SPRING");
        Screens.await(() -> Screens.texts(main).contains("This code has been used too many times"));
        assertTrue(Screens.texts(main).contains("This code has been used too many times"));
    }

    @Test
    public void aCountrysBundleGoesToCheckoutAtItsDiscountedPrice() throws Exception {
        MainActivity main = bundleToCheckout("Germany 300");
        assertNotNull(Screens.shown(main, PayFragment.class));
        Screens.await(() -> Screens.texts(main).contains("€5.39"));
        List<String> texts = Screens.texts(main);
        // 5.99 less the featured offer's 10%
        assertTrue(texts.contains("Germany 300"));
        assertTrue(texts.contains("€5.39"));
        // The renewal text is expected because bundleToCheckout presses the bundle's submit button
        // after opening its details.
        assertTrue(texts.contains("Renew the bundle every month"));
    }

    @Test
    public void creditTopUpGoesToCheckout() throws Exception {
        MainActivity main = openStore();
        Screens.clickText(main, "Calls");
        // The credit top-up row sits in the same list as the countries on the calls tab, so it is
        // reached by scrolling that list.
        tapInList(main, Screens.shown(main, CheckoutFragment.class), "Top up credit");
        assertNotNull(Screens.shown(main, TopUpFragment.class));
        Screens.clickText(main, "€10.00");
        // The row is the parent of the price text, and the click must have checked the radio
        // button inside that row.
        View row = (View) Screens.withText(main.getWindow().getDecorView(), "€10.00").getParent();
        assertTrue(Screens.first(row, RadioButton.class).isChecked());
        Screens.clickText(main, "Pay");
        assertNotNull(Screens.shown(main, PayFragment.class));
        Screens.await(() -> Screens.texts(main).contains("€10.00"));
        assertTrue(Screens.texts(main).contains("€10.00"));
    }

    /** Whether the store's tab (its panel) shows that the applied code gives a discount there. */
    private static boolean discountShown(MainActivity main, int tab) {
        // The check relies on the layout: the panel's first child is a group of labels, and its
        // second label is the discount one. If the layout changes, the casts or indexes fail.
        ViewGroup labels = (ViewGroup) ((ViewGroup) main.findViewById(tab)).getChildAt(0);
        return labels.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /** Clears the code shown on the tab, types this one and applies it. */
    private static void applyCode(MainActivity main, String code) throws InterruptedException {
        Fragment tab = Screens.shown(main, EsimCountryFragment.class);
        EditText input = Screens.first(tab.getView(), EditText.class);
        // Clear is tapped only when it is shown, that is, when a code is already applied.
        if (Screens.texts(main).contains("Clear")) {
            Screens.clickText(main, "Clear");
        }
        // The text is set directly instead of being typed key by key, and Apply then sends it.
        input.setText(code);
        Screens.clickText(main, "Apply");
    }

    /** Opens the store, the calls tab and the country of this bundle, and buys its monthly version. */
    static MainActivity bundleToCheckout(String title) throws Exception {
        MainActivity main = openStore();
        Screens.clickText(main, "Calls");
        tapInList(main, Screens.shown(main, CheckoutFragment.class), title);
        RecyclerView bundles = Screens.first(Screens.shown(main, PurchaseFragment.class).getView(), RecyclerView.class);
        // The loop below sees only rows the RecyclerView has laid out, so the wait makes sure the
        // bundle's row exists first.
        Screens.await(() -> Screens.withText(bundles, title) != null);
        for (int i = 0; i < bundles.getChildCount(); i++) {
            Object row = DataBindingUtil.getBinding(bundles.getChildAt(i));
            // Rows are matched by the title of their bound pack, not by visible text, so a row
            // whose other texts contain the title is not picked by mistake.
            if (row instanceof RateBundleBinding && title.equals(((RateBundleBinding) row).getRateBundlePack().getTitle())) {
                // The details are opened before the submit button is pressed.
                Screens.click(((RateBundleBinding) row).detailsContainer);
                Screens.click(((RateBundleBinding) row).submitButton);
                return main;
            }
        }
        // Reached when no laid-out row is bound to a pack with this title.
        throw new AssertionError("No bundle " + title + " on screen: " + Screens.texts(main));
    }

    /** Signs in and opens the store from the account tab's go-to-store row. */
    static MainActivity openStore() throws Exception {
        MainActivity main = Screens.startSignedIn();
        AccountFragment account = Screens.shown(main, AccountFragment.class);
        RecyclerView rows = Screens.first(account.getView(), RecyclerView.class);
        // A RecyclerView only has views for rows near its viewport, so the row is scrolled into
        // view before its text can be clicked.
        Screens.scrollTo(rows, "Go to the store");
        Screens.clickText(main, "Go to the store");
        // Gives the store's first screen time to load before the caller reads it.
        Screens.settle(1500);
        return main;
    }

    /** Scrolls the fragment's list until the text shows, then taps it. */
    static void tapInList(MainActivity main, Fragment fragment, String text) throws InterruptedException {
        RecyclerView list = Screens.first(fragment.getView(), RecyclerView.class);
        Screens.scrollTo(list, text);
        Screens.clickText(main, text);
    }
}
