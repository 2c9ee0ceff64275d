/*
 * Drives the launcher activity under Robolectric and checks where it goes: which activity it
 * starts next, or which fragment it shows while it stays put. Before each test the backend is
 * started and reset and the application is read. A test then seeds stored sign-in state, network
 * state or backend config before launching, because launch runs the activity's setup at once.
 * Routes to another activity are read from the next started intent, and routes that stay in the
 * launcher are found by scanning its support fragment manager.
 */
package com.welvalia.welvalia;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.model.User;
import com.welvalia.welvalia.ui.LauncherActivity;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.RegistrationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.contacts.UserPrefs;
import app.dialog.RetryDialog;
import app.onboarding.login.OnboardingFragment;
import app.onboarding.login.OnboardingSliderFragment;
import app.phone.MessageFragment;
import app.resources.IdRes;
import app.resources.ResourceIds;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's routes, from the app's icon, against the backend stand-in. */
@RunWith(AppRunner.class)
public class LaunchTest {

    /**
     * Cast to the app's own application class so tests can reach its preferences; it is set again
     * before each test.
     */
    private MMAplication app;

    @Before
    public void setUp() throws Exception {
        // Start comes before reset, and both run before any test changes backend flags such as the
        // config status.
        Backend.start();
        Backend.reset();
        app = (MMAplication) RuntimeEnvironment.getApplication();
    }

    private FragmentActivity launch(Intent intent) {
        // setup() takes the activity through create, start and resume before returning it, so the
        // launcher's start-up has already begun when the test gets it back.
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    private static Intent icon() {
        // The intent the home screen sends when the app's icon is tapped: MAIN action with the
        // LAUNCHER category.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Returns the first fragment in the activity's support fragment manager that is an instance of
     * type, subclasses included, or null when none is; child fragments of those fragments are not
     * searched.
     */
    private static Fragment shown(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void newUserLandsOnTheRegistrationSlider() throws Exception {
        launch(icon());
        // Waits, with a limit of 15, for the launcher to start another activity; the component of
        // the returned intent names where it went.
        Intent next = Screens.awaitNextActivity(15);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        // The registration activity is started from the captured intent and given time to add its
        // first fragment before the slider is looked up.
        FragmentActivity registration = Screens.open(next);
        Screens.settle(500);
        assertNotNull(shown(registration, OnboardingSliderFragment.class));
    }

    @Test
    public void signedInUserLandsOnTheMainScreenWithFiveTabs() throws Exception {
        Backend.SignedInUser user = Backend.signedInUser();
        UserPrefs prefs = app.getPreferences();
        // A stored user plus the confirmed flag is the state this test sets up; both are written
        // before launch because setup runs at once.
        prefs.setUser(new User(user.phone, user.pin));
        prefs.setUserConfirmed(true);

        launch(icon());
        Intent next = Screens.awaitNextActivity(15);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Screens.open(next);
        Screens.settle(2000);
        // Polls until the offer container has exactly one child and the invite text shows, so the
        // assertions below run only once both are in place.
        Screens.await(() -> ((android.view.ViewGroup) main.findViewById(IdRes.offer_container)).getChildCount() == 1
                && Screens.texts(main).contains("Invite a friend"));
        ViewPager pager = main.findViewById(IdRes.pager);
        // The pager's adapter must report five pages.
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(main.getSupportFragmentManager().getFragments().size() >= 2);
        android.view.ViewGroup cards = main.findViewById(IdRes.offer_container);
        assertEquals(1, cards.getChildCount());
        assertTrue(Screens.texts(main).contains("Invite a friend"));
    }

    @Test
    public void offerFromANotificationIsHandedOnToTheMainScreen() throws Exception {
        Backend.SignedInUser user = Backend.signedInUser();
        app.getPreferences().setUser(new User(user.phone, user.pin));
        app.getPreferences().setUserConfirmed(true);
        // Gson fills only the id, leaving the other Offer fields at their defaults; the id is all
        // this route has to carry.
        Offer offer = new Gson().fromJson("{\"id\":\"7\"}", Offer.class);

        // The intent has no action or category, only the offer extra, which must reach
        // MainActivity intact.
        launch(new Intent().putExtra("offer", offer));
        Intent next = Screens.awaitNextActivity(1);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read back with getSerializableExtra, and the matching id "7" shows it is
        // the same offer.
        assertEquals("7", ((Offer) next.getSerializableExtra("offer")).getId());
    }

    @Test
    public void invalidConfigWhileOfflineShowsTheRetryDialog() throws Exception {
        Backend.setConfigStatus(Backend.ConfigStatus.INVALID);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The connectivity shadow reports a disconnected Wi-Fi network as the active one, so the
        // app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        FragmentActivity launcher = launch(icon());
        // Settling first lets the launcher's start-up work run before the test polls for the
        // dialog.
        Screens.settle(8000);
        Screens.await(() -> shown(launcher, RetryDialog.class) != null);
        assertNotNull(shown(launcher, RetryDialog.class));
        // No next activity within a limit of 1: the launcher stayed on the dialog and did not move
        // on.
        assertNull(Screens.awaitNextActivity(1));
    }

    @Test
    public void invalidConfigWhileOnlineShowsTheOnboardingError() throws Exception {
        // Same invalid config as the test above, but with the network left as Robolectric reports
        // it by default; this path ends in the onboarding fragment instead.
        Backend.setConfigStatus(Backend.ConfigStatus.INVALID);

        FragmentActivity launcher = launch(icon());
        Screens.settle(8000);
        Screens.await(() -> shown(launcher, OnboardingFragment.class) != null);
        assertNotNull(shown(launcher, OnboardingFragment.class));
        assertNull(Screens.awaitNextActivity(1));
    }

    @Test
    public void fraudFlagShowsTheWarning() throws Exception {
        // Only the fraud extra is set, and no user is stored.
        FragmentActivity launcher = launch(icon().putExtra("fraud", true));
        Screens.settle(8000);
        Screens.await(() -> shown(launcher, MessageFragment.class) != null);
        assertNotNull(shown(launcher, MessageFragment.class));
        // The expected warning is read from the string resources rather than written out, so the
        // check follows whatever that resource holds.
        assertTrue(Screens.texts(launcher).contains(app.getString(ResourceIds.fraudWarning)));
    }
}
