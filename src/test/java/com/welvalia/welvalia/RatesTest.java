/*
 * Drives the rates screen through Robolectric as a user would. Each test reaches it either from
 * the welcome slider or from the main screen's More tab, picks a country, then checks the texts
 * shown, the requests the Backend recorded, a toast, or the fragment a tap opens. pickCountry has
 * package access so other tests can use it: it taps a country row and finds the picker's
 * start-for-result request among the host's started activities. It then builds the picker from
 * that intent, types the name to filter it, taps the one row left and feeds the picker's result
 * back to the host.
 */
package com.welvalia.welvalia;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvalia.welvalia.ui.CountriesActivity;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.RegistrationActivity;
import com.welvalia.welvalia.ui.fragments.rates.RatesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.databinding.LanguageChatBinding;
import app.onboarding.login.OnboardingSliderFragment;
import app.purchase.CheckoutFragment;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Call rates to a country the user picks: before sign-in from the welcome slider, and from the more tab. */
@RunWith(AppRunner.class)
public class RatesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test begins from the Backend's reset state rather than
        // what an earlier test left.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void callRatesBeforeSignInComeFromTheWelcomeSliderInTheAppsLanguage() throws Exception {
        MMAplication app = (MMAplication) RuntimeEnvironment.getApplication();
        // The language is set before openRates starts the launcher, so the request asserted below
        // carries language=de.
        app.getPreferences().setLanguage(app, "de");
        RegistrationActivity registration = openRates();
        pickCountry(registration, "Germany");
        // asked from the country the sign-in starts with: the config's selected prefix
        Screens.await(() -> Screens.texts(registration).containsAll(
                List.of("Germany 300", "0.02 /min To landlines", "Pro Minute")));
        // The recorded request list is the failure message, so a mismatch shows every request the
        // app made.
        assertTrue(Backend.requests().toString(), Backend.requests().contains("GET /rates?from=lt&to=de&language=de"));
        List<String> texts = Screens.texts(registration);
        assertTrue(texts.toString(), texts.contains("Germany 300"));
        assertTrue(texts.contains("0.02 /min To landlines"));
        assertTrue(texts.contains("Pro Minute"));
        // each of the country's rates has its row, shown whole once scrolled to
        RecyclerView rates = Screens.shown(registration, RatesFragment.class).getView().findViewById(R.id.recycler_view);
        // Exactly five rows must be attached to the list. showWhole then throws an AssertionError
        // for any row it cannot scroll into full view.
        assertEquals(5, rates.getChildCount());
        for (int i = 0; i < rates.getChildCount(); i++) {
            Screens.showWhole(rates.getChildAt(i)); // the list runs past the window's foot
        }
    }

    @Test
    public void aClosedDestinationIsSaidToFailAndOneWithoutRatesShowsSo() throws Exception {
        RegistrationActivity registration = openRates();
        // This pick must raise the toast and leave the rates screen in place. The next pick reuses
        // the same screen, so it must still take a new country after a failed one.
        pickCountry(registration, "United Arab Emirates");
        Screens.await(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNotNull(Screens.shown(registration, RatesFragment.class));

        pickCountry(registration, "France");
        Screens.await(() -> Screens.texts(registration).contains("No rates for this country"));
        assertTrue(Screens.texts(registration).contains("No rates for this country"));
    }

    @Test
    public void ratesFromTheMoreTabLeadToTheStoresCalls() throws Exception {
        MainActivity main = Screens.startSignedIn();
        Screens.clickText(main, "More");
        Screens.clickText(main, "Rates");
        // The main activity's country row carries the same country_container id as the
        // registration screen's, so the one-argument overload finds it.
        pickCountry(main, "United Kingdom");
        Screens.await(() -> Screens.texts(main).contains("to all networks for €9.99"));
        assertTrue(Screens.texts(main).contains("to all networks for €9.99"));
        // Tapping an offer row opens CheckoutFragment inside the same activity.
        Screens.clickText(main, "United Kingdom unlimited");
        assertNotNull(Screens.shown(main, CheckoutFragment.class));
    }

    /** Starts as a new user and taps the welcome slider's call rates button. */
    private static RegistrationActivity openRates() throws Exception {
        // Screens.start is generic, so this assignment casts the routed activity. A launcher that
        // routes a new user elsewhere fails here with a ClassCastException.
        RegistrationActivity registration = Screens.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The slider's view is data-bound, so getBinding returns its generated
        // LanguageChatBinding; mButtonSecondary is the button that leads to the rates screen.
        LanguageChatBinding slider = DataBindingUtil.getBinding(Screens.shown(registration, OnboardingSliderFragment.class).getView());
        Screens.click(slider.mButtonSecondary);
        assertNotNull(Screens.shown(registration, RatesFragment.class));
        return registration;
    }

    /** Taps the country row of the rates screen, picks the country in the country picker and brings its answer back. */
    static void pickCountry(FragmentActivity host, String name) throws Exception {
        // For hosts whose country row has the id country_container.
        pickCountry(host, host.findViewById(R.id.country_container), name);
    }

    /** The same from this country row. */
    static void pickCountry(FragmentActivity host, View row, String name) throws Exception {
        Screens.click(row);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // One click may start several activities for result. The loop drains them until one names
        // CountriesActivity, and any others are dropped. If none does, request is null when the
        // loop ends.
        while (request != null && !request.intent.getComponent().getClassName().equals(CountriesActivity.class.getName())) {
            request = shadowOf(host).getNextStartedActivityForResult();
        }
        assertEquals(CountriesActivity.class.getName(), request.intent.getComponent().getClassName());
        // Built from the very intent the app sent, so the picker sees its extras; setup takes it
        // through create, start and resume.
        CountriesActivity picker = Robolectric.buildActivity(CountriesActivity.class, request.intent).setup().get();
        Screens.settle(1000);
        // the search shows its clear picture only once there is something to clear
        assertFalse(picker.findViewById(R.id.clear_button).isShown());
        // Typing the full name filters the list. The await then requires exactly one row, so a
        // name matching several countries never reaches the click.
        Screens.first(picker.getWindow().getDecorView(), EditText.class).setText(name);
        Screens.settle(500);
        assertTrue(picker.findViewById(R.id.clear_button).isShown());
        // the one row left
        RecyclerView rows = Screens.first(picker.getWindow().getDecorView(), RecyclerView.class);
        Screens.await(() -> rows.getChildCount() == 1);
        Screens.click(rows.getChildAt(0));
        // Delivers the picker's result code and data to the host, keyed by the original request
        // intent. settle(2000) then lets the rates request answer.
        shadowOf(host).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.settle(2000);
    }
}
