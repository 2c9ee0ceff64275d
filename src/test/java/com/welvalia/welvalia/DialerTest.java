/*
 * Robolectric tests of the dialer, driving the app's screens through the shared Screens helpers
 * against a local Backend whose recorded requests and call-backs the assertions read. Each test
 * signs in, reaches the call options either by typing on the keypad tab (type and key) or from a
 * recents row, and then checks the intent the app starts or the text it shows. The helpers must
 * run in order: dial opens the ContactCallDialog, chooseNumber turns it into the
 * CallOptionsDialog, and confirm answers the CallConfirmDialog that a standard call's Dial opens.
 * Two tests stop the backend and restart it in a finally block.
 */
package com.welvalia.welvalia;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.viewpager.widget.ViewPager;

import com.welvalia.welvalia.ui.CallActivity;
import com.welvalia.welvalia.ui.LauncherActivity;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.view.NumInputView;
import com.welvalia.welvalia.ui.view.NumPadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.coupon2.CouponFragment;
import app.databinding.RecentItemBinding;
import app.resources.IdRes;
import backend.Backend;
import backend.Calls;
import recents.RecentDetailFragment;
import recents.RecentsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialer and the recents tab: a number typed or a recents row, the call options, then the call. */
@RunWith(AppRunner.class)
public class DialerTest {

    @Before
    public void setUp() throws Exception {
        // Starting and then resetting gives every test a running server with fresh state, so calls
        // and requests recorded by one test never reach the next.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void dialStartsTheAppCallFromTheChosenLineAndTheNumberRowPicksTheLine() throws Exception {
        MainActivity main = Screens.startSignedIn();
        View options = callOptions(main, "+4915112345678");
        // Tapping the line's number row opens a country picker; it is dismissed so that the
        // options dialog underneath takes the Dial tap.
        Screens.clickText(options, "+370 5 200 0111");
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("CountryPickerDialog"));
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CountryPickerDialog")).dismiss();

        Screens.clickText(options, "Dial");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("+4915112345678", call.getStringExtra("EXTRA_NUMBER_TO"));
        // The line is shown spaced as +370 5 200 0111, but the call screen receives it without
        // spaces.
        assertEquals("+37052000111", call.getStringExtra("EXTRA_NUMBER_FROM"));
    }

    @Test
    public void ownNumberIsNotOffered() throws Exception {
        MainActivity main = Screens.startSignedIn();
        // Typing the user's own number; the extra 0 added next is then removed again.
        type(main, "+37060000001");
        // key 0 shows whole (the bottom row lines its keys up by their tops, not their texts) and dials 0
        Screens.click(key(main, '0'));
        assertEquals("+370600000010", ((NumInputView) main.findViewById(IdRes.num_input)).getText());
        // the letters under a key's digit are readable: 12sp at least, the digit larger
        TextView two = (TextView) key(main, '2');
        // The first RelativeSizeSpan on the key's text shrinks the letters, and its factor
        // multiplied by the key's text size gives their size in pixels.
        float letters = ((Spanned) two.getText()).getSpans(0, two.length(), RelativeSizeSpan.class)[0].getSizeChange();
        // Twelve sp is turned into pixels with scaledDensity, so the check holds at any font
        // scale.
        assertTrue(letters < 1 && two.getTextSize() * letters >= 12 * main.getResources().getDisplayMetrics().scaledDensity);
        Screens.click(main.findViewById(IdRes.backspace_button)); // the last digit goes
        Screens.click(main.findViewById(IdRes.call_button));
        assertTrue(Screens.texts(main).contains("This is your own number"));
        // No contact dialog opens for the own number, so the call stops before any options.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ContactCallDialog"));
    }

    @Test
    public void theKeypadsCountryRowPutsThePickedCountrysPrefix() throws Exception {
        MainActivity main = Screens.startSignedIn();
        // An empty number only opens the keypad tab, so the picked country's prefix is the field's
        // whole text.
        type(main, "");
        RatesTest.pickCountry(main, main.findViewById(IdRes.country_info), "Germany");
        assertEquals("+49", ((NumInputView) main.findViewById(IdRes.num_input)).getText());
    }

    @Test
    public void theMissedFilterShowsOnlyMissedCallsAndShowsItIsChosen() throws Exception {
        MainActivity main = Screens.startSignedIn();
        RecyclerView rows = recentsWithTheMissedCallFirst(main);
        View recents = Screens.shown(main, RecentsFragment.class).getView();
        Screens.clickText(recents, "Missed");
        // Once filtered, only one row is left: the missed call.
        Screens.await(() -> rows.getChildCount() == 1);
        assertTrue(Screens.texts(rows.getChildAt(0)).contains("Missed call to +37052000111"));
        int chosen = main.getColor(R.color.chosen);
        // getCurrent picks the state drawable in use, which must be the chosen colour for Missed
        // and not for All.
        assertEquals(chosen, ((ColorDrawable) Screens.withText(recents, "Missed").getBackground().getCurrent()).getColor());
        assertNotEquals(chosen, ((ColorDrawable) Screens.withText(recents, "All").getBackground().getCurrent()).getColor());
    }

    @Test
    public void theRecentsFooterOpensTheUsersDiscountCodeOnTheMoreTab() throws Exception {
        MainActivity main = Screens.startSignedIn();
        recentsWithTheMissedCallFirst(main);
        Screens.clickText(Screens.shown(main, RecentsFragment.class).getView(), "Your discount code");
        // Page 4 of the pager is the More tab.
        assertEquals(4, ((ViewPager) main.findViewById(IdRes.pager)).getCurrentItem());
        TextView code = Screens.shown(main, CouponFragment.class).getView().findViewById(IdRes.code_text);
        // Waiting until the code text is not empty shows that the discount code arrived and was
        // displayed.
        Screens.await(() -> code.length() > 0);
    }

    @Test
    public void confirmedStandardCallFromARecentsRowRequestsTheCallbackThenDialsTheAccessNumber() throws Exception {
        MainActivity main = Screens.startSignedIn();
        // the row of a call to a virtual number names that line
        RecyclerView rows = recentsWithTheMissedCallFirst(main);
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Missed call to +37052000111"));
        // The row's end icon starts a call to that row's number through the contact dialog.
        Screens.click(((RecentItemBinding) DataBindingUtil.getBinding(rows.getChildAt(0))).iconEnd);
        View options = chooseNumber(main);
        Screens.clickText(options, "Standard call");
        Screens.clickText(options, "Dial");
        confirm(main);

        Screens.await(() -> !Calls.callbacks().isEmpty());
        Calls.Callback callback = Calls.callbacks().get(0);
        // The call-back joins the user's own number to the remote number through the line; the
        // server receives the destination in 00 form.
        assertEquals("+37060000001", callback.phone);
        assertEquals("+37052000111", callback.source);
        assertEquals("0037061111111", callback.destination);
        Intent dial = Screens.awaitNextActivity(15);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // After the call-back request the phone dials the access number; the '+' is
        // percent-encoded in the tel URI.
        assertEquals("tel:%2B37052140000", dial.getDataString());
    }

    @Test
    public void recentsRowOpensTheNumbersCallsWhoseCallStartsTheCallAndBackReturnsToTheList() throws Exception {
        // the tab's two syncs overlap (the view model's first load, then onResume's): a busy database keeps the
        // first from storing its calls before the second has brought them too; each of the 2 calls shows once
        SupportSQLiteDatabase busy = ((MMAplication) RuntimeEnvironment.getApplication()).getDatabase().getOpenHelper().getWritableDatabase();
        // The open transaction holds the database until both syncs have sent their requests.
        busy.beginTransaction();
        MainActivity main = Screens.startSignedIn();
        // Two GET /api/v2/cdr requests mean both syncs have started, so committing now lets their
        // results store one after the other.
        Screens.await(() -> Backend.requests().stream().filter("GET /api/v2/cdr"::equals).count() >= 2);
        busy.setTransactionSuccessful();
        busy.endTransaction();
        RecyclerView rows = recentsWithTheMissedCallFirst(main);
        List<String> calls = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            calls.add(Screens.texts(rows.getChildAt(i)).toString());
        }
        assertEquals(calls.toString(), 2, calls.size());
        // A set with as many entries as the list shows no row is repeated.
        assertEquals(calls.toString(), 2, new HashSet<>(calls).size());
        Screens.click(rows.getChildAt(0));
        assertNotNull(Screens.shown(main, RecentDetailFragment.class));

        Screens.clickText(main, "Call");
        Screens.clickText(chooseNumber(main), "Dial");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The detail's Call, followed by Dial, starts an app call to the row's number.
        assertEquals("+37061111111", call.getStringExtra("EXTRA_NUMBER_TO"));

        Screens.clickText(main, "Back");
        assertTrue(Screens.awaitGone(main, RecentDetailFragment.class));
        assertNotNull(Screens.shown(main, RecentsFragment.class));
    }

    @Test
    public void withTheServerOutOfReachTheStandardCallDialsTheNumberThroughTheAccessNumber() throws Exception {
        MainActivity main = Screens.startSignedIn();
        View options = callOptions(main, "+4915112345678");
        Screens.clickText(options, "Standard call");
        Screens.clickText(options, "Dial");
        // Stopping the server before the confirmation makes the call-back request fail, so the app
        // has to fall back to dialling.
        Backend.stop();
        Intent dial;
        try {
            confirm(main);
            dial = Screens.awaitNextActivity(15);
        } finally {
            // Restarting in finally keeps the server up for the next test even when an assertion
            // fails.
            Backend.start();
        }

        assertTrue(Calls.callbacks().isEmpty());
        // Without a server, the access number, two commas (pauses), the number in 00 form and a
        // closing '#' are dialled in a single tel URI.
        assertEquals("tel:%2B37052140000%2C%2C004915112345678%23", dial.getDataString());
    }

    @Test
    public void withTheServerOutOfReachAndNoAppToDialTheStandardCallAsksToTryLater() throws Exception {
        MainActivity main = Screens.startSignedIn();
        View options = callOptions(main, "+4915112345678");
        Screens.clickText(options, "Standard call");
        Screens.clickText(options, "Dial");
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, so the dial fails too.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Backend.stop();
        try {
            confirm(main);
            Screens.await(15, () -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            Backend.start();
        }

        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTelLinkOpensTheAppWithTheNumberOnTheKeypad() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:+4915112345678"));
        ResolveInfo app = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        // The manifest routes a tel VIEW link to the launcher activity, which then hands the
        // number on to the main screen.
        assertEquals(LauncherActivity.class.getName(), app.activityInfo.name);
        MainActivity main = Screens.startSignedIn(link);
        Screens.await(() -> Screens.texts(main).contains("+49 1511 2345678"));
        // The keypad shows the linked number grouped with spaces; the repeated check prints every
        // text on screen if it fails.
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("+49 1511 2345678"));
    }

    /** Dials the number as an app call from the user's line; returns the call screen's intent. */
    static Intent dialAppCall(MainActivity main, String number) throws Exception {
        // Dial without choosing Standard call first makes an app call, which starts the call
        // screen directly.
        Screens.clickText(callOptions(main, number), "Dial");
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The recents tab's list, once filled: the newest call, the missed one from +37061111111, is its first row. */
    private static RecyclerView recentsWithTheMissedCallFirst(MainActivity main) throws InterruptedException {
        ((ViewPager) main.findViewById(IdRes.pager)).setCurrentItem(0);
        // The first RecyclerView inside the recents fragment is its list of calls.
        RecyclerView rows = Screens.first(Screens.shown(main, RecentsFragment.class).getView(), RecyclerView.class);
        // Rows are filled asynchronously, so the helper waits until the first row is the missed
        // call, which is the newest.
        Screens.await(() -> rows.getChildCount() > 0
                && Screens.texts(rows.getChildAt(0)).contains("Missed call to +37052000111"));
        return rows;
    }

    /** Types the number on the keypad tab and taps call. */
    private static void dial(MainActivity main, String number) throws Exception {
        type(main, number);
        Screens.click(main.findViewById(IdRes.call_button));
    }

    /** Opens the keypad tab and types the number. */
    private static void type(MainActivity main, String number) throws Exception {
        ((ViewPager) main.findViewById(IdRes.pager)).setCurrentItem(2);
        // The pager's page 2 is the keypad page; the settle gives it time to lay out before its
        // keypad tab is tapped.
        Screens.settle(500);
        Screens.click(main.findViewById(IdRes.keypad_tab));
        for (char c : number.toCharArray()) {
            if (c == '+') {
                // A long press on the 0 key enters '+'.
                key(main, c).performLongClick();
            } else {
                key(main, c).performClick();
            }
        }
    }

    /** The keypad tab's key of this digit (the 0 key for '+'). */
    private static View key(MainActivity main, char c) {
        // The pad's first child is a table of rows, each holding three keys.
        ViewGroup table = (ViewGroup) ((NumPadView) main.findViewById(IdRes.num_pad)).getChildAt(0);
        // Digits 1 to 9 map to indexes 0 to 8, and 0 or '+' map to 10; for example '5' gives 4,
        // which is row 1, column 1, while '0' gives 10, which is row 3, column 1, the middle of
        // the bottom row.
        int n = c == '+' || c == '0' ? 10 : c - '1';
        return ((ViewGroup) table.getChildAt(n / 3)).getChildAt(n % 3);
    }

    /** Dials the number, picks it in the contact dialog; returns the call options' view. */
    private static View callOptions(MainActivity main, String number) throws Exception {
        dial(main, number);
        return chooseNumber(main);
    }

    /** Picks the number in the contact dialog; returns the call options' view. */
    static View chooseNumber(MainActivity main) throws Exception {
        View contact = window(main, "ContactCallDialog");
        // The contact dialog lists the number as its first row; tapping that row opens the call
        // options.
        Screens.click(Screens.first(contact, RecyclerView.class).getChildAt(0));
        Screens.settle(1500);
        return window(main, "CallOptionsDialog");
    }

    private static View window(MainActivity main, String tag) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        // Failing here names the missing dialog's tag instead of throwing a bare
        // NullPointerException on the line below.
        assertNotNull(tag + " not shown", dialog);
        // The dialog window's decor view is where Screens looks for texts to tap.
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** Confirms the standard call. */
    private static void confirm(MainActivity main) throws Exception {
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CallConfirmDialog")).getDialog();
        // The positive button confirms; the settle lets the call-back request get under way before
        // the caller checks it.
        Screens.click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.settle(1500);
    }
}
