// Stand-in of the app's own server, for the tests and the start example (not the real service).
package backend;

import backend.Req.Fail;
import backend.State.AccountRec;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/**
 * The endpoints of the account tab: profile changes, renewals, a rented number's cancel, an eSIM's
 * balance and the verification of the user's own phone number. Written from the app's Retrofit
 * interface (network/WelvaLiaAPI) and from how the app reads the answers.
 */
final class Account {

    private Account() {
    }

    /** POST /api/v2/account/update (AccountUpdateRequest JSON): changes the fields sent; a password becomes the uipass. */
    static Object update(State s, Req r) {
        AccountRec account = Endpoints.signedIn(s, r);
        JsonObject changes = r.json();
        String email = changes.has("email") ? changes.get("email").getAsString().trim() : null;
        if (email != null) {
            if (!Endpoints.EMAIL.matcher(email).matches()) {
                throw new Fail(400, "Invalid email", "Enter a valid email address.");
            }
            AccountRec owner = s.byEmail(email);
            if (owner != null && owner != account) {
                throw new Fail(409, "Email in use", "This email address already has an account.");
            }
        }
        for (String key : new String[]{"firstname", "lastname", "email", "address", "city", "zipcode", "language"}) {
            if (changes.has(key) && !changes.get(key).isJsonNull()) {
                account.profile.addProperty(key, changes.get(key).getAsString().trim());
            }
        }
        if (changes.has("password") && !changes.get("password").isJsonNull()) {
            account.profile.addProperty("uipass", changes.get("password").getAsString());
        }
        return new JsonObject();
    }

    /** POST renewals/unsubscribe (subscription_id of a call bundle, or phone_number of a rented number). */
    static Object unsubscribe(State s, Req r) {
        AccountRec account = Endpoints.signedIn(s, r);
        String phone = r.form("phone_number");
        if (phone != null) {
            Endpoints.ownNumber(account, phone).addProperty("subscribed", false);
            return new JsonObject();
        }
        String id = r.required("subscription_id");
        for (JsonObject bundle : account.callBundles) {
            JsonElement each = bundle.get("subscription_id");
            if (each != null && id.equals(each.getAsString()) && "true".equals(State.text(bundle, "subscription"))) {
                bundle.addProperty("subscription", false);
                return new JsonObject();
            }
        }
        throw new Fail(404, "Subscription not found", "The account has no such renewal.");
    }

    /** POST /api/v2/renewals/init ({"code": "vn-plan", "value": number}) -> the rented number's plan from the store's number plans (VirtualNumberBundle). */
    static Object renewalInit(State s, Req r) {
        AccountRec account = Endpoints.signedIn(s, r);
        JsonObject request = r.json();
        if (!"vn-plan".equals(State.text(request, "code"))) {
            throw new Fail(400, "Invalid renewal", "Only rented numbers (vn-plan) renew here.");
        }
        account.renewing = Endpoints.ownNumber(account, State.text(request, "value"));
        String planId = State.text(account.renewing, "plan_id");
        JsonArray plans = s.store.getAsJsonArray("number_bundles");
        for (int i = 0; plans != null && i < plans.size(); i++) {
            JsonObject plan = plans.get(i).getAsJsonObject();
            if (planId != null && planId.equals(State.text(plan, "id"))) {
                JsonObject answer = plan.deepCopy();
                answer.addProperty("code", "vn-plan");
                answer.add("final_price", plan.get("price"));
                return answer;
            }
        }
        throw new Fail(409, "Not renewable", "This number's plan is no longer sold.");
    }

    /** POST /api/v2/renewals/toggle ({"id"}): turns a virtual SIM's renewal on or off -> {id, active}. */
    static Object renewalToggle(State s, Req r) {
        AccountRec account = Endpoints.signedIn(s, r);
        String id = State.text(r.json(), "id");
        for (JsonObject sim : account.virtualSims) {
            JsonObject renewal = sim.getAsJsonObject("renewal");
            if (renewal != null && id != null && id.equals(State.text(renewal, "id"))) {
                renewal.addProperty("active", "1".equals(State.text(renewal, "active")) ? "0" : "1");
                return renewal;
            }
        }
        throw new Fail(404, "Renewal not found", "The account has no such renewal.");
    }

    /** DELETE /api/v2/services/vn-plan (form phone_number): the rented number leaves the account. */
    static Object cancelNumber(State s, Req r) {
        AccountRec account = Endpoints.signedIn(s, r);
        JsonObject number = Endpoints.ownNumber(account, r.required("phone_number"));
        account.virtualNumbers.remove(number);
        return new JsonObject();
    }

    /** GET /api/v2/esim/balance/{id} (vendor_esim_id) -> {balance, total, type, unit}. */
    static Object esimBalance(State s, Req r) {
        AccountRec account = Endpoints.signedIn(s, r);
        String id = r.params.get("id");
        for (JsonObject esim : account.esims) {
            if (id.equals(State.text(esim, "vendor_esim_id")) && esim.has("balance")) {
                return esim.getAsJsonObject("balance");
            }
        }
        throw new Fail(404, "eSIM not found", "The account has no such eSIM.");
    }

    /** POST /api/v2/account/init-set-phone-number (form phone): texts a code for the account's own number. */
    static Object initSetPhone(State s, Req r) {
        AccountRec account = Endpoints.signedIn(s, r);
        String phone = State.digits(r.required("phone"));
        if (phone.length() < 6) {
            throw new Fail(400, "Invalid phone number", "Enter the number with its country code.");
        }
        AccountRec owner = s.byPhone(phone);
        if (owner != null && owner != account) {
            throw new Fail(409, "Number in use", "This phone number belongs to another account.");
        }
        String code = State.newCode();
        s.phoneCodes.put(account.alias(), phone + ":" + code);
        Backend.send("sms", "+" + phone, "Your access code is " + code, code);
        return new JsonObject();
    }

    /** POST /api/v2/account/set-phone-number (form phone, pin): with the code sent, the number and code sign the account in. */
    static Object setPhone(State s, Req r) {
        AccountRec account = Endpoints.signedIn(s, r);
        String phone = State.digits(r.required("phone"));
        String pin = r.required("pin");
        if (!(phone + ":" + pin).equals(s.phoneCodes.get(account.alias()))) {
            throw new Fail(400, "Incorrect access code", "The access code is not correct.");
        }
        s.phoneCodes.remove(account.alias());
        account.phone = "+" + phone;
        account.pin = pin;
        account.profile.addProperty("is_phone_real", true);
        return new JsonObject();
    }
}
