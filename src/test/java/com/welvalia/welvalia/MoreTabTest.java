/*
 * Opens the more tab's tiles on a signed-in main screen and checks what they show: FAQ search and
 * answers, the invite code with its share intent, the offer list and detail, and the tariff prices
 * reached through a deep link. Screens drives taps and looks up text by what is visible. The
 * content checks first poll with Screens.await and then assert, so assertions run only once the
 * content has loaded.
 */
package com.welvalia.welvalia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.fragments.faq.FaqFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.offers.OfferDetailFragment;
import app.offers.OffersFragment;
import backend.Backend;
import tariffs.TariffsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The more tab's tiles (FAQ, free calls, offers) and the tariffs, against the backend stand-in. */
@RunWith(AppRunner.class)
public class MoreTabTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void faqListsTheAnswersAndTheSearchKeepsTheMatchingOnes() throws Exception {
        // The first question must be listed before the search field is used.
        MainActivity main = openTile("FAQ");
        Screens.await(() -> Screens.texts(main).contains("How do I top up my credit?"));
        assertTrue(Screens.texts(main).contains("How do I top up my credit?"));
        // Typing into the first EditText in the FAQ view filters the list, and settling lets the
        // filter run before the poll.
        Screens.first(Screens.shown(main, FaqFragment.class).getView(), EditText.class).setText("bundle");
        Screens.settle(500);
        Screens.await(() -> Screens.texts(main).contains("What is a call bundle?")
                && !Screens.texts(main).contains("How do I top up my credit?"));
        List<String> texts = Screens.texts(main);
        assertTrue(texts.contains("What is a call bundle?"));
        assertFalse(texts.contains("How do I top up my credit?"));
        Screens.clickText(main, "What is a call bundle?");
        // The answer opens in a WebView inside the same fragment; the WebView shadow records the
        // data last passed to loadDataWithBaseURL, and that data is checked for the answer's text.
        WebView answer = Screens.first(Screens.shown(main, FaqFragment.class).getView(), WebView.class);
        assertTrue(answer.isShown());
        assertTrue(shadowOf(answer).getLastLoadDataWithBaseURL().data.contains("minutes to one country"));
    }

    @Test
    public void freeCallsShowTheInviteCodeAndShareIt() throws Exception {
        MainActivity main = Screens.startSignedIn();
        Screens.clickText(main, "More");
        // The Offers tile's view is kept before leaving the tab, so its place on screen can be
        // tapped later.
        View offersTile = Screens.withText(main.getWindow().getDecorView(), "Offers");
        Screens.clickText(main, "Free calls");
        Screens.await(() -> Screens.texts(main).contains("ANN5"));
        assertTrue(Screens.texts(main).contains("ANN5"));
        // a tap on the page where the More tab's Offers tile lies under it reaches nothing under it
        List<String> screens = Screens.fragments(main);
        Screens.tapWhere(main, offersTile);
        assertEquals(screens, Screens.fragments(main));
        Screens.clickText(main, "Share");
        // The share tap starts a chooser, and its EXTRA_INTENT holds the send intent that carries
        // the text.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text doubles as the failure message, so a mismatch shows what was sent.
        assertTrue(text, text.startsWith("Get free calls with my code ANN5"));
        assertTrue(text, text.contains("products?code=ANN5"));

        // The explanation screen must show its heading and still show the invite code.
        Screens.clickText(main, "How it works");
        assertTrue(Screens.texts(main).contains("How invites work"));
        assertTrue(Screens.texts(main).contains("ANN5"));
    }

    @Test
    public void offersListTheirOffersAndOpenOne() throws Exception {
        MainActivity main = openTile("Offers");
        // of the two offers in English, the preview-only one is left out
        Screens.await(() -> Screens.texts(main).contains("Save on any call bundle this month."));
        // Exactly one row in the offers list's adapter.
        assertEquals(1, Screens.first(Screens.shown(main, OffersFragment.class).getView(), RecyclerView.class).getAdapter().getItemCount());
        Screens.clickText(main, "Save on any call bundle this month.");
        assertNotNull(Screens.shown(main, OfferDetailFragment.class));
        assertTrue(Screens.texts(main).contains("Valid until the end of the month"));
    }

    @Test
    public void tariffsShowThePricesFromTheUsersCountry() throws Exception {
        Uri link = Uri.parse("https://welvalia.page.link/?link=" + Uri.encode("https://welvalia.example/tariffs"));
        Screens.startSignedIn();
        MainActivity main = Screens.startSignedIn(new Intent(Intent.ACTION_VIEW, link));
        assertNotNull(Screens.shown(main, TariffsFragment.class));
        // Ann's country is Lithuania
        Screens.await(() -> Screens.texts(main).containsAll(List.of("Lithuania 100", "€4.99 a month", "0.03 /min",
                "€9.99 a month", "€1.99 a month")));
        // The same five texts are asserted one at a time after the combined wait, so a failure
        // names the one that is missing.
        List<String> texts = Screens.texts(main);
        assertTrue(texts.contains("Lithuania 100"));
        assertTrue(texts.contains("€4.99 a month"));
        assertTrue(texts.contains("0.03 /min"));
        assertTrue(texts.contains("€9.99 a month"));
        assertTrue(texts.contains("€1.99 a month"));
    }

    /**
     * Starts signed in, switches to the More tab, taps the tile with this text and returns the
     * main screen for further checks.
     */
    private static MainActivity openTile(String tile) throws Exception {
        MainActivity main = Screens.startSignedIn();
        Screens.clickText(main, "More");
        Screens.clickText(main, tile);
        return main;
    }
}
