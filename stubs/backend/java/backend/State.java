// Stand-in of the app's own server, for the tests and the start example (not the real service).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The server's data, read from seed.json (in the app's JSON names) and changed by the requests:
 * accounts with what they own, app tokens, pending and verified access codes, the config and the
 * offers.
 */
final class State {

    /** An account: its sign-in keys, its profile (the wire Account) and what it owns. */
    static final class AccountRec {
        String phone;
        String pin;
        JsonObject profile;
        List<JsonObject> virtualNumbers;
        List<JsonObject> callBundles;
        List<JsonObject> smsPlans;
        List<JsonObject> virtualSims;
        List<JsonObject> esims;
        List<JsonObject> cdr;
        List<JsonObject> receivedSms;
        boolean agreed;
        List<JsonObject> sentSms;

        String alias() {
            return text(profile, "useralias");
        }

        String uipass() {
            return text(profile, "uipass");
        }

        String email() {
            return text(profile, "email");
        }

        /** The account's rented number with the digits of this phone, or null. */
        JsonObject virtualNumber(String phone) {
            String wanted = digits(phone);
            for (JsonObject number : virtualNumbers) {
                if (!wanted.isEmpty() && wanted.equals(digits(text(number, "phone_number")))) return number;
            }
            return null;
        }

        // store: the saved payment card (the app's Card JSON, null when none) and the invite code
        JsonObject card;
        String inviteCode;
        /** The rented number a renewal was last started for (renewals/init): a paid renewal of its plan renews it. */
        JsonObject renewing;
    }

    /** The shape of seed.json. */
    static final class Seed {
        JsonObject config;
        String currency;
        List<JsonObject> offers;
        List<AccountRec> accounts;
        Map<String, String> tokens;
        JsonObject gateway;
        Map<String, Map<String, SocialId>> socialTokens;
        List<String> blockedPhones;
        JsonObject store;
        List<JsonObject> smsRates;
    }

    /** Who a sign-in service says a token belongs to. */
    static final class SocialId {
        String email;
        String name;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject config;
    final String currency;
    final List<JsonObject> offers;
    final List<AccountRec> accounts;
    /** app token -> user alias */
    final Map<String, String> tokens;
    /** phone digits or lower-case email -> the access code last sent there */
    final Map<String, String> pendingCodes = new HashMap<>();
    /** phone digits or lower-case email -> the access code verified for it */
    final Map<String, String> verifiedCodes = new HashMap<>();
    /** phone digits or lower-case email -> wrong codes entered for the code last sent there */
    final Map<String, Integer> wrongCodes = new HashMap<>();
    /** user alias -> "phone digits:code" sent to verify the account's own number */
    final Map<String, String> phoneCodes = new HashMap<>();
    /** callbacks requested (POST /api/v2/call), oldest first */
    final List<Calls.Callback> callbacks = new ArrayList<>();
    /** the gateway stand-in's settings (numbers that are busy or do not answer) */
    final JsonObject gateway;
    /** gateway session id -> session */
    final Map<String, JanusGateway.Session> janusSessions = new LinkedHashMap<>();
    /** calls through the gateway, oldest first */
    final List<JanusGateway.CallRec> gatewayCalls = new ArrayList<>();
    /** pushes sent for calls (missed_call), as their additional data */
    final List<String> callPushes = new ArrayList<>();
    /** post-call feedback, oldest first */
    final List<Calls.Feedback> feedback = new ArrayList<>();
    /** SMS price per destination: country_code (the calling code), country, price of one SMS */
    final List<JsonObject> smsRates;
    /** service ("google", "facebook") -> the tokens it hands out -> whose they are */
    final Map<String, Map<String, SocialId>> socialTokens;
    /** phone digits the server refuses to send codes to */
    final List<String> blockedPhones = new ArrayList<>();

    private State(Seed seed) {
        config = seed.config != null ? seed.config : new JsonObject();
        currency = seed.currency != null ? seed.currency : "EUR";
        offers = seed.offers != null ? seed.offers : new ArrayList<>();
        accounts = seed.accounts != null ? seed.accounts : new ArrayList<>();
        tokens = seed.tokens != null ? new LinkedHashMap<>(seed.tokens) : new LinkedHashMap<>();
        gateway = seed.gateway != null ? seed.gateway : new JsonObject();
        smsRates = seed.smsRates != null ? seed.smsRates : new ArrayList<>();
        socialTokens = seed.socialTokens != null ? seed.socialTokens : new HashMap<>();
        if (seed.blockedPhones != null) {
            for (String phone : seed.blockedPhones) blockedPhones.add(digits(phone));
        }
        for (AccountRec account : accounts) {
            fill(account);
        }
        store = seed.store != null ? seed.store : new JsonObject();
    }

    static State load(Gson gson, Path seedFile) {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            return new State(gson.fromJson(reader, Seed.class));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the backend seed " + seedFile.toAbsolutePath(), e);
        }
    }

    /** Gives a new or seeded account its empty lists and a profile. */
    static void fill(AccountRec account) {
        if (account.profile == null) account.profile = new JsonObject();
        if (account.virtualNumbers == null) account.virtualNumbers = new ArrayList<>();
        if (account.callBundles == null) account.callBundles = new ArrayList<>();
        if (account.smsPlans == null) account.smsPlans = new ArrayList<>();
        if (account.virtualSims == null) account.virtualSims = new ArrayList<>();
        if (account.esims == null) account.esims = new ArrayList<>();
        if (account.cdr == null) account.cdr = new ArrayList<>();
        if (account.receivedSms == null) account.receivedSms = new ArrayList<>();
        if (account.sentSms == null) account.sentSms = new ArrayList<>();
    }

    // region look-ups

    /** Only the digits: "+370 600-00001" gives "37060000001". */
    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    static String emailKey(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    AccountRec byPhone(String phone) {
        String key = digits(phone);
        if (key.isEmpty()) return null;
        for (AccountRec account : accounts) {
            if (key.equals(digits(account.phone))) return account;
        }
        return null;
    }

    AccountRec byAlias(String alias) {
        if (alias == null) return null;
        for (AccountRec account : accounts) {
            if (alias.equals(account.alias())) return account;
        }
        return null;
    }

    /** The account whose phone or user alias has these digits (the app keeps "+alias" as its phone). */
    AccountRec byPhoneOrAlias(String phone) {
        AccountRec account = byPhone(phone);
        if (account != null) return account;
        String key = digits(phone);
        for (AccountRec each : accounts) {
            if (!key.isEmpty() && key.equals(digits(each.alias()))) return each;
        }
        return null;
    }

    AccountRec byEmail(String email) {
        String key = emailKey(email);
        if (key.isEmpty()) return null;
        for (AccountRec account : accounts) {
            if (key.equals(emailKey(account.email()))) return account;
        }
        return null;
    }

    AccountRec byToken(String token) {
        return token == null ? null : byAlias(tokens.get(token));
    }

    // endregion

    // region changes

    String issueToken(AccountRec account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.alias());
        return token;
    }

    static String newCode() {
        return String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
    }

    static String newPassword() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /** A free alias number for an account without a phone of its own. */
    String newAlias() {
        for (int n = 1; ; n++) {
            String alias = String.format(Locale.ROOT, "3706990%04d", n);
            if (byAlias(alias) == null && byPhone(alias) == null) return alias;
        }
    }

    /** The config prefix whose country code starts this number ("+370..." gives "LT"), or null. */
    String countryOf(String phoneDigits) {
        JsonElement prefixes = config.get("prefixes");
        if (prefixes == null || !prefixes.isJsonArray()) return null;
        for (JsonElement each : (JsonArray) prefixes) {
            String code = digits(text(each.getAsJsonObject(), "country_code"));
            if (!code.isEmpty() && phoneDigits.startsWith(code)) {
                return text(each.getAsJsonObject(), "country");
            }
        }
        return null;
    }

    // endregion

    // region store

    /** The catalogue, coupons, FAQ and payment settings as seeded ("store" in seed.json); coupon uses count up. */
    final JsonObject store;
    /** order id -> the order (id, owner alias, lines, coupon, total, currency, status) */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Whether the payment services the orders go through accept payments; only a test sets this. */
    boolean paymentsAccepted;

    // endregion
}
