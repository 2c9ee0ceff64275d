// Stand-in of the app's own server, for the tests and the start example (not the real service).
package backend;

import backend.Req.Fail;
import backend.State.AccountRec;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app server's call endpoints: the callback of a standard call, post-call feedback and the
 * gateway session of an app call (see {@link JanusGateway}). Each takes the state and the request
 * and returns the answer body; a refusal is thrown as Req.Fail.
 */
public final class Calls {

    private Calls() {
    }

    /** A callback the server was asked for: it rings the user's phone, then connects the destination. */
    public static final class Callback {
        public final String phone;
        public final String source;
        public final String destination;

        Callback(String phone, String source, String destination) {
            this.phone = phone;
            this.source = source;
            this.destination = destination;
        }
    }

    /** Post-call feedback: who rated the call to which number, the rating and the comment added later. */
    public static final class Feedback {
        public final String id;
        public final String phoneFrom;
        public final String phoneTo;
        public int rating;
        public String comment;
        final String alias;

        Feedback(String id, String alias, String phoneFrom, String phoneTo, int rating) {
            this.id = id;
            this.alias = alias;
            this.phoneFrom = phoneFrom;
            this.phoneTo = phoneTo;
            this.rating = rating;
        }
    }

    /** POST feedback: the new rating's id, "rating_id" under the app's naming policy. */
    static final class RatingAnswer {
        final String ratingId;

        RatingAnswer(String ratingId) {
            this.ratingId = ratingId;
        }
    }

    // region test API

    /** The feedback given since the last reset, oldest first. */
    public static List<Feedback> feedback() {
        return Backend.withState(s -> new ArrayList<>(s.feedback));
    }

    /** The callbacks requested since the last reset, oldest first. */
    public static List<Callback> callbacks() {
        return Backend.withState(s -> new ArrayList<>(s.callbacks));
    }

    // endregion

    /** The account's own lines: its phone (or user alias) and its virtual numbers, as digits. */
    static List<String> ownLines(AccountRec account) {
        List<String> lines = new ArrayList<>();
        lines.add(State.digits(account.phone != null ? account.phone : account.alias()));
        for (JsonObject number : account.virtualNumbers) {
            lines.add(State.digits(State.text(number, "phone_number")));
        }
        return lines;
    }

    /**
     * POST /api/v2/call (phone, source, destination): a callback to the user's phone, shown to the
     * destination as the source line; destination is "00" and the international number.
     */
    static Object callback(State s, Req r) {
        AccountRec account = Endpoints.signedIn(s, r);
        String phone = State.digits(r.required("phone"));
        String source = State.digits(r.required("source"));
        String destination = r.required("destination");
        if (!phone.equals(State.digits(account.phone != null ? account.phone : account.alias()))) {
            throw new Fail(403, "Not your phone", "A callback can only ring the account's own phone.");
        }
        if (!ownLines(account).contains(source)) {
            throw new Fail(403, "Not your number", "The caller ID must be one of the account's numbers.");
        }
        if (!destination.matches("00[1-9][0-9]{6,14}")) {
            throw new Fail(400, "Invalid number", "The destination must be 00 and an international number.");
        }
        s.callbacks.add(new Callback("+" + phone, "+" + source, destination));
        return new JsonObject();
    }

    /**
     * POST /api/v2/janus-tokens (source = one of the account's lines): opens a gateway session for
     * that line, with the SIP plugin attached and the line registered -> {"data": {session_id,
     * handle_id, token}}.
     */
    static Object janusToken(State s, Req r) {
        AccountRec account = Endpoints.signedIn(s, r);
        String source = State.digits(r.required("source"));
        if (!ownLines(account).contains(source)) {
            throw new Fail(403, "Not your number", "Calls can only use one of the account's numbers.");
        }
        JanusGateway.Session session = JanusGateway.open(s, source);
        JsonObject data = new JsonObject();
        data.addProperty("session_id", session.id);
        data.addProperty("handle_id", session.handle);
        data.addProperty("token", session.token);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** POST /api/v2/feedback (phone_from, phone_to, service, app_version, os_version, phone_model, rating) -> {rating_id}. */
    static Object postFeedback(State s, Req r) {
        AccountRec account = Endpoints.signedIn(s, r);
        String from = State.digits(r.required("phone_from"));
        if (!ownLines(account).contains(from)) {
            throw new Fail(403, "Not your phone", "Feedback is given for the account's own calls.");
        }
        for (String field : new String[]{"service", "app_version", "os_version", "phone_model"}) {
            r.required(field);
        }
        Feedback feedback = new Feedback("rating-" + (s.feedback.size() + 1), account.alias(), "+" + from,
                "+" + State.digits(r.required("phone_to")), rating(r));
        s.feedback.add(feedback);
        return new RatingAnswer(feedback.id);
    }

    /** PATCH /api/v2/feedback (id, rating, comment): changes the account's own feedback. */
    static Object patchFeedback(State s, Req r) {
        AccountRec account = Endpoints.signedIn(s, r);
        String id = r.required("id");
        for (Feedback feedback : s.feedback) {
            if (feedback.id.equals(id) && feedback.alias.equals(account.alias())) {
                feedback.rating = rating(r);
                feedback.comment = r.form("comment");
                return new JsonObject();
            }
        }
        throw new Fail(404, "Feedback not found", "The account has no feedback " + id + ".");
    }

    private static int rating(Req r) {
        String rating = r.required("rating");
        if (!rating.matches("[1-5]")) {
            throw new Fail(400, "Invalid rating", "The rating must be 1 to 5.");
        }
        return Integer.parseInt(rating);
    }
}
