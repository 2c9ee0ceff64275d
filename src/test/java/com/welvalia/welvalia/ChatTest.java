/*
 * Tests the chats tab against the local backend. Covered here: the conversation list built from
 * the server's SMS with its unread counts, opening, reading and deleting a conversation, and
 * sending SMS in a thread or as a new message. Money and plans are checked on the server itself
 * through server() as the signed-in user. The reset before each test gives 5.50 credit and one
 * unread received SMS. The price checks rely on typed(), which lets the app's real-time typing
 * pause pass. Counts come from badges(), which reads the chat list adapter's current list rather
 * than the drawn badges.
 */
package com.welvalia.welvalia;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welvalia.welvalia.model.Chat;
import com.welvalia.welvalia.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.ChatFragment;
import app.chat.ChatListFragment;
import app.chat.PhoneContactFragment;
import app.databinding.ChatListBinding;
import app.databinding.ContactBindingBase;
import app.databinding.FragmentChatBinding;
import app.phone.ContactsFragment;
import app.resources.IdRes;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The chats tab: conversations from the server's SMS, their read state, sending an SMS in one or in a new message. */
@RunWith(AppRunner.class)
public class ChatTest {

    /**
     * The text of the one unread SMS the reset server holds. Clicking this text opens its
     * conversation.
     */
    private static final String RECEIVED = "Hello Ann, call me back please.";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void conversationOpensFromTheListAndBackShowsTheListReloadedWithItRead() throws Exception {
        MainActivity main = chatsTab();
        // List.of(1) means exactly one conversation, with one unread SMS.
        Screens.await(() -> List.of(1).equals(badges(main)));
        assertEquals(List.of(1), badges(main));

        Screens.clickText(main, RECEIVED);
        // the chat list and the tab's model fetch the SMS at once: each is stored once
        Screens.await(() -> Screens.texts(Screens.shown(main, ChatFragment.class).getView()).contains(RECEIVED));
        // The same SMS fetched twice must not be stored twice: it appears exactly once in the
        // thread.
        assertEquals(1, Collections.frequency(Screens.texts(Screens.shown(main, ChatFragment.class).getView()), RECEIVED));
        // the thread's contact header opens what to do with the number
        Screens.clickText(main, "Contact");
        DialogFragment contact = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ContactCallDialog");
        assertTrue(Screens.texts(contact.getDialog().getWindow().getDecorView()).contains("+37061111111"));
        contact.dismiss();
        // Back leaves the thread and reloads the list. The conversation just opened now reads as
        // read, so the unread list becomes empty.
        Screens.clickText(main, "Back");

        assertTrue(Screens.awaitGone(main, ChatFragment.class));
        shows(main, RECEIVED);
        Screens.await(() -> badges(main).isEmpty());
        assertEquals(List.of(), badges(main));
    }

    @Test
    public void aConversationHeldDownIsDeletedWithTheDeleteControl() throws Exception {
        MainActivity main = chatsTab();
        // the selection's controls show once a conversation is selected
        Screens.await(() -> Screens.texts(main).contains(RECEIVED));
        assertTrue(Screens.texts(main).contains(RECEIVED));
        assertFalse(Screens.texts(main).contains("Delete"));
        // The text view is found first, then the walk goes up to the list's direct child, the row
        // view the long press is sent to.
        View row = Screens.withText(main.getWindow().getDecorView(), RECEIVED);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        Screens.clickText(main, "Delete");
        // Deleting removes the conversation and also ends the selection, so the Delete control
        // disappears with it.
        assertTrue(Screens.await(5, () -> !Screens.texts(main).contains(RECEIVED)));
        assertFalse(Screens.texts(main).contains("Delete"));
    }

    @Test
    public void readConversationStaysReadAfterTheListRefreshes() throws Exception {
        MainActivity main = chatsTab();
        // Opening the thread marks it read; the settle after leaving it lets that state reach the
        // server.
        Screens.clickText(main, RECEIVED);
        main.onBackPressed();
        Screens.settle(1000);

        // leaving the tab and coming back fetches the SMS again
        Screens.click(tab(main, 0));
        Screens.click(tab(main, 1));

        // The fetched list must still count the conversation as read.
        assertEquals(List.of(), badges(main));
        View badge = tab(main, 1).findViewById(IdRes.tab_badge);
        Screens.await(() -> badge.getVisibility() == View.GONE); // the refreshed count may come after the tap's settle
        assertEquals(View.GONE, badge.getVisibility());
        // the row keeps the time the SMS came, not the time it was fetched
        shows(main, "2 Jun 18:41");
    }

    @Test
    public void smsSentInAConversationShowsInTheThreadAndIsPaidFromCredit() throws Exception {
        MainActivity main = chatsTab();
        Screens.clickText(main, RECEIVED);
        FragmentChatBinding chat = DataBindingUtil.getBinding(Screens.shown(main, ChatFragment.class).getView());

        chat.messageInput.setText("On my way");
        // The typing pause must pass before the price check shows the cost of the typed text.
        typed();
        shows(main, "€0.05");
        Screens.clickText(main, "Send");

        shows(main, "On my way");
        Screens.await(() -> chat.messageInput.getText().length() == 0);
        assertEquals("", chat.messageInput.getText().toString());
        // The reset credit of 5.50 minus one SMS at 0.05 leaves 5.45.
        assertEquals(new BigDecimal("5.45"), credit());
    }

    @Test
    public void emptySmsIsRefusedWithTheServersMessage() throws Exception {
        MainActivity main = chatsTab();
        Screens.clickText(main, RECEIVED);

        // Sending with the input empty is refused with the server's own message, and no credit is
        // taken.
        Screens.clickText(main, "Send");

        shows(main, "Write the text of the message.");
        assertEquals(new BigDecimal("5.50"), credit());
    }

    @Test
    public void newMessageToATypedNumberStartsItsConversation() throws Exception {
        MainActivity main = chatsTab();
        ContactBindingBase message = newMessage(main);

        message.phoneInput.setText("+37061234567");
        message.searchInput.setText("See you at six");
        typed();
        // Confirming sends the message, and the new-message screen gives way to the conversation
        // that now holds it.
        Screens.click(message.confirmButton);

        assertTrue(Screens.awaitGone(main, PhoneContactFragment.class));
        shows(main, "See you at six");
    }

    @Test
    public void newMessageToAPickedContactStartsItsConversation() throws Exception {
        TestContacts.register(new String[]{"Rita Example", "+37065555555"});
        MainActivity main = chatsTab();
        ContactBindingBase message = newMessage(main);

        // Focusing the number field brings up the contact list that select() picks from.
        message.phoneInput.requestFocus();
        Screens.settle(1000);
        select(message.contactList, "Rita Example");
        // The picked contact fills the field as name and number together.
        shows(main, "Rita Example (+37065555555)");
        message.searchInput.setText("Lunch tomorrow?");
        typed();
        Screens.click(message.confirmButton);

        assertTrue(Screens.awaitGone(main, PhoneContactFragment.class));
        shows(main, "Lunch tomorrow?");
    }

    @Test
    public void sendMessageFromAContactsDialogOpensTheNewMessageToItsNumber() throws Exception {
        TestContacts.register(new String[]{"Zoe Adams", "+37065555556"});
        MainActivity main = Screens.startSignedIn();
        Screens.click(tab(main, 2));
        Screens.click(main.findViewById(IdRes.contacts_tab));
        Screens.await(() -> Screens.texts(main).contains("Zoe Adams"));
        // Selecting the contact on the contacts tab opens its call dialog, whose "Send message"
        // leads to a new message for that number.
        select(Screens.first(Screens.shown(main, ContactsFragment.class).getView(), RecyclerView.class), "Zoe Adams");

        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ContactCallDialog");
        Screens.clickText(dialog.getDialog().getWindow().getDecorView(), "Send message");

        assertNotNull(Screens.shown(main, PhoneContactFragment.class));
        shows(main, "Zoe Adams (+37065555556)");
    }

    @Test
    public void smsTheServerRefusesShowsItsMessage() throws Exception {
        MainActivity main = chatsTab();
        ContactBindingBase message = newMessage(main);

        message.phoneInput.setText("+99912345678");
        message.searchInput.setText("Hello");
        typed();
        Screens.click(message.confirmButton);
        assertNotNull(Screens.shown(main, PhoneContactFragment.class));
        // The server refuses SMS to this number; the new-message screen stays open with its
        // message.
        shows(main, "SMS cannot be sent to +99912345678.");

        // 62 UCS-2 parts to Germany cost 5.58, more than the credit of 5.50
        message.phoneInput.setText("+4915100000001");
        message.searchInput.setText("ą".repeat(67 * 61 + 1));
        typed();
        Screens.click(message.confirmButton);
        assertNotNull(Screens.shown(main, PhoneContactFragment.class));
        shows(main, "Top up your credit or buy an SMS bundle to send this message.");
        // The refused send leaves the credit untouched.
        assertEquals(new BigDecimal("5.50"), credit());
    }

    @Test
    public void smsPlanPaysForTheSmsPartsOfItsCountryThenCreditDoes() throws Exception {
        MainActivity main = chatsTab();
        ContactBindingBase message = newMessage(main);
        // 161 characters of the GSM alphabet take two SMS, as many as the Latvian plan has left
        message.phoneInput.setText("+37120000001");
        message.searchInput.setText("a".repeat(161));
        typed();
        shows(main, "2");
        shows(main, "€0.12");
        Screens.click(message.confirmButton);
        Screens.awaitGone(main, PhoneContactFragment.class); // sent: the conversation shows
        // The plan pays both parts, so its sms_left drops to 0 and the credit stays at 5.50.
        assertEquals("0", smsPlans().get(0).getAsJsonObject().get("sms_left").getAsString());
        assertEquals(new BigDecimal("5.50"), credit());

        // 71 characters outside it take two UCS-2 SMS; the plan is used up, so credit pays 2 x 0.06
        message = newMessage(main);
        message.phoneInput.setText("+37120000001");
        message.searchInput.setText("ą".repeat(71));
        typed();
        Screens.click(message.confirmButton);
        Screens.awaitGone(main, PhoneContactFragment.class);
        assertEquals(new BigDecimal("5.38"), credit());
        // both stay in the thread, the older above (scrolled to)
        Screens.clickText(main, "+371 20 000 001");
        shows(main, "ą".repeat(71));
        RecyclerView thread = Screens.first(Screens.shown(main, ChatFragment.class).getView(), RecyclerView.class);
        Screens.await(() -> thread.getAdapter().getItemCount() >= 2);
        // Scrolling to the adapter's last position brings the other message into layout so that
        // its text can be found.
        thread.scrollToPosition(thread.getAdapter().getItemCount() - 1);
        Screens.settle(200);
        shows(main, "a".repeat(161));
    }

    private static MainActivity chatsTab() throws Exception {
        MainActivity main = Screens.startSignedIn();
        Screens.click(tab(main, 1));
        return main;
    }

    /** Taps "Select" in the list's row of that name. */
    private static void select(RecyclerView list, String name) throws InterruptedException {
        // The await waits until some row shows the name. The loop then searches only the rows
        // currently laid out and fails if none matches.
        Screens.await(() -> Screens.withText(list, name) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Screens.withText(row, name) != null) {
                View button = Screens.withText(row, "Select");
                // Climbs from the "Select" text to the first ancestor with a click listener, the
                // view that takes the tap.
                while (!button.hasOnClickListeners()) {
                    button = (View) button.getParent();
                }
                Screens.click(button);
                return;
            }
        }
        throw new AssertionError("No row " + name);
    }

    private static void shows(MainActivity main, String text) throws InterruptedException {
        Screens.await(() -> Screens.texts(main).contains(text));
        // The failure message lists every text on the screen.
        assertTrue(text + " not in " + Screens.texts(main), Screens.texts(main).contains(text));
    }

    /** Lets the app's typing pause (its price check waits a second of real time) pass, and the check answer. */
    private static void typed() throws InterruptedException {
        // The sleep lets real time pass for the app's one-second pause; the settle then runs the
        // posted work and the answer to the price check.
        Thread.sleep(1500);
        Screens.settle(1500);
    }

    private static View tab(MainActivity main, int index) {
        // Tab 0 is left and come back from to force a refetch, tab 1 is the chats tab, and tab 2
        // leads to contacts.
        return ((TabLayout) main.findViewById(IdRes.tabs)).getTabAt(index).view;
    }

    private static ContactBindingBase newMessage(MainActivity main) throws Exception {
        Screens.clickText(main, "New message");
        Screens.settle(1000);
        // The new-message screen's binding gives direct access to its number and text fields,
        // confirm button and contact list.
        return DataBindingUtil.getBinding(Screens.shown(main, PhoneContactFragment.class).getView());
    }

    /** The unread counts the chat list's rows show. */
    private static List<Integer> badges(MainActivity main) {
        ChatListBinding chats = DataBindingUtil.getBinding(Screens.shown(main, ChatListFragment.class).getView());
        List<Integer> counts = new ArrayList<>();
        for (Chat chat : ((ListAdapter<Chat, ?>) chats.recyclerView.getAdapter()).getCurrentList()) {
            // Conversations with no unread SMS are left out, so an empty list means all are read.
            if (chat.getUnreadCount() > 0) {
                counts.add(chat.getUnreadCount());
            }
        }
        return counts;
    }

    private static BigDecimal credit() throws Exception {
        // The account's credit as a BigDecimal, so that assertions compare exact amounts such as
        // 5.45.
        return server("POST", "api/v2/account").getAsJsonObject().get("credit").getAsBigDecimal();
    }

    private static com.google.gson.JsonArray smsPlans() throws Exception {
        return server("GET", "api/v2/services/sms-bundle").getAsJsonArray();
    }

    /** What the server holds now, asked as the signed-in user. */
    private static JsonElement server(String method, String path) throws Exception {
        // Uses the same app-token header as the app. Only the response body is parsed; an error
        // status throws from getInputStream.
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.URL + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("app-token", Backend.signedInUser().token);
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
