/*
 * Starts the main screen signed in through Screens and checks its shared parts. These are the tab
 * bar's badges, the screens pushed over the tabs, and where intents carrying an offer or a deep
 * link land. Each test begins from a started and reset backend. Tests that open a link or an offer
 * pass it in the intent of a signed-in start, then read the pager's current page and the fragment
 * shown.
 */
package com.welvalia.welvalia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.fragments.free.FreeCallsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.account.AccountFragment;
import app.chat.ChatFragment;
import app.coupon.CouponFragment;
import app.offers.OfferDetailFragment;
import app.resources.IdRes;
import backend.Backend;
import tariffs.TariffsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The main screen's shared parts: its tabs, the screens it pushes over them, the links and offers it opens. */
@RunWith(AppRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void accountOverviewShowsItsOfferRowAndOnlyTabsWithNewsShowABadge() throws Exception {
        MainActivity main = Screens.startSignedIn();
        AccountFragment account = Screens.shown(main, AccountFragment.class);
        // The offer row may sit below the visible part of the account list, so the list is
        // scrolled to it before the text check.
        RecyclerView rows = Screens.first(account.getView(), RecyclerView.class);
        Screens.scrollTo(rows, "Save on any call bundle this month.");
        assertTrue(Screens.texts(main).contains("Save on any call bundle this month."));
        TabLayout tabs = main.findViewById(IdRes.tabs);
        // only the chats (an unread SMS) and the more tab (new offers) have something to tell
        int[] badges = {View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE};
        // Polls until all five badges match, and the loop after it asserts tab by tab, so a
        // failure names the tab that differs.
        Screens.await(() -> java.util.stream.IntStream.range(0, 5).allMatch(
                i -> badges[i] == tabs.getTabAt(i).getCustomView().findViewById(IdRes.tab_badge).getVisibility()));
        for (int i = 0; i < 5; i++) {
            assertEquals(badges[i], tabs.getTabAt(i).getCustomView().findViewById(IdRes.tab_badge).getVisibility());
        }
    }

    @Test
    public void conversationTappedInTheChatsTabShowsOverItAndBackReturns() throws Exception {
        MainActivity main = Screens.startSignedIn();
        ((ViewPager) main.findViewById(IdRes.pager)).setCurrentItem(1);
        // After the pager is switched to index 1, the chats tab, settling lets its list load
        // before the tap.
        Screens.settle(3000);
        Screens.clickText(main, "Hello Ann, call me back please.");
        ChatFragment chat = Screens.shown(main, ChatFragment.class);
        assertNotNull(chat);
        assertTrue(Screens.texts(main).contains("Hello Ann, call me back please."));
        // The account fragment is still there, so the chat is shown over the tabs rather than
        // replacing them.
        assertNotNull(Screens.shown(main, AccountFragment.class));

        // Back removes the chat, and awaitGone waits until no ChatFragment is shown.
        main.onBackPressed();
        Screens.settle(500);
        assertTrue(Screens.awaitGone(main, ChatFragment.class));
    }

    @Test
    public void offerNotificationOpensTheOfferDetail() throws Exception {
        // An offer with only an id and a title, parsed by Gson.
        Offer offer = new Gson().fromJson("{\"id\":\"offer-1\",\"title\":\"10% off call bundles\"}", Offer.class);
        Screens.startSignedIn();
        // The offer rides in the intent of this signed-in start; the pager is polled until it
        // reaches index 4 before the detail is checked.
        MainActivity main = Screens.startSignedIn(new Intent().putExtra("offer", offer));
        Screens.await(() -> ((ViewPager) main.findViewById(IdRes.pager)).getCurrentItem() == 4);
        assertEquals(4, ((ViewPager) main.findViewById(IdRes.pager)).getCurrentItem());
        assertNotNull(Screens.shown(main, OfferDetailFragment.class));
    }

    @Test
    public void tariffsLinkOpensTheTariffs() throws Exception {
        // The short link's link query parameter carries the target URL, encoded so its colon and
        // slashes don't break the outer query.
        Uri link = Uri.parse("https://welvalia.page.link/?link=" + Uri.encode("https://welvalia.example/tariffs"));
        Screens.startSignedIn();
        MainActivity main = Screens.startSignedIn(new Intent(Intent.ACTION_VIEW, link));
        assertNotNull(Screens.shown(main, TariffsFragment.class));
    }

    @Test
    public void freecallsLinkShowsTheFreeCallsAndACallsLinkTheStoresCalls() throws Exception {
        // The free calls link lands on index 4 with its fragment shown, while the calls link below
        // lands on the store at index 3.
        MainActivity main = Screens.startSignedIn(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://welvalia.page.link/?link=" + Uri.encode("https://welvalia.example/freecalls"))));
        assertNotNull(Screens.shown(main, FreeCallsFragment.class));
        assertEquals(4, ((ViewPager) main.findViewById(IdRes.pager)).getCurrentItem());

        MainActivity calls = Screens.startSignedIn(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://welvalia.page.link/?link=" + Uri.encode("https://welvalia.example/calls"))));
        CouponFragment store = Screens.shown(calls, CouponFragment.class);
        assertEquals(3, ((ViewPager) calls.findViewById(IdRes.pager)).getCurrentItem());
        // The calls view is a child of the coupon fragment and is found by its tag in that
        // fragment's child manager.
        assertTrue(store.getChildFragmentManager().findFragmentByTag("TAG_CALLS").isVisible());
    }
}
