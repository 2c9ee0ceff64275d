/*
 * Feeds push payloads through OneSignal's delivery call into the app and checks the system
 * notification each leaves. It then opens the notification and follows the started intent into the
 * main screen to check the tab and the fragment shown. Payloads are written as JSON with single
 * quotes, which org.json's parser accepts, and a null return from delivery means nothing was
 * shown. One test instead passes a Freshchat-sourced Firebase message to the app's messaging
 * service and reads the support chat's unread count before and after a chat deep link.
 */
package com.welvalia.welvalia;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.welvalia.welvalia.fcm.AppFirebaseMessagingService;
import com.welvalia.welvalia.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import app.account.RentNumberFragment;
import app.chat.ChatFragment;
import com.welvalia.welvalia.ui.fragments.pay.PayFragment;
import app.offers.OfferDetailFragment;
import app.resources.IdRes;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes as they arrive through OneSignal (and Firebase, for the support chat): the notification each shows and where opening it lands. */
@RunWith(AppRunner.class)
public class PushTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void smsPushShowsAndOpensItsConversation() throws Exception {
        Screens.startSignedIn();
        OSNotification shown = push("New SMS", "{'type': 'message', 'message': {'id': 'sms-1',"
                + " 'phone_number_from': '+37061111111', 'received_to': '+37052000111',"
                + " 'text': 'Hello Ann, call me back please.', 'created_at': '2024-06-02T18:41:00Z'}}");
        // The title is read by a fixed notification id here, while the other tests use the id
        // OneSignal returns.
        assertEquals("New SMS", title(11));

        // open taps the notification and starts the activity launched next.
        MainActivity main = open(shown);

        Screens.await(() -> Screens.texts(main).contains("Hello Ann, call me back please."));
        // The conversation lands on pager index 1, the chats tab, with the chat shown over it.
        assertEquals(1, ((ViewPager) main.findViewById(IdRes.pager)).getCurrentItem());
        assertNotNull(Screens.shown(main, ChatFragment.class));
        assertTrue(Screens.texts(main).contains("Hello Ann, call me back please."));
    }

    @Test
    public void smsPushWithoutItsMessageShowsNothing() throws Exception {
        Screens.startSignedIn();
        // Three deliveries that must show nothing: a message type with no message, data with no
        // type, and no data at all; the manager must then hold no notifications.
        assertNull(push("New SMS", "{'type': 'message'}"));
        assertNull(push("Untyped", "{'text': 'hello'}"));
        assertNull(OneSignal.deliverNotification(RuntimeEnvironment.getApplication(), "No data", "", null));
        assertEquals(0, notifications().getAllNotifications().size());
    }

    @Test
    public void offerPushShowsAndOpensTheOfferDetail() throws Exception {
        Screens.startSignedIn();
        OSNotification shown = push("10% off", "{'type': 'offer', 'offer': {'id': 'offer-1', 'title': '10% off call bundles'}}");
        // Only that a notification with the returned id exists is checked, not its title.
        assertNotNull(title(shown.getAndroidNotificationId()));

        MainActivity main = open(shown);

        // Polls until the pager reaches index 4 before the detail is checked.
        Screens.await(() -> ((ViewPager) main.findViewById(IdRes.pager)).getCurrentItem() == 4);
        assertEquals(4, ((ViewPager) main.findViewById(IdRes.pager)).getCurrentItem());
        assertNotNull(Screens.shown(main, OfferDetailFragment.class));
    }

    @Test
    public void renewalPushShowsAndOpensTheRentedNumbersRenewal() throws Exception {
        Screens.startSignedIn();
        OSNotification shown = push("Your number expires soon", "{'type': 'renew_vn', 'number': '+370 5 200 0111'}");
        assertEquals("Your number expires soon", title(shown.getAndroidNotificationId()));

        MainActivity main = open(shown);

        // Renewal is expected on index 3 right after open, with no polling.
        assertEquals(3, ((ViewPager) main.findViewById(IdRes.pager)).getCurrentItem());
        // the rented number opens with its renewal asked for: checkout, and Back to the number
        assertNotNull(Screens.shown(main, PayFragment.class));
        main.onBackPressed();
        Screens.settle(500);
        assertNotNull(Screens.shown(main, RentNumberFragment.class));
    }

    @Test
    public void missedCallPushNamesTheCallerFromTheContactsAndOpensTheRecents() throws Exception {
        // The contact is registered before start so the missed call's number can be matched to a
        // name in the text.
        TestContacts.register(new String[]{"Rita Example", "+37061111111"});
        Screens.startSignedIn();
        OSNotification shown = push("Missed call", "{'type': 'missed_call', 'called': '+37061111111', 'to_phone': '+37052000111'}");
        // Title and text are read from the posted notification's extras, and the text joins the
        // contact's name with the number that was called.
        Bundle extras = notifications().getNotification(shown.getAndroidNotificationId()).extras;
        assertEquals("Missed call", extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Missed call from Rita Example to +37052000111", extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Unlike open(), this opens the next activity with Screens.open and settles for 2000
        // before checking that the pager is on index 0.
        OneSignal.openNotification(shown);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Screens.open(next);
        Screens.settle(2000);

        assertEquals(0, ((ViewPager) main.findViewById(IdRes.pager)).getCurrentItem());
    }

    @Test
    public void declinePushShowsNothing() throws Exception {
        Screens.startSignedIn();
        // its handler acts only when a notification is opened, and it lets none show
        assertNull(push("Call declined", "{'type': 'decline_call'}"));
        assertEquals(0, notifications().getAllNotifications().size());
    }

    @Test
    public void supportChatPushCountsAsUnreadUntilTheChatLinkOpensTheConversations() throws Exception {
        Screens.startSignedIn();
        // setupService creates the service so onMessageReceived can be called directly, and the
        // source key set to freshchat routes the message to the support chat.
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        Bundle data = new Bundle();
        data.putString("source", "freshchat");
        service.onMessageReceived(new RemoteMessage(data));
        // One unread right after the message.
        assertEquals(1, supportUnread());

        Uri link = Uri.parse("https://welvalia.page.link/?link=" + Uri.encode("https://welvalia.example/chat"));
        // Opening the chat link on a new signed-in start must bring the unread count back to zero.
        Screens.startSignedIn(new Intent(Intent.ACTION_VIEW, link));

        assertEquals(0, supportUnread());
    }

    /** A push arriving: what the app's service extension lets OneSignal show, or null. */
    private static OSNotification push(String title, String data) throws Exception {
        // Delivers with an empty body; the title and the parsed data are what the app gets to
        // inspect.
        return OneSignal.deliverNotification(RuntimeEnvironment.getApplication(), title, "", new JSONObject(data));
    }

    /** The user taps the notification: the screen the launcher takes them to. */
    private static MainActivity open(OSNotification shown) throws Exception {
        OneSignal.openNotification(shown);
        // The intent that opening started is taken from the application's shadow and started as
        // the main screen.
        return Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        // The Robolectric shadow of the system notification manager, which records the
        // notifications posted.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String title(int id) {
        Notification notification = notifications().getNotification(id);
        // Null when no notification has this id.
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TITLE);
    }

    private static int supportUnread() throws InterruptedException {
        // Starts at -1, so a callback that never ran shows as -1 and not as zero unread.
        AtomicInteger count = new AtomicInteger(-1);
        Freshchat.getInstance(RuntimeEnvironment.getApplication()).getUnreadCountAsync(
                (FreshchatCallbackStatus status, int unread) -> count.set(unread));
        // Settling gives the asynchronous callback time to run before the count is read.
        Screens.settle(200);
        return count.get();
    }
}
