// Stand-in of the app's own server, for the tests and the start example (not the real service).
package backend;

import backend.Req.Fail;
import backend.State.AccountRec;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The endpoints the app calls on its start path, one method each, written from the app's Retrofit
 * interfaces (network/WelvaLiaAPI, ValidateAPI) and from how the app reads the answers. Each takes
 * the state and the request and returns the answer body; a refusal is thrown as Req.Fail.
 */
final class Endpoints {

    private Endpoints() {
    }

    /** POST token: the token answer, "app_token" under the app's naming policy. */
    static final class TokenAnswer {
        final String appToken;

        TokenAnswer(String appToken) {
            this.appToken = appToken;
        }
    }

    /** POST onboarding/init[/email]: whether the phone or email already has an account. */
    static final class InitAnswer {
        final boolean registered;

        InitAnswer(boolean registered) {
            this.registered = registered;
        }
    }

    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s.]+$");

    // region helpers

    /** The account of the request's app token; 401 without a valid one, so the app's authenticator runs. */
    static AccountRec signedIn(State s, Req r) {
        AccountRec account = s.byToken(r.token());
        if (account == null) {
            throw new Fail(401, "Unauthorized", "The app token is missing or no longer valid.");
        }
        return account;
    }

    /** The account's rented number with this phone; 404 when it has none. */
    static JsonObject ownNumber(AccountRec account, String phone) {
        JsonObject number = account.virtualNumber(phone);
        if (number == null) {
            throw new Fail(404, "Number not found", "This number does not belong to the account.");
        }
        return number;
    }

    private static JsonObject empty() {
        return new JsonObject();
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) array.add(item.deepCopy());
        return array;
    }

    private static void checkPin(AccountRec account, String pin) {
        if (!pin.equals(account.pin)) {
            throw new Fail(401, "Incorrect access code", "The access code is not correct.");
        }
    }

    /** Sends the account's access code, or a new one for an unknown phone or email, and keeps it pending. */
    private static String sendCode(State s, AccountRec account, String key, String channel, String to) {
        String code = account != null ? account.pin : State.newCode();
        s.pendingCodes.put(key, code);
        s.wrongCodes.remove(key);
        Backend.send(channel, to, "Your access code is " + code, code);
        return code;
    }

    /** The third wrong code for one sent code ends it: a new code must be asked for. */
    private static void checkCode(State s, String key, String pin) {
        String code = s.pendingCodes.get(key);
        if (code == null) {
            throw new Fail(400, "No access code", "Ask for a new access code.");
        }
        if (!code.equals(pin)) {
            if (s.wrongCodes.merge(key, 1, Integer::sum) >= 3) {
                s.pendingCodes.remove(key);
                s.wrongCodes.remove(key);
                throw new Fail(429, "Too many attempts", "The access code was entered wrongly too often. Ask for a new one.");
            }
            throw new Fail(400, "Incorrect access code", "The access code is not correct.");
        }
        s.wrongCodes.remove(key);
        s.verifiedCodes.put(key, code);
    }

    private static void checkVerified(State s, String key, String pin) {
        if (!pin.equals(s.verifiedCodes.get(key))) {
            throw new Fail(400, "Incorrect access code", "Verify the access code before registering.");
        }
    }

    /** A new account; its profile follows the app's Account names. */
    private static AccountRec newAccount(State s, String phoneDigits, String alias, String pin, String name,
                                         String email, String country, String language) {
        AccountRec account = new AccountRec();
        State.fill(account);
        account.phone = phoneDigits != null ? "+" + phoneDigits : null;
        account.pin = pin;
        String trimmed = name.trim();
        int space = trimmed.indexOf(' ');
        JsonObject p = account.profile;
        p.addProperty("firstname", space < 0 ? trimmed : trimmed.substring(0, space));
        p.addProperty("lastname", space < 0 ? "" : trimmed.substring(space + 1).trim());
        p.addProperty("email", email);
        p.addProperty("username", phoneDigits != null ? phoneDigits : email);
        p.addProperty("useralias", alias);
        p.addProperty("uipass", State.newPassword());
        p.addProperty("language", language);
        p.addProperty("country", country);
        p.addProperty("credit", 0);
        p.addProperty("currency", s.currency);
        p.addProperty("limited", false);
        p.addProperty("is_phone_real", phoneDigits != null);
        s.accounts.add(account);
        return account;
    }

    // endregion

    // region sign-in and settings

    /** POST token (username = user alias, password = uipass) -> Token. */
    static Object token(State s, Req r) {
        AccountRec account = s.byAlias(r.required("username"));
        if (account == null || !r.required("password").equals(account.uipass())) {
            throw new Fail(401, "Invalid credentials", "The user name or password is not correct.");
        }
        return new TokenAnswer(s.issueToken(account));
    }

    /** POST account (phone, pin) -> Account; the phone may also be "+" and the user alias. */
    static Object account(State s, Req r) {
        AccountRec account = s.byPhoneOrAlias(r.required("phone"));
        if (account == null) {
            throw new Fail(404, "Account not found", "No account has this phone number.");
        }
        checkPin(account, r.required("pin"));
        return account.profile;
    }

    /** POST account/email (email, pin) -> Account. */
    static Object accountByEmail(State s, Req r) {
        AccountRec account = s.byEmail(r.required("email"));
        if (account == null) {
            throw new Fail(404, "Account not found", "No account has this email address.");
        }
        checkPin(account, r.required("pin"));
        return account.profile;
    }

    /** GET settings.json -> MMConfig, or a broken answer when a test set the config status so. */
    static Object settings(State s, Req r) {
        switch (Backend.configStatus()) {
            case INVALID:
                JsonObject invalid = s.config.deepCopy();
                invalid.add("prefixes", new JsonArray());
                return invalid;
            case SERVER_ERROR:
                throw new Fail(500, "Server error", "The settings are not available.");
            default:
                return s.config;
        }
    }

    /** GET offers?language (token) -> the offers for every language or for this one. */
    static Object offers(State s, Req r) {
        signedIn(s, r);
        String language = r.query("language");
        JsonArray result = new JsonArray();
        for (JsonObject offer : s.offers) {
            String only = State.text(offer, "language");
            if (only == null || only.equalsIgnoreCase(language)) {
                JsonObject copy = offer.deepCopy();
                copy.remove("language");
                result.add(copy);
            }
        }
        return result;
    }

    // endregion

    // region onboarding by phone

    /** POST onboarding/init (phone, os, data): texts the access code -> RegistrationInitResponse. */
    static Object init(State s, Req r) {
        String key = State.digits(r.required("phone"));
        if (key.length() < 6) {
            throw new Fail(400, "Invalid phone number", "Enter the number with its country code.");
        }
        if (s.blockedPhones.contains(key)) {
            throw new Fail(403, "Number blocked", "This phone number can't be used. Contact support.");
        }
        AccountRec account = s.byPhone(key);
        sendCode(s, account, key, "sms", "+" + key);
        return new InitAnswer(account != null);
    }

    /** POST onboarding/verify (phone, pin) -> EmptyResponse when the code is the one sent. */
    static Object verify(State s, Req r) {
        checkCode(s, State.digits(r.required("phone")), r.required("pin"));
        return empty();
    }

    /** POST register (phone, name, email, pin, locale): a new account with the verified code as its pin. */
    static Object register(State s, Req r) {
        String key = State.digits(r.required("phone"));
        String pin = r.required("pin");
        checkVerified(s, key, pin);
        String email = r.form("email");
        if (s.byPhone(key) != null) {
            throw new Fail(409, "Account exists", "This phone number already has an account.");
        }
        if (email != null && !email.isEmpty() && s.byEmail(email) != null) {
            throw new Fail(409, "Email in use", "This email address already has an account.");
        }
        newAccount(s, key, key, pin, r.required("name"), email, s.countryOf(key), r.form("locale"));
        return empty();
    }

    /** POST account/agree (token): the account accepts the terms. */
    static Object agree(State s, Req r) {
        signedIn(s, r).agreed = true;
        return empty();
    }

    // endregion

    // region onboarding by email

    /** POST onboarding/init/email (email, locale): mails the access code -> RegistrationInitResponse. */
    static Object initEmail(State s, Req r) {
        String key = State.emailKey(r.required("email"));
        if (!EMAIL.matcher(key).matches()) {
            throw new Fail(400, "Invalid email", "Enter a valid email address.");
        }
        AccountRec account = s.byEmail(key);
        sendCode(s, account, key, "email", key);
        return new InitAnswer(account != null);
    }

    /** POST onboarding/verify/email (email, pin) -> EmptyResponse when the code is the one sent. */
    static Object verifyEmail(State s, Req r) {
        checkCode(s, State.emailKey(r.required("email")), r.required("pin"));
        return empty();
    }

    /** POST register/email (name, email, pin, country, locale): a new account under a new alias number. */
    static Object registerEmail(State s, Req r) {
        String key = State.emailKey(r.required("email"));
        String pin = r.required("pin");
        checkVerified(s, key, pin);
        if (s.byEmail(key) != null) {
            throw new Fail(409, "Email in use", "This email address already has an account.");
        }
        String country = r.form("country");
        newAccount(s, null, s.newAlias(), pin, r.required("name"), key,
                country != null ? country.toUpperCase(Locale.ROOT) : null, r.form("locale"));
        return empty();
    }

    /** POST email/2/validation (ValidateAPI; Authorization "App key", body {"to"}) -> ValidateEmailResponse. */
    static Object validateEmail(State s, Req r) {
        String authorization = r.header("Authorization");
        if (authorization == null || !authorization.startsWith("App ")) {
            throw new Fail(401, "Unauthorized", "An API key is required.");
        }
        String to;
        try {
            JsonElement request = JsonParser.parseString(r.body);
            to = State.text(request.getAsJsonObject(), "to");
        } catch (RuntimeException e) {
            to = null;
        }
        if (to == null) {
            throw new Fail(400, "Missing field", "The field 'to' is required.");
        }
        boolean syntax = EMAIL.matcher(to.trim()).matches();
        JsonObject answer = new JsonObject();
        answer.addProperty("to", to);
        answer.addProperty("validSyntax", syntax);
        // The reserved ".invalid" domain has no mailboxes.
        answer.addProperty("validMailbox", syntax && !to.trim().toLowerCase(Locale.ROOT).endsWith(".invalid"));
        answer.addProperty("disposable", false);
        answer.addProperty("roleBased", false);
        answer.addProperty("catchAll", false);
        answer.addProperty("didYouMean", false);
        return answer;
    }

    // endregion

    // region the signed-in account (/api/v2, token)

    /** POST /api/v2/account -> the token's Account. */
    static Object accountByToken(State s, Req r) {
        return signedIn(s, r).profile;
    }

    /** GET /api/v2/account/numbers -> the account's virtual numbers, as strings. */
    static Object virtualNumbers(State s, Req r) {
        JsonArray numbers = new JsonArray();
        for (JsonObject number : signedIn(s, r).virtualNumbers) {
            numbers.add(State.text(number, "phone_number"));
        }
        return numbers;
    }

    /** POST /api/v2/virtual-numbers/{phone}/voip-call (voip_call 1/0): routes the number's incoming calls to the app or not. */
    static Object voipCall(State s, Req r) {
        AccountRec account = signedIn(s, r);
        String voip = r.required("voip_call");
        if (!voip.equals("0") && !voip.equals("1")) {
            throw new Fail(400, "Invalid value", "voip_call must be 0 or 1.");
        }
        ownNumber(account, r.params.get("phone")).addProperty("voip", Integer.parseInt(voip));
        return empty();
    }

    /** GET /api/v2/cdr?last_id -> {"data": the call records after last_id, oldest first}. */
    static Object cdr(State s, Req r) {
        AccountRec account = signedIn(s, r);
        long after = Long.MIN_VALUE;
        String lastId = r.query("last_id");
        if (lastId != null && !lastId.isEmpty()) {
            try {
                after = Long.parseLong(lastId.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "Invalid value", "last_id must be a call id.");
            }
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : account.cdr) {
            if (record.get("id").getAsLong() > after) records.add(record);
        }
        records.sort(Comparator.comparingLong(record -> record.get("id").getAsLong()));
        JsonObject answer = new JsonObject();
        answer.add("data", array(records));
        return answer;
    }

    /** GET /api/v2/virtual-numbers/received-sms -> {"data": the SMS received on the account's numbers}. */
    static Object receivedSms(State s, Req r) {
        JsonObject answer = new JsonObject();
        answer.add("data", array(signedIn(s, r).receivedSms));
        return answer;
    }

    /** GET /api/v2/account/bundles?useralias&language -> the account's call bundles. */
    static Object callBundles(State s, Req r) {
        AccountRec account = signedIn(s, r);
        String alias = r.query("useralias");
        if (alias != null && !alias.isEmpty() && !alias.equals(account.alias())) {
            throw new Fail(403, "Forbidden", "These bundles belong to another account.");
        }
        return array(account.callBundles);
    }

    /** GET /api/v2/services/vn-plan -> {"data": {"rent_phone_numbers": [...]}}. */
    static Object rentedNumbers(State s, Req r) {
        JsonObject data = new JsonObject();
        data.add("rent_phone_numbers", array(signedIn(s, r).virtualNumbers));
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** GET /api/v2/services/esim -> {"activation_codes": [...]}. */
    static Object esims(State s, Req r) {
        JsonObject answer = new JsonObject();
        answer.add("activation_codes", array(signedIn(s, r).esims));
        return answer;
    }

    /** GET /api/v2/services/sms-bundle -> the account's SMS plans. */
    static Object smsPlans(State s, Req r) {
        return array(signedIn(s, r).smsPlans);
    }

    /** GET /api/v2/services/virtual-sim?language -> the account's virtual SIMs. */
    static Object virtualSims(State s, Req r) {
        return array(signedIn(s, r).virtualSims);
    }

    // endregion
}
