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

    // region test API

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
}
