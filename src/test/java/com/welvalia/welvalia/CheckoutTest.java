/*
 * Tests checkout of a bundle reached through the store helpers, with payment by saved or typed
 * card, PayPal, bank transfer and crypto. Payments are declined until
 * Backend.setPaymentsAccepted(true). The card and PayPal flows also need results set on the
 * payment SDK helper, which is reset before and after each test. Web-based payments are driven
 * outside the web view: the test reads the page it loaded, posts its form or follows a link over
 * HTTP, and passes the resulting addresses to the web view's client through go(). A completed
 * order shows BackStackFragment with its thank-you, and the bought bundle is then checked on the
 * account tab through accountCard().
 */
package com.welvalia.welvalia;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.BraintreeStandIn;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.fragments.pay.PayFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.account.AccountFragment;
import app.payment.webview.CoingateFragment;
import app.payment.webview.PayseraFragment;
import app.phone.BackStackFragment;
import app.purchase.CheckoutFragment;
import app.purchase.PurchaseFragment;
import app.resources.IdRes;
import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout of a bundle from the store: card, PayPal, bank and crypto payment, order lines, the saved card, an order of nothing. */
@RunWith(AppRunner.class)
public class CheckoutTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // Clears any nonces the previous test set on the payment SDK helper.
        BraintreeStandIn.reset();
    }

    @After
    public void tearDown() {
        // Clearing again after the test keeps its nonces from reaching later test classes.
        BraintreeStandIn.reset();
    }

    @Test
    public void theSavedCardIsDeclinedUntilThePaymentServiceAcceptsItAndTheBundleRenewsAsTicked() throws Exception {
        MainActivity main = StoreTest.bundleToCheckout("Germany 300");
        // The reset account has a saved card, shown by its last four digits.
        Screens.await(() -> Screens.texts(main).contains("•••• 1111"));
        assertTrue(Screens.texts(main).contains("•••• 1111"));
        Screens.clickText(main, "Pay");
        Screens.await(() -> Screens.texts(main).contains(
                "Payment failed (declined: no payment service here (stand-in), unpaid)"));
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains(
                "Payment failed (declined: no payment service here (stand-in), unpaid)"));

        // With payments accepted, the same saved card goes through on the next tap.
        Backend.setPaymentsAccepted(true);
        Screens.clickText(main, "Pay");
        assertNotNull(Screens.shown(main, BackStackFragment.class));
        Screens.await(() -> Screens.texts(main).contains("Thank you, your order is complete"));
        assertTrue(Screens.texts(main).contains("Thank you, your order is complete"));
        // "Renew the bundle every month" was ticked
        String bundles = AccountTest.server("api/v2/account/bundles");
        // (?s) lets .* span line breaks. The title must come before the subscription flag in the
        // JSON for the match to succeed.
        assertTrue(bundles, bundles.matches("(?s).*\"title\":\"Germany 300\".*\"subscription\":true.*"));
        assertTrue(accountCard(main, "Germany 300").contains("Renews automatically"));
    }

    @Test
    public void anEmptyCardFormIsRefusedBeforeAnyPayment() throws Exception {
        MainActivity main = StoreTest.bundleToCheckout("Germany 300");
        // Edit switches from the saved card to the empty card form.
        Screens.clickText(main, "Edit");
        assertTrue(Screens.texts(main).contains("Card number"));
        Screens.clickText(main, "Pay");
        Screens.await(() -> Screens.texts(main).contains("Please check the highlighted fields"));
        assertTrue(Screens.texts(main).contains("Please check the highlighted fields"));
        // The refused form keeps the pay screen open.
        assertNotNull(Screens.shown(main, PayFragment.class));
    }

    @Test
    public void thePayScreensChatOpensTheSupportConversation() throws Exception {
        MainActivity main = StoreTest.bundleToCheckout("Germany 300");
        // The settings' help flag goes from false to true once the pay screen's Chat is tapped.
        assertFalse(main.getSettings().isHelp());
        Screens.clickText(Screens.shown(main, PayFragment.class).getView(), "Chat");
        assertTrue(main.getSettings().isHelp());
    }

    @Test
    public void aTypedCardIsDeclinedUntilThePaymentServiceAcceptsItThenKeptForTheNextCheckout() throws Exception {
        MainActivity main = StoreTest.bundleToCheckout("Germany 300");
        Screens.clickText(main, "Edit");
        type(main, IdRes.numberInput, "4242424242424242");
        type(main, IdRes.nameInput, "Ann Example");
        type(main, IdRes.expiryInput, "12/29");
        type(main, IdRes.cvvInput, "123");
        Screens.clickText(main, "Pay");
        Screens.await(() -> Screens.texts(main).contains(
                "Payment failed (java.lang.Exception: card: no payment service here (stand-in), unpaid)"));
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains(
                "Payment failed (java.lang.Exception: card: no payment service here (stand-in), unpaid)"));

        // Both the card result and the 3-D Secure result must be set for the typed card to pay.
        BraintreeStandIn.setCardNonce("nonce-visa-4242");
        BraintreeStandIn.setThreeDSecureNonce("nonce-visa-4242");
        Backend.setPaymentsAccepted(true);
        Screens.clickText(main, "Pay");
        assertNotNull(Screens.shown(main, BackStackFragment.class));
        // A fresh checkout shows the card just used as the saved card.
        MainActivity again = StoreTest.bundleToCheckout("Germany 300");
        Screens.await(() -> Screens.texts(again).contains("•••• 4242"));
        assertTrue(Screens.texts(again).toString(), Screens.texts(again).contains("•••• 4242"));
    }

    @Test
    public void payPalPaysTheOrderOnceThePaymentServiceAcceptsIt() throws Exception {
        BraintreeStandIn.setPayPalNonce("paypal-nonce-1");
        Backend.setPaymentsAccepted(true);
        MainActivity main = StoreTest.bundleToCheckout("Germany 300");
        Screens.clickText(main, "PayPal");
        // without renewal this time
        Screens.clickText(main, "Renew the bundle every month");
        Screens.clickText(main, "Pay");
        assertNotNull(Screens.shown(main, BackStackFragment.class));
        List<String> card = accountCard(main, "Germany 300");
        assertFalse(card.toString(), card.contains("Renews automatically"));
    }

    @Test
    public void bankTransferGoesThroughTheGatewaysPagesBackToTheApp() throws Exception {
        Backend.setPaymentsAccepted(true);
        MainActivity main = StoreTest.bundleToCheckout("Germany 300");
        Screens.clickText(main, "Bank transfer");
        Screens.clickText(main, "Pay");
        WebView web = Screens.first(Screens.shown(main, PayseraFragment.class).getView(), WebView.class);
        // The bank page arrives as HTML data loaded into the web view, not as a URL.
        Screens.await(() -> shadowOf(web).getLastLoadData() != null);
        submitForm(web, shadowOf(web).getLastLoadData().data);
        assertNotNull(Screens.shown(main, BackStackFragment.class));
    }

    @Test
    public void aDeclinedBankTransferReturnsToCheckout() throws Exception {
        MainActivity main = StoreTest.bundleToCheckout("Germany 300");
        Screens.clickText(main, "Bank transfer");
        Screens.clickText(main, "Pay");
        WebView web = Screens.first(Screens.shown(main, PayseraFragment.class).getView(), WebView.class);
        Screens.await(() -> shadowOf(web).getLastLoadData() != null);
        // With payments not accepted, the gateway's pay link leads back, so the app leaves the
        // bank page for checkout.
        submitForm(web, shadowOf(web).getLastLoadData().data);
        assertTrue(Screens.awaitGone(main, PayseraFragment.class));
        assertNotNull(Screens.shown(main, PayFragment.class));
    }

    @Test
    public void cryptoPaysOnTheInvoicePageOrGoesBackToTheCart() throws Exception {
        MainActivity main = StoreTest.bundleToCheckout("Germany 300");
        Screens.clickText(main, "Crypto");
        Screens.clickText(main, "Pay");
        WebView web = Screens.first(Screens.shown(main, CoingateFragment.class).getView(), WebView.class);
        // The crypto invoice is loaded by URL. Following "cancel" returns to the pay screen, while
        // "pay" after payments are accepted completes the order.
        Screens.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        follow(web, shadowOf(web).getLastLoadedUrl(), "cancel");
        assertNotNull(Screens.shown(main, PayFragment.class));

        Backend.setPaymentsAccepted(true);
        Screens.clickText(main, "Crypto");
        Screens.clickText(main, "Pay");
        WebView invoice = Screens.first(Screens.shown(main, CoingateFragment.class).getView(), WebView.class);
        Screens.await(() -> shadowOf(invoice).getLastLoadedUrl() != null);
        follow(invoice, shadowOf(invoice).getLastLoadedUrl(), "pay");
        assertNotNull(Screens.shown(main, BackStackFragment.class));
    }

    @Test
    public void removingTheOnlyOrderLineLeavesCheckout() throws Exception {
        MainActivity main = StoreTest.bundleToCheckout("Germany 300");
        PayFragment pay = Screens.shown(main, PayFragment.class);
        RecyclerView lines = Screens.first(pay.getView(), RecyclerView.class);
        // Deleting the only order line empties the cart, so checkout closes back to the purchase
        // screen.
        Screens.click(lines.getChildAt(0).findViewById(IdRes.DELETE));
        assertTrue(Screens.awaitGone(main, PayFragment.class));
        assertNotNull(Screens.shown(main, PurchaseFragment.class));
    }

    @Test
    public void anOrderOfNothingIsRefusedPayment() throws Exception {
        Backend.setPaymentsAccepted(true);
        MainActivity main = StoreTest.openStore();
        Screens.clickText(main, "Calls");
        StoreTest.tapInList(main, Screens.shown(main, CheckoutFragment.class), "Top up credit");
        // no amount chosen
        Screens.clickText(main, "Pay");
        Screens.clickText(Screens.shown(main, PayFragment.class).getView(), "Pay");
        Screens.await(() -> Screens.texts(main).contains("Something went wrong. Please try again."));
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Something went wrong. Please try again."));
        // The refused order must not leave the completion screen showing.
        assertTrue(Screens.awaitGone(main, BackStackFragment.class));
    }

    @Test
    public void aDeletedSavedCardIsGoneOnTheServerToo() throws Exception {
        MainActivity main = StoreTest.bundleToCheckout("Germany 300");
        Screens.clickText(main, "Delete");
        Screens.await(() -> !Screens.texts(main).contains("•••• 1111") && Screens.texts(main).contains("Card number"));
        assertFalse(Screens.texts(main).contains("•••• 1111"));
        assertTrue(Screens.texts(main).contains("Card number"));
        // the card tab asks the server again
        Screens.clickText(main, "PayPal");
        Screens.clickText(main, "Card");
        assertFalse(Screens.texts(main).contains("•••• 1111"));
        assertTrue(Screens.texts(main).contains("Card number"));
    }

    /** Types into the card form's field. */
    /** Back from the order's thank-you to the account tab: the texts of the card of the bundle of that title, once it shows. */
    private static List<String> accountCard(MainActivity main, String title) throws Exception {
        // Leaves the completion screen by its Back button, which lands on the account tab.
        Screens.clickText(Screens.shown(main, BackStackFragment.class).getView(), "Back");
        RecyclerView rows = Screens.first(Screens.shown(main, AccountFragment.class).getView(), RecyclerView.class);
        Screens.scrollTo(rows, title);
        View card = Screens.withText(rows, title);
        // Climbs from the title's text view to the list's direct child, the whole card, whose
        // texts are returned.
        while (card.getParent() != rows) {
            card = (View) card.getParent();
        }
        return Screens.texts(card);
    }

    private static void type(MainActivity main, int field, String text) {
        // The field id names a container, so the text goes into its first EditText.
        Screens.first(main.findViewById(field), EditText.class).setText(text);
    }

    /** Submits the page's self-posting form as the web view does, then goes where the gateway's Pay link leads. */
    private static void submitForm(WebView web, String html) throws Exception {
        // The form's data and sign fields are read from the HTML, URL-encoded and posted to its
        // action as a form body.
        String action = attribute(html, "action='([^']*)'");
        String body = "data=" + URLEncoder.encode(attribute(html, "name='data' value='([^']*)'"), "UTF-8")
                + "&sign=" + URLEncoder.encode(attribute(html, "name='sign' value='([^']*)'"), "UTF-8");
        HttpURLConnection post = (HttpURLConnection) new URL(action).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // The response page's "pay" link is a path starting with "/". Dropping that slash and
        // adding Backend.URL, which ends in "/", gives the full address.
        go(web, Backend.URL + link(read(post), "pay").substring(1));
    }

    /** Opens the page at this address and follows its link with this id, as the user does. */
    private static void follow(WebView web, String url, String id) throws Exception {
        String target = link(read((HttpURLConnection) new URL(url).openConnection()), id);
        // Only links starting with "/" are relative; others are used as they are.
        go(web, target.startsWith("/") ? Backend.URL + target.substring(1) : target);
    }

    /** The web view goes to this address: its client hears of it, and the stand-in's redirects are followed. */
    private static void go(WebView web, String url) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The loop stops when the client takes the address (shouldOverrideUrlLoading returns
        // true), when the address leaves the backend, or when the backend answers anything other
        // than a 302.
        while (url != null && !client.shouldOverrideUrlLoading(web, url)) {
            client.onPageStarted(web, url, null);
            Screens.settle(300);
            if (!url.startsWith(Backend.URL)) {
                break;
            }
            HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are read by hand so that each hop's Location also passes through the
            // client.
            get.setInstanceFollowRedirects(false);
            url = get.getResponseCode() == 302 ? get.getHeaderField("Location") : null;
        }
        Screens.settle(1000);
    }

    private static String link(String page, String id) {
        // The page's link with this id, with its &amp; entities turned back into &.
        return attribute(page, "id=\"" + id + "\" href=\"([^\"]*)\"").replace("&amp;", "&");
    }

    private static String attribute(String html, String pattern) {
        Matcher m = Pattern.compile(pattern).matcher(html);
        if (!m.find()) {
            throw new AssertionError("No " + pattern + " in " + html);
        }
        // Only the first match counts. Its group 1 is returned with &amp; and &#39; unescaped; a
        // missing match fails with the pattern and the whole page in the message.
        return m.group(1).replace("&amp;", "&").replace("&#39;", "'");
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            // The whole response body decoded as UTF-8; the stream is closed even if reading
            // fails.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
