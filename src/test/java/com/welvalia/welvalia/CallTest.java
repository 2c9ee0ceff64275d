/*
 * Runs app calls end to end against the local backend and its call gateway. Outgoing calls are
 * dialed from the keypad through call(), and incoming ones arrive as pushes handed to the push
 * library by ring(). Each test then acts on the call screen, the notifications or the call
 * service, and checks what the gateway recorded. Tests read JanusGateway.calls().get(0) as their
 * own call, so they rely on the reset before each test leaving no earlier records. Every
 * asynchronous outcome is first polled with Screens.await and then asserted again, so a failing
 * assertion names the part that did not happen.
 */
package com.welvalia.welvalia;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.welvalia.welvalia.sip.RestoreCallUiActivity;
import com.welvalia.welvalia.sip.SipCallService;
import com.welvalia.welvalia.ui.CallActivity;
import com.welvalia.welvalia.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.stream.Collectors;

import app.databinding.CallBinding;
import app.databinding.InputPanelBinding;
import app.resources.IdRes;
import backend.Backend;
import backend.Calls;
import backend.JanusGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App calls through the gateway stand-in: out from the keypad, in by push; the screens and notifications around them. */
@RunWith(AppRunner.class)
public class CallTest {

    /**
     * The user's own line. ring() sends incoming calls to it, the missed-call text names it, one
     * test removes it on the server so its session is refused, and the gateway records outgoing
     * calls as placed from its digits.
     */
    private static final String ANN_LINE = "+37052000111";

    @Before
    public void setUp() throws Exception {
        // The backend is started before it is reset, because a test may have stopped it. The
        // rating test stops it and starts it again in a finally block.
        Backend.start();
        // Reset puts the server and gateway data back to the state the assertions expect, such as
        // the empty call list the gateway-error test checks.
        Backend.reset();
    }

    @Test
    public void outgoingAppCallConnectsTheControlsReachTheGatewayAndHangingUpEndsTheSession() throws Exception {
        MainActivity main = Screens.startSignedIn();
        CallActivity screen = call(main, "+4915112345678");
        CallBinding call = binding(screen);
        awaitConnected(screen);
        // Once the call connects, the status line shows a two-digit minutes and seconds clock;
        // this waits up to 3 s for it.
        assertTrue(Screens.await(3, () -> call.statusText.getText().toString().matches("\\d\\d:\\d\\d")));
        // The country name fills in some time after connecting, so it is awaited before the exact
        // assertion.
        Screens.await(() -> "Germany".contentEquals(call.countryName.getText()));
        assertEquals("Germany", call.countryName.getText().toString());
        // A connected call holds exactly one gateway session; after hang-up the count must fall
        // back to 0.
        assertEquals(1, JanusGateway.openSessions());

        Screens.clickText(screen, "Mute");
        assertTrue(call.muteButton.isSelected());
        Screens.clickText(screen, "Speaker");
        assertTrue(call.speakerButton.isSelected());
        // Keypad opens the in-call pad. The digits tapped next show in dialedNumber and reach the
        // gateway, which later records them as the call's dtmf.
        Screens.clickText(screen, "Keypad");
        key(call, 1);
        key(call, 9);
        assertEquals("19", call.dialedNumber.getText().toString());

        // Hide closes the pad so that the Hang up control is the one the text click finds.
        Screens.clickText(screen, "Hide");
        Screens.clickText(screen, "Hang up");
        // Ending runs asynchronously, so all four signs are awaited together: the gateway result,
        // no open sessions, the screen finishing, and the service having stopped itself.
        Screens.await(() -> "ended".equals(JanusGateway.calls().get(0).result) && JanusGateway.openSessions() == 0
                && screen.isFinishing() && service() != null && shadowOf(service()).isStoppedBySelf());
        JanusGateway.CallRec placed = JanusGateway.calls().get(0);
        assertEquals("19", placed.dtmf);
        assertEquals("ended", placed.result);
        // The gateway records the caller as the user's line without its leading plus.
        assertEquals("37052000111", placed.from);
        assertEquals(0, JanusGateway.openSessions());
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(service()).isStoppedBySelf());
    }

    @Test
    public void busyNumberEndsTheCallWithoutFeedback() throws Exception {
        MainActivity main = Screens.startSignedIn();
        CallActivity screen = call(main, "+4930111111");
        // Gives the gateway time to answer busy before the combined wait.
        Screens.settle(3000);
        Screens.await(() -> !JanusGateway.calls().isEmpty() && "busy".equals(JanusGateway.calls().get(0).result)
                && screen.isFinishing() && service() != null && shadowOf(service()).isStoppedBySelf());
        assertEquals("busy", JanusGateway.calls().get(0).result);
        assertTrue(screen.isFinishing());
        // A call that never connected ends without the rating dialog; compare the rating test,
        // where a call over ten seconds shows it.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("TAG_CALL_RATE_DIALOG"));
        assertTrue(shadowOf(service()).isStoppedBySelf());
    }

    @Test
    public void gatewayErrorShowsTheErrorOnTheCallScreen() throws Exception {
        MainActivity main = Screens.startSignedIn();
        // The gateway refuses this short number before recording any call, so the call list stays
        // empty while the screen shows the error.
        CallActivity screen = call(main, "+4912");
        Screens.settle(3000);
        CallBinding call = binding(screen);
        Screens.await(() -> Screens.texts(screen).contains("Unknown error"));
        assertEquals("Call failed", call.statusText.getText().toString());
        assertEquals(View.VISIBLE, call.errorLayout.getVisibility());
        assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).contains("Unknown error"));
        assertTrue(JanusGateway.calls().isEmpty());
    }

    @Test
    public void callWithoutASessionShowsItsErrorAndHangUpLeavesTheCallScreen() throws Exception {
        // The contact's number contains letters, so dialing it ends on the call screen with "The
        // number is not valid".
        TestContacts.register(new String[]{"Rita Example", "+370 6ab 12345"});
        MainActivity main = Screens.startSignedIn();
        ((ViewPager) main.findViewById(IdRes.pager)).setCurrentItem(2);
        Screens.settle(500);
        Screens.click(main.findViewById(IdRes.contacts_tab));
        Screens.clickText(main, "Select");
        Screens.clickText(DialerTest.chooseNumber(main), "Dial");
        // The contact dial starts the call screen itself, so the screen is opened from the next
        // started activity rather than from a returned intent.
        hangUpAfter(Screens.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()), "The number is not valid");

        // the line is given up on another device as the user dials from it: the server refuses its session
        Intent dialed = DialerTest.dialAppCall(main, "+4915112345678");
        HttpRequest giveUp = HttpRequest.newBuilder(URI.create(Backend.URL + "api/v2/services/vn-plan"))
                .header("app-token", Backend.signedInUser().token).header("Content-Type", "application/x-www-form-urlencoded")
                .method("DELETE", HttpRequest.BodyPublishers.ofString("phone_number=" + Uri.encode(ANN_LINE))).build();
        // A 200 status confirms the line was removed before the call screen opens.
        assertEquals(200, HttpClient.newHttpClient().send(giveUp, HttpResponse.BodyHandlers.ofString()).statusCode());
        hangUpAfter(Screens.open(dialed), "Unknown error");
        // Backend.requests() holds entries of the form "METHOD path". This shows the app did ask
        // for a gateway token and then left no session open.
        assertTrue(Backend.requests().contains("POST /api/v2/janus-tokens"));
        assertEquals(0, JanusGateway.openSessions());
    }

    @Test
    public void unansweredCallIsHungUpAfterTheWait() throws Exception {
        MainActivity main = Screens.startSignedIn();
        CallActivity screen = call(main, "+4930222222");
        // Lets the call reach the ringing-out state before the status is checked.
        Screens.settle(2000);
        Screens.await(() -> "Calling...".contentEquals(binding(screen).statusText.getText()));
        assertEquals("Calling...", binding(screen).statusText.getText().toString());
        // the code waits 30 s (a real-time timer) for the other party
        assertTrue(Screens.await(40, screen::isFinishing));
        // After the timeout the gateway records the call as unanswered and its session is closed.
        Screens.await(() -> "unanswered".equals(JanusGateway.calls().get(0).result) && JanusGateway.openSessions() == 0);
        assertEquals("unanswered", JanusGateway.calls().get(0).result);
        assertEquals(0, JanusGateway.openSessions());
    }

    @Test
    public void afterACallOverTenSecondsTheRatingAndThenTheCommentReachTheServer() throws Exception {
        MainActivity main = Screens.startSignedIn();
        CallActivity screen = call(main, "+4915112345678");
        awaitConnected(screen);
        CallBinding call = binding(screen);
        // the call lasts over 10 s (the clock of the call is real time)
        assertTrue(Screens.await(20, () -> call.statusText.getText().toString().compareTo("00:11") >= 0));
        Screens.clickText(screen, "Hang up");
        Screens.await(() -> screen.getSupportFragmentManager().findFragmentByTag("TAG_CALL_RATE_DIALOG") != null);
        DialogFragment rate = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TAG_CALL_RATE_DIALOG");
        View dialog = rate.getDialog().getWindow().getDecorView();
        // one row of stars, Skip and Close; no error strip before an error
        List<ImageView> stars = Screens.images(dialog, R.drawable.rating_star);
        assertEquals(5, stars.size());
        assertEquals(List.of("Skip", "Close"), Screens.texts(dialog));
        // the first send finds the server out of reach; with the server back the star sends the rating again
        Backend.stop();
        try {
            Screens.click(stars.get(1));
            Screens.await(() -> Screens.texts(dialog).contains("Unknown error"));
            assertTrue(Screens.texts(dialog).toString(), Screens.texts(dialog).contains("Unknown error"));
        } finally {
            Backend.start();
        }
        // A second tap on the same star, index 1, resends the rating, which is then recorded as 2.
        Screens.click(stars.get(1));
        // the chosen star and those before it read selected
        int on = R.drawable.star_selected, off = R.drawable.star_unselected;
        // Star index 1 is the second star. Stars 0 and 1 read selected and the other three
        // unselected.
        assertEquals(List.of(on, on, off, off, off), stars.stream().map(Screens::picture).collect(Collectors.toList()));
        Screens.await(() -> !Calls.feedback().isEmpty());
        Calls.Feedback feedback = Calls.feedback().get(0);
        assertEquals(2, feedback.rating);
        assertEquals("+4915112345678", feedback.phoneTo);
        // The rating is sent from the signed-in account's number, not from the user's line.
        assertEquals("+37060000001", feedback.phoneFrom);

        Screens.first(dialog, EditText.class).setText("Echo on the line");
        // The comment panel's binding is found from the dialog's first EditText.
        Screens.click(panel(dialog).submitButton);
        // The comment lands on the same feedback entry as the rating, get(0), and sending it
        // closes the call screen.
        Screens.await(() -> "Echo on the line".equals(Calls.feedback().get(0).comment) && screen.isFinishing());
        assertEquals("Echo on the line", Calls.feedback().get(0).comment);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void incomingCallAnsweredFromTheNotificationConnectsAndTheOngoingNotificationLeadsBack() throws Exception {
        MainActivity main = Screens.startSignedIn();
        Notification ringing = ring(main, "+4930123456");
        assertEquals("+4930123456", ringing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Welvalia • App call", ringing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Action 1 is Answer and action 0 is Decline, as the decline test asserts.
        assertEquals("Answer", ringing.actions[1].title.toString());

        // Sending the answer action starts the call screen, which is opened from the next started
        // activity.
        ringing.actions[1].actionIntent.send();
        CallActivity screen = Screens.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        awaitConnected(screen);
        // Answering replaces the ringing notification, id 1, with the ongoing-call notification,
        // id 2. The title and text swap places between the two.
        Screens.await(() -> notifications().getNotification(1) == null && notifications().getNotification(2) != null);
        assertEquals("answered", JanusGateway.calls().get(0).result);
        assertNull(notifications().getNotification(1));

        Notification ongoing = notifications().getNotification(2);
        assertEquals("Welvalia • App call", ongoing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("+4930123456", ongoing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The ongoing notification opens a trampoline activity. It relaunches CallActivity with
        // FLAG_ACTIVITY_REORDER_TO_FRONT, which brings the existing call screen forward instead of
        // starting a new one, and then finishes itself.
        ongoing.contentIntent.send();
        Intent restore = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RestoreCallUiActivity.class.getName(), restore.getComponent().getClassName());
        RestoreCallUiActivity trampoline = Screens.open(restore);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertTrue(trampoline.isFinishing());
    }

    @Test
    public void incomingCallRingsOnTheCallScreenUntilAnswered() throws Exception {
        MainActivity main = Screens.startSignedIn();
        Notification ringing = ring(main, "+4930123456");
        // The full-screen intent opens the call screen in its ringing state, with the Answer
        // button and the caller's number.
        ringing.fullScreenIntent.send();
        CallActivity screen = Screens.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Screens.settle(1000);
        CallBinding call = binding(screen);
        Screens.await(() -> call.answerButton.getVisibility() == View.VISIBLE && "+4930123456".contentEquals(call.calleeName.getText()));
        assertEquals(View.VISIBLE, call.answerButton.getVisibility());
        assertEquals("+4930123456", call.calleeName.getText().toString());
        // The gateway still holds the call as ringing until Answer is tapped on the screen.
        assertEquals("ringing", JanusGateway.calls().get(0).result);

        Screens.clickText(screen, "Answer");
        awaitConnected(screen);
        assertEquals("answered", JanusGateway.calls().get(0).result);
    }

    @Test
    public void declinedCallEndsTheSessionAndTheService() throws Exception {
        MainActivity main = Screens.startSignedIn();
        Notification ringing = ring(main, "+4930123456");
        assertEquals("Decline", ringing.actions[0].title.toString());
        // Declining from the notification ends the call without opening any screen; the settle
        // lets the gateway and the service wind down.
        ringing.actions[0].actionIntent.send();
        Screens.settle(2000);
        Screens.await(() -> "declined".equals(JanusGateway.calls().get(0).result) && JanusGateway.openSessions() == 0
                && notifications().getNotification(1) == null && service() == null);
        assertEquals("declined", JanusGateway.calls().get(0).result);
        assertEquals(0, JanusGateway.openSessions());
        assertNull(notifications().getNotification(1));
        assertNull(service());
        // A declined call sends no push, unlike a call the user never takes.
        assertTrue(JanusGateway.pushes().isEmpty());
    }

    @Test
    public void callTheUserDoesNotTakeIsAMissedCallNotificationThatOpensTheRecents() throws Exception {
        MainActivity main = Screens.startSignedIn();
        ring(main, "+4930123456");
        // The caller hangs up while the call is still ringing, before the user acts.
        JanusGateway.remoteHangup();
        Screens.settle(2000);
        Screens.await(() -> notifications().getNotification(1) == null && service() == null);
        assertNull(notifications().getNotification(1));
        assertNull(service());

        // The gateway's first push is the missed-call message as a JSON string. Delivering it to
        // the app makes the app show the missed-call notification.
        List<String> pushes = JanusGateway.pushes();
        OSNotification missed = OneSignal.deliverNotification(main, "", "", new JSONObject(pushes.get(0)));
        // The ringing notification is already gone, so the first notification left is the missed
        // call.
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("Missed call", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Missed call from +4930123456 to " + ANN_LINE, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        OneSignal.openNotification(missed);
        MainActivity recents = Screens.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Screens.settle(1000);
        // Opening the missed call starts the main screen on pager page 0.
        assertEquals(0, ((ViewPager) recents.findViewById(IdRes.pager)).getCurrentItem());
    }

    /** Dials the number as an app call from the keypad and opens the call screen. */
    private static CallActivity call(MainActivity main, String number) throws Exception {
        // The settle lets the new screen begin the call before the test inspects it.
        CallActivity screen = Screens.open(DialerTest.dialAppCall(main, number));
        Screens.settle(500);
        return screen;
    }

    /** The other party calls the user's line: the push reaches the app, which rings; returns the incoming-call notification. */
    private static Notification ring(MainActivity main, String from) throws Exception {
        // JanusGateway.ring returns the push JSON for a call from the given number to the user's
        // line. The app answers it by posting notification id 1.
        OneSignal.deliverNotification(main, "", "", new JSONObject(JanusGateway.ring(from, ANN_LINE)));
        Screens.await(5, () -> notifications().getNotification(1) != null);
        Notification ringing = notifications().getNotification(1);
        assertNotNull("no incoming-call notification", ringing);
        return ringing;
    }

    /** The user reads the error on the call screen and taps Hang up: the screen closes. */
    private static void hangUpAfter(CallActivity screen, String error) throws Exception {
        Screens.await(() -> Screens.texts(screen).contains(error));
        assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).contains(error));
        assertEquals("Call failed", binding(screen).statusText.getText().toString());
        Screens.clickText(screen, "Hang up");
        assertTrue(Screens.await(5, screen::isFinishing));
    }

    private static void awaitConnected(CallActivity screen) throws Exception {
        // getConnected() can be null before the binding has a value. Boolean.TRUE.equals treats
        // null as not connected, and the failure message lists the screen's texts.
        assertTrue("not connected: " + Screens.texts(screen), Screens.await(5, () -> Boolean.TRUE.equals(binding(screen).getConnected())));
    }

    /** The call service while it runs, else null. */
    private static SipCallService service() {
        // The runner's registry is keyed by service class name and has an entry only while the
        // service runs. Both null checks lead to a null result.
        AppRunner.Services.Running running = AppRunner.Services.RUNNING.get(SipCallService.class.getName());
        return running == null ? null : (SipCallService) running.controller.get();
    }

    private static CallBinding binding(CallActivity screen) {
        // The data-bound layout is the first child of the content view, so its binding is read
        // from there.
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static void key(CallBinding call, int digit) throws Exception {
        // The pad's first child is a table of rows with three keys each. For digit 9: row (9-1)/3
        // = 2, column (9-1)%3 = 2; for digit 1: row 0, column 0. Only digits 1 to 9 map onto this
        // grid.
        ViewGroup table = (ViewGroup) call.numPad.getChildAt(0);
        Screens.click(((ViewGroup) table.getChildAt((digit - 1) / 3)).getChildAt((digit - 1) % 3));
    }

    private static InputPanelBinding panel(View dialog) {
        // findBinding walks up from the dialog's first EditText to the nearest bound view, the
        // input panel.
        return DataBindingUtil.findBinding(Screens.first(dialog, EditText.class));
    }

    private static ShadowNotificationManager notifications() {
        // The Robolectric shadow of the system notification manager exposes posted notifications
        // by id and as a list.
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
