// Stand-in of the app's own server, for the tests and the start example (not the real service).
package backend;

import backend.Req.Fail;
import backend.State.AccountRec;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/**
 * The SMS a user sends from a conversation or a new message (WelvaLiaAPI.checkSMSPrice, sendSMS).
 * The price is the destination's SMS rate (seed key "sms_rates", matched by the longest country
 * code the number starts with) times the number of SMS parts of the text. Sending takes the parts
 * from an SMS plan of the destination's country that has enough left, else the price from the
 * account's credit, and records the SMS in the account's sent SMS.
 */
final class Sms {

    /** GSM 03.38 default alphabet; a text of these alone goes in 7-bit parts. */
    private static final String GSM = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?"
            + "¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
    /** The alphabet's extension table: each of these takes two septets. */
    private static final String GSM_EXTENDED = "^{}\\[~]|€\f";

    /** The price of one text to one number, as check-price answers it (CheckSmsPriceResponse). */
    static final class Price {
        final int code = 200;
        final String countryCode;
        final int smsCount;
        final BigDecimal totalPrice;
        final transient BigDecimal rate;

        Price(String countryCode, int smsCount, BigDecimal rate) {
            this.countryCode = countryCode;
            this.smsCount = smsCount;
            this.rate = rate;
            this.totalPrice = rate.multiply(BigDecimal.valueOf(smsCount));
        }
    }

    /** POST /api/v2/sms/outgoing's answer (SentMessageResponse). */
    static final class Sent {
        final int code = 200;
        final String message = "Sent";
        final int remainingSms;
        final int smsCount;

        Sent(int remainingSms, int smsCount) {
            this.remainingSms = remainingSms;
            this.smsCount = smsCount;
        }
    }

    private Sms() {
    }

    /** POST /api/v2/sms/check-price (phone_number_to, text) -> Price. */
    static Object checkPrice(State s, Req r) {
        Endpoints.signedIn(s, r);
        return price(s, r.required("phone_number_to"), r.form("text"));
    }

    /** POST /api/v2/sms/outgoing (phone_number_from, phone_number_to, text) -> Sent; the SMS is paid and recorded. */
    static Object outgoing(State s, Req r) {
        AccountRec account = Endpoints.signedIn(s, r);
        String from = r.required("phone_number_from");
        String to = r.required("phone_number_to");
        if (account.virtualNumber(from) == null) {
            throw new Fail(403, "Unknown sender", "SMS can only be sent from your own virtual numbers.");
        }
        Price price = price(s, to, r.form("text"));
        int remaining;
        BigDecimal paid = BigDecimal.ZERO;
        JsonObject plan = plan(account, price);
        if (plan != null) {
            remaining = Integer.parseInt(State.text(plan, "sms_left").trim()) - price.smsCount;
            plan.addProperty("sms_left", String.valueOf(remaining));
        } else {
            BigDecimal credit = account.profile.get("credit").getAsBigDecimal();
            if (credit.compareTo(price.totalPrice) < 0) {
                throw new Fail(402, "Not enough credit",
                        "Top up your credit or buy an SMS bundle to send this message.");
            }
            paid = price.totalPrice;
            credit = credit.subtract(paid);
            account.profile.addProperty("credit", credit);
            remaining = credit.divide(price.rate, 0, RoundingMode.FLOOR).intValue();
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("id", "out-" + (account.sentSms.size() + 1));
        sms.addProperty("phone_number_from", from);
        sms.addProperty("phone_number_to", to);
        sms.addProperty("text", r.form("text"));
        sms.addProperty("sms_count", price.smsCount);
        sms.addProperty("total_price", paid);
        sms.addProperty("paid_by", plan != null ? "plan" : "credit");
        sms.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        account.sentSms.add(sms);
        return new Sent(remaining, price.smsCount);
    }

    private static Price price(State s, String to, String text) {
        if (text == null || text.trim().isEmpty()) {
            throw new Fail(400, "Empty message", "Write the text of the message.");
        }
        String digits = State.digits(to);
        JsonObject rate = null;
        for (JsonObject each : s.smsRates) {
            String code = State.digits(State.text(each, "country_code"));
            if (digits.startsWith(code) && (rate == null
                    || code.length() > State.digits(State.text(rate, "country_code")).length())) {
                rate = each;
            }
        }
        // a number with no rate, or too short or long to be a whole international number
        if (rate == null || digits.length() < 8 || digits.length() > 15) {
            throw new Fail(400, "Unknown number", "SMS cannot be sent to " + to + ".");
        }
        return new Price(State.text(rate, "country"), parts(text), rate.get("price").getAsBigDecimal());
    }

    /** The number of SMS the text takes: 160 septets in one, 153 a part when split; 70 and 67 UCS-2 characters. */
    static int parts(String text) {
        int septets = 0;
        for (int i = 0; i < text.length() && septets >= 0; i++) {
            char c = text.charAt(i);
            septets = GSM.indexOf(c) >= 0 ? septets + 1 : GSM_EXTENDED.indexOf(c) >= 0 ? septets + 2 : -1;
        }
        if (septets >= 0) {
            return septets <= 160 ? 1 : (septets + 152) / 153;
        }
        return text.length() <= 70 ? 1 : (text.length() + 66) / 67;
    }

    /** A plan of the price's country, not expired, with enough SMS left, or null. */
    private static JsonObject plan(AccountRec account, Price price) {
        for (JsonObject plan : account.smsPlans) {
            String left = State.text(plan, "sms_left");
            String expires = State.text(plan, "expires_at");
            if (price.countryCode.equalsIgnoreCase(State.text(plan, "country_code")) && left != null
                    && Integer.parseInt(left.trim()) >= price.smsCount
                    && (expires == null || LocalDateTime.parse(expires.replace(' ', 'T')).isAfter(LocalDateTime.now()))) {
                return plan;
            }
        }
        return null;
    }
}
