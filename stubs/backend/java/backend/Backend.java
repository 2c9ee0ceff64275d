// Stand-in of the app's own server, for the tests and the start example (not the real service).
package backend;

import backend.Req.Fail;
import backend.State.AccountRec;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server on 127.0.0.1:18080 that stands in for the app's backend and its email
 * validation service. Its state starts from stubs/backend/seed.json (a file path relative to the
 * working directory, which is the project directory under Maven; the system property
 * "backend.seed" names another file). What it "sends" (access codes by SMS or email) goes to
 * {@link #outbox()} and is printed.
 * <p>
 * The app's settings point at it: api_base_url = validate_api_url = http://127.0.0.1:18080/.
 */
public final class Backend {

    public static final int PORT = 18080;
    public static final String URL = "http://127.0.0.1:" + PORT + "/";

    /** How GET settings.json answers: as seeded, with no prefixes (an invalid config), or with a 500. */
    public enum ConfigStatus { OK, INVALID, SERVER_ERROR }

    /** One message the server sent: channel "sms" or "email", the address, the text and the code in it. */
    public static final class Sent {
        public final String channel;
        public final String to;
        public final String text;
        public final String code;

        Sent(String channel, String to, String text, String code) {
            this.channel = channel;
            this.to = to;
            this.text = text;
            this.code = code;
        }

        @Override
        public String toString() {
            return channel + " to " + to + ": " + text;
        }
    }

    /** A seeded, signed-in user: what the app keeps after signing in (phone and pin, alias and uipass, token). */
    public static final class SignedInUser {
        public final String phone;
        public final String pin;
        public final String email;
        public final String alias;
        public final String uipass;
        public final String token;
        /** The account as the server answers it (the app's Account JSON). */
        public final String accountJson;

        SignedInUser(AccountRec account, String token, String accountJson) {
            this.phone = account.phone;
            this.pin = account.pin;
            this.email = account.email();
            this.alias = account.alias();
            this.uipass = account.uipass();
            this.token = token;
            this.accountJson = accountJson;
        }
    }

    private interface Endpoint {
        Object handle(State state, Req request);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final List<String> names = new ArrayList<>();
        final Endpoint endpoint;

        Route(String method, String template, Endpoint endpoint) {
            this.method = method;
            this.endpoint = endpoint;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.path = Pattern.compile(regex.toString());
        }
    }

    /**
     * The app's Gson settings, so Java answers carry the same names the app's models read (HTML
     * characters are left as they are, which the app reads the same).
     */
    static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .disableHtmlEscaping()
            .create();

    private static final List<Route> ROUTES = new ArrayList<>();

    static {
        // relative routes of WelvaLiaAPI (base URL root)
        route("POST", "/token", Endpoints::token);
        route("POST", "/account", Endpoints::account);
        route("POST", "/account/email", Endpoints::accountByEmail);
        route("POST", "/account/agree", Endpoints::agree);
        route("GET", "/settings.json", Endpoints::settings);
        route("GET", "/offers", Endpoints::offers);
        route("POST", "/onboarding/init", Endpoints::init);
        route("POST", "/onboarding/verify", Endpoints::verify);
        route("POST", "/onboarding/init/email", Endpoints::initEmail);
        route("POST", "/onboarding/verify/email", Endpoints::verifyEmail);
        route("POST", "/register", Endpoints::register);
        route("POST", "/register/email", Endpoints::registerEmail);
        // /api/v2 routes of WelvaLiaAPI
        route("POST", "/api/v2/account", Endpoints::accountByToken);
        route("GET", "/api/v2/account/numbers", Endpoints::virtualNumbers);
        route("GET", "/api/v2/account/bundles", Endpoints::callBundles);
        route("GET", "/api/v2/cdr", Endpoints::cdr);
        route("GET", "/api/v2/virtual-numbers/received-sms", Endpoints::receivedSms);
        route("POST", "/api/v2/virtual-numbers/{phone}/voip-call", Endpoints::voipCall);
        route("GET", "/api/v2/services/vn-plan", Endpoints::rentedNumbers);
        route("GET", "/api/v2/services/esim", Endpoints::esims);
        route("GET", "/api/v2/services/sms-bundle", Endpoints::smsPlans);
        route("GET", "/api/v2/services/virtual-sim", Endpoints::virtualSims);
        // account
        route("POST", "/api/v2/account/update", Account::update);
        route("POST", "/renewals/unsubscribe", Account::unsubscribe);
        route("POST", "/api/v2/renewals/init", Account::renewalInit);
        route("POST", "/api/v2/renewals/toggle", Account::renewalToggle);
        route("DELETE", "/api/v2/services/vn-plan", Account::cancelNumber);
        route("GET", "/api/v2/esim/balance/{id}", Account::esimBalance);
        route("POST", "/api/v2/account/init-set-phone-number", Account::initSetPhone);
        route("POST", "/api/v2/account/set-phone-number", Account::setPhone);
        // sms
        route("POST", "/api/v2/sms/check-price", Sms::checkPrice);
        route("POST", "/api/v2/sms/outgoing", Sms::outgoing);
        // sign-in
        route("POST", "/api/v2/account/google/login", SignIn::google);
        route("POST", "/api/v2/account/facebook/login", SignIn::facebook);
        // ValidateAPI
        route("POST", "/email/2/validation", Endpoints::validateEmail);
        // calls: the callback, feedback and the gateway (JanusAPI)
        route("POST", "/api/v2/call", Calls::callback);
        route("POST", "/api/v2/feedback", Calls::postFeedback);
        route("PATCH", "/api/v2/feedback", Calls::patchFeedback);
        route("POST", "/api/v2/janus-tokens", Calls::janusToken);
        route("GET", "/janus/info", JanusGateway::info);
        route("GET", "/janus/{session}", JanusGateway::events);
        route("POST", "/janus/{session}/{handle}", JanusGateway::handle);
        // store: rates, the catalogue, coupons, orders and their payment pages, saved card, FAQ, invite codes
        route("GET", "/rates", Store::rates);
        route("GET", "/rates/bundles", Store::rateBundles);
        route("GET", "/rates/credit", Store::rateCredit);
        route("GET", "/api/v2/rates", Store::tariffs);
        route("GET", "/api/v2/coupon/{code}", Store::checkCoupon);
        route("GET", "/api/v2.2/services/bundle/product-bundles", (s, r) -> Store.productBundles(s, r, "bundle"));
        route("GET", "/api/v2.2/services/virtual-sim/product-bundles", (s, r) -> Store.productBundles(s, r, "virtual-sim"));
        route("GET", "/api/v2.2/services/vn-plan/product-bundles", (s, r) -> Store.productBundles(s, r, "vn-plan"));
        route("GET", "/api/v2.2/services/esim/product-bundles", (s, r) -> Store.productBundles(s, r, "esim"));
        route("GET", "/api/v2/services/vn-plan/bundles", Store::numberBundles);
        route("POST", "/order", Store::startOrder);
        route("POST", "/api/v2/order", Store::initOrder);
        route("POST", "/order/pay", Store::payOrder);
        route("GET", "/card", Store::card);
        route("DELETE", "/card", Store::deleteCard);
        route("POST", "/order/paysera", Store::paysera);
        route("POST", "/paysera/pay", Store::payseraPage);
        route("GET", "/paysera/confirm", Store::payseraConfirm);
        route("GET", "/talkshop/paysera/{result}", Store::shopReturn);
        route("GET", "/talkshop/login", Store::shopLogin);
        route("POST", "/api/v2/order/coingate", Store::coingate);
        route("GET", "/coingate/invoice/{id}", Store::coingatePage);
        route("GET", "/coingate/invoice/{id}/pay", Store::coingatePay);
        route("GET", "/faq", Store::faq);
        route("GET", "/invite/code", Store::inviteCode);
    }

    private static final Object LOCK = new Object();
    private static final List<Sent> OUTBOX = new ArrayList<>();
    private static final List<String> REQUESTS = new ArrayList<>();
    private static HttpServer server;
    private static ExecutorService executor;
    private static State state;
    private static ConfigStatus configStatus = ConfigStatus.OK;

    private Backend() {
    }

    private static void route(String method, String template, Endpoint endpoint) {
        ROUTES.add(new Route(method, template, endpoint));
    }

    // region test API

    /** Starts the server with the seeded state; a second call in the same JVM does nothing. */
    public static void start() throws IOException {
        synchronized (LOCK) {
            if (server != null) {
                return;
            }
            if (state == null) {
                reset();
            }
            HttpServer created;
            try {
                created = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
            } catch (BindException e) {
                throw new IOException("Port " + PORT + " is taken: is another backend stand-in running"
                        + " (another process, or another class loader of this JVM)?", e);
            }
            created.createContext("/", Backend::serve);
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            });
            created.setExecutor(executor);
            created.start();
            server = created;
            log("listening on " + URL);
        }
    }

    /** Stops the server; the state stays until the next reset. */
    public static void stop() {
        synchronized (LOCK) {
            if (server == null) {
                return;
            }
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            log("stopped");
        }
    }

    public static boolean isRunning() {
        synchronized (LOCK) {
            return server != null;
        }
    }

    /** Back to the seed: accounts, tokens and offers as seeded, no codes, an empty outbox and request list, config OK. */
    public static void reset() {
        synchronized (LOCK) {
            state = State.load(GSON, seedFile());
            OUTBOX.clear();
            REQUESTS.clear();
            configStatus = ConfigStatus.OK;
        }
    }

    /** Everything sent since the last reset, oldest first. */
    public static List<Sent> outbox() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(OUTBOX));
        }
    }

    /** The requests served since the last reset ("GET /rates?from=lt&to=de"), oldest first. */
    public static List<String> requests() {
        synchronized (LOCK) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** The code in the last message sent to this phone or email address, or null. */
    public static String lastCode(String to) {
        synchronized (LOCK) {
            for (int i = OUTBOX.size() - 1; i >= 0; i--) {
                Sent sent = OUTBOX.get(i);
                if (sent.to.equalsIgnoreCase(to) || ("+" + State.digits(to)).equals(sent.to)) {
                    return sent.code;
                }
            }
            return null;
        }
    }

    /** The first seeded account that has a seeded token: the user a test starts signed in as. */
    public static SignedInUser signedInUser() {
        synchronized (LOCK) {
            if (state == null) {
                reset();
            }
            for (Map.Entry<String, String> token : state.tokens.entrySet()) {
                AccountRec account = state.byAlias(token.getValue());
                if (account != null) {
                    return new SignedInUser(account, token.getKey(), GSON.toJson(account.profile));
                }
            }
            throw new IllegalStateException("The seed has no account with a token");
        }
    }

    /** Sets how settings.json answers until the next reset. */
    public static void setConfigStatus(ConfigStatus status) {
        synchronized (LOCK) {
            configStatus = status;
        }
    }

    /** Whether the payment services accept payments (card, PayPal, bank, crypto) until the next reset; unpaid by default. */
    public static void setPaymentsAccepted(boolean accepted) {
        synchronized (LOCK) {
            if (state == null) {
                reset();
            }
            state.paymentsAccepted = accepted;
        }
    }

    /** Drops every app token, so the next authorised request gets 401 and the app must sign in again. */
    public static void revokeTokens() {
        synchronized (LOCK) {
            if (state != null) {
                state.tokens.clear();
            }
        }
    }

    // endregion

    /** Runs a test API call of an area's own file against the state, under the server's lock. */
    static <T> T withState(java.util.function.Function<State, T> call) {
        synchronized (LOCK) {
            if (state == null) {
                reset();
            }
            return call.apply(state);
        }
    }

    /** Waits, letting other requests in, until the state changes ({@link #changed()}) or the time is up; for long polls. */
    static void awaitChange(long millis) {
        try {
            LOCK.wait(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Wakes the requests that wait for a change of the state. */
    static void changed() {
        LOCK.notifyAll();
    }

    static ConfigStatus configStatus() {
        return configStatus;
    }

    /** Puts a message in the outbox and prints it (called by the endpoints, under the lock). */
    static void send(String channel, String to, String text, String code) {
        Sent sent = new Sent(channel, to, text, code);
        OUTBOX.add(sent);
        log("sent " + sent);
    }

    private static Path seedFile() {
        return Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"));
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status;
        String body;
        Store.Page page = null;
        try {
            Req request = new Req(exchange);
            Route route = find(request);
            if (route == null) {
                throw new Fail(404, "Not found", "No endpoint " + request.method + " " + request.path);
            }
            synchronized (LOCK) {
                REQUESTS.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                Object answer = route.endpoint.handle(state, request);
                page = answer instanceof Store.Page ? (Store.Page) answer : null;
                body = page != null ? page.html : GSON.toJson(answer != null ? answer : new JsonObject());
            }
            status = page != null ? page.status : 200;
        } catch (Fail fail) {
            status = fail.status;
            body = errorBody(fail.title, fail.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = errorBody("Server error", String.valueOf(e));
        }
        log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page != null ? "text/html" : "application/json") + "; charset=utf-8");
        if (page != null && page.location != null) {
            exchange.getResponseHeaders().set("Location", page.location);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Route find(Req request) {
        for (Route route : ROUTES) {
            Matcher m = route.path.matcher(request.path);
            if (route.method.equals(request.method) && m.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    request.params.put(route.names.get(i), m.group(i + 1));
                }
                return route;
            }
        }
        return null;
    }

    /** The error shape of the app's ErrorModel: {"message": {"title": ..., "body": ...}}. */
    private static String errorBody(String title, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("title", title);
        message.addProperty("body", text);
        JsonObject error = new JsonObject();
        error.add("message", message);
        return GSON.toJson(error);
    }

    /** Runs the stand-in on its own until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        SignedInUser user = signedInUser();
        log("seeded user " + user.phone + " pin " + user.pin + " token " + user.token);
        Thread.currentThread().join();
    }
}
