// Stand-in of the Janus WebRTC gateway that the app's calls go through, for the tests and the start example
// (not the real gateway).
package backend;

import backend.Req.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The gateway's HTTP API as the app uses it (network/JanusAPI, sip/JanusServer): its info, the
 * sessions that the app server opens for a user's line (the SIP plugin attached and the line
 * registered, see {@link Calls#janusToken}), the long poll of a session's events, and the
 * messages to its SIP handle: call, accept, dtmf_info, unregister, hangup and trickle. The other
 * party of each call is the stand-in's: it answers an outgoing call with its SDP answer, or stays
 * busy or unanswered for the numbers that seed.json lists under "gateway"; a test makes it ring
 * the user ({@link #ring}) and hang up ({@link #remoteHangup}). A request the SIP plugin refuses
 * comes back as an error event on the session.
 */
public final class JanusGateway {

    private JanusGateway() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String PLUGIN = "janus.plugin.sip";
    /** How long a long poll waits for an event before it answers an empty list. */
    private static final long POLL_WAIT_MS = 1000;

    /** One call through the gateway: the two numbers (digits), its direction and how it went. */
    public static final class CallRec {
        public final String from;
        public final String to;
        public final boolean incoming;
        /** ringing, busy, answered, then ended (answered), unanswered, declined or missed */
        public String result;
        /** the DTMF digits sent during the call */
        public String dtmf = "";
        final String secret;

        CallRec(String from, String to, boolean incoming, String secret) {
            this.from = from;
            this.to = to;
            this.incoming = incoming;
            this.secret = secret;
            this.result = "ringing";
        }
    }

    /** A gateway session: the SIP handle of one registered line and its pending events. */
    static final class Session {
        final String id = String.valueOf(1 + (RANDOM.nextLong() & 0xffffffffffffL));
        final String handle = String.valueOf(1 + (RANDOM.nextLong() & 0xffffffffffffL));
        final String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        final String line;
        final List<JsonObject> events = new ArrayList<>();
        boolean registered = true;
        CallRec call;

        Session(String line) {
            this.line = line;
        }
    }

    // region test API

    /**
     * The other party calls the user's line: the call waits for the session the app opens for that
     * line. Returns the push the app server sends for it (the OneSignal additional data).
     */
    public static String ring(String from, String toLine) {
        return Backend.withState(s -> {
            String to = State.digits(toLine);
            boolean known = false;
            for (State.AccountRec account : s.accounts) {
                known |= Calls.ownLines(account).contains(to);
            }
            if (!known) {
                throw new IllegalArgumentException("No account has the line " + toLine);
            }
            CallRec call = new CallRec(State.digits(from), to, true, Long.toHexString(RANDOM.nextLong()));
            s.gatewayCalls.add(call);
            for (Session session : s.janusSessions.values()) {
                if (session.registered && session.call == null && session.line.equals(to)) {
                    offer(session, call);
                }
            }
            JsonObject push = new JsonObject();
            push.addProperty("type", "incoming_call");
            push.addProperty("number_from", "+" + call.from);
            push.addProperty("number_to", "+" + call.to);
            push.addProperty("secret", call.secret);
            return push.toString();
        });
    }

    /** The other party hangs up the call that is ringing or up; an incoming call never answered is missed. */
    public static void remoteHangup() {
        Backend.withState(s -> {
            for (CallRec call : s.gatewayCalls) {
                if (call.result.equals("ringing") || call.result.equals("answered")) {
                    Session session = sessionOf(s, call);
                    if (session != null) {
                        hungUp(session, null, "Remote hangup");
                    }
                    end(s, call, call.result.equals("answered") ? "ended" : call.incoming ? "missed" : "unanswered");
                }
            }
            Backend.changed();
            return null;
        });
    }

    /** Every call since the last reset, oldest first. */
    public static List<CallRec> calls() {
        return Backend.withState(s -> new ArrayList<>(s.gatewayCalls));
    }

    /** The sessions still registered. */
    public static int openSessions() {
        return Backend.withState(s -> {
            int open = 0;
            for (Session session : s.janusSessions.values()) {
                if (session.registered) open++;
            }
            return open;
        });
    }

    /** The pushes sent for calls since the last reset (missed_call), oldest first, as their additional data. */
    public static List<String> pushes() {
        return Backend.withState(s -> new ArrayList<>(s.callPushes));
    }

    // endregion

    /** Opens a session for the account's line (the app server's side of POST janus-tokens). */
    static Session open(State s, String line) {
        Session session = new Session(line);
        s.janusSessions.put(session.id, session);
        JsonObject registered = pluginEvent(session, "registered", null);
        result(registered).addProperty("username", "sip:" + line + "@gateway");
        session.events.add(registered);
        for (CallRec call : s.gatewayCalls) {
            if (call.incoming && call.result.equals("ringing") && call.to.equals(line) && sessionOf(s, call) == null) {
                offer(session, call);
                break;
            }
        }
        Backend.changed();
        return session;
    }

    /** GET /janus/info: the gateway and its SIP plugin. */
    static Object info(State s, Req r) {
        JsonObject plugins = new JsonObject();
        plugins.add(PLUGIN, new JsonObject());
        JsonObject info = new JsonObject();
        info.addProperty("janus", "server_info");
        info.addProperty("name", "Janus gateway stand-in");
        info.add("plugins", plugins);
        return info;
    }

    /** GET /janus/{session}?maxev&token: the session's next events, after a short wait when there are none. */
    static Object events(State s, Req r) {
        Session session = session(s, r.params.get("session"), r.query("token"));
        int max = 1;
        try {
            max = Math.max(1, Integer.parseInt(r.query("maxev") != null ? r.query("maxev") : "1"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "Invalid value", "maxev must be a number.");
        }
        if (session.events.isEmpty() && session.registered) {
            Backend.awaitChange(POLL_WAIT_MS);
        }
        JsonArray answer = new JsonArray();
        while (!session.events.isEmpty() && answer.size() < max) {
            answer.add(session.events.remove(0));
        }
        return answer;
    }

    /** POST /janus/{session}/{handle}: a message, hangup or trickle to the SIP handle; answered with an ack. */
    static Object handle(State s, Req r) {
        JsonObject request = r.json();
        Session session = session(s, r.params.get("session"), text(request, "token"));
        if (!session.handle.equals(r.params.get("handle"))) {
            throw new Fail(404, "No such handle", "The session has no handle " + r.params.get("handle") + ".");
        }
        String janus = text(request, "janus");
        if ("message".equals(janus)) {
            JsonObject body = request.has("body") ? request.getAsJsonObject("body") : new JsonObject();
            JsonObject jsep = request.has("jsep") ? request.getAsJsonObject("jsep") : null;
            message(s, session, body, jsep);
        } else if ("hangup".equals(janus)) {
            hangup(s, session);
        } else if (!"trickle".equals(janus) || !request.has("candidate")) {
            refuse(session, 442, "Unknown request '" + janus + "'");
        }
        Backend.changed();
        JsonObject ack = new JsonObject();
        ack.addProperty("janus", "ack");
        ack.addProperty("session_id", Long.parseLong(session.id));
        ack.add("transaction", request.get("transaction"));
        return ack;
    }

    private static void message(State s, Session session, JsonObject body, JsonObject jsep) {
        String request = text(body, "request");
        if (!session.registered) {
            refuse(session, 447, "The line is not registered");
        } else if ("call".equals(request)) {
            call(s, session, text(body, "uri"), jsep);
        } else if ("accept".equals(request)) {
            if (session.call == null || !session.call.incoming || !session.call.result.equals("ringing")) {
                refuse(session, 447, "No incoming call to accept");
            } else if (jsep == null || !"answer".equals(text(jsep, "type")) || !audio(text(jsep, "sdp"))) {
                refuse(session, 448, "Missing or invalid SDP answer");
            } else {
                session.call.result = "answered";
                session.events.add(pluginEvent(session, "accepted", null));
            }
        } else if ("dtmf_info".equals(request)) {
            String digit = text(body, "digit");
            if (session.call == null || !session.call.result.equals("answered")) {
                refuse(session, 447, "No call in progress");
            } else if (digit == null || !digit.matches("[0-9*#A-D]")) {
                refuse(session, 444, "Invalid DTMF digit");
            } else {
                session.call.dtmf += digit;
            }
        } else if ("unregister".equals(request)) {
            hangup(s, session);
            session.registered = false;
            session.events.add(pluginEvent(session, "unregistered", null));
        } else {
            refuse(session, 442, "Unknown request '" + request + "'");
        }
    }

    /** The SIP call to "sip:00<digits>@<domain>": the other party answers, is busy, or does not answer. */
    private static void call(State s, Session session, String uri, JsonObject jsep) {
        String number = uri == null ? null : uri.replaceFirst("^sip:00([1-9][0-9]{6,14})@[^@\\s]+$", "$1");
        if (session.call != null) {
            refuse(session, 447, "A call is already in progress");
        } else if (number == null || number.equals(uri)) {
            refuse(session, 446, "Invalid address '" + uri + "'");
        } else if (jsep == null || !"offer".equals(text(jsep, "type")) || !audio(text(jsep, "sdp"))) {
            refuse(session, 448, "Missing or invalid SDP offer");
        } else {
            CallRec call = new CallRec(session.line, number, false, null);
            s.gatewayCalls.add(call);
            session.call = call;
            session.events.add(pluginEvent(session, "calling", null));
            if (listed(s, "busy_numbers", number)) {
                hungUp(session, 486, "Busy Here");
                call.result = "busy";
            } else if (listed(s, "unanswered_numbers", number)) {
                session.events.add(pluginEvent(session, "ringing", null));
            } else {
                call.result = "answered";
                session.events.add(pluginEvent(session, "accepted", sdp("answer", text(jsep, "sdp"))));
            }
        }
    }

    /** The user's side hangs up: a call ringing out is unanswered, one ringing in is declined. */
    private static void hangup(State s, Session session) {
        CallRec call = session.call;
        if (call == null) {
            return;
        }
        session.call = null;
        session.events.add(pluginEvent(session, "hangup", null));
        if (call.result.equals("answered")) {
            end(s, call, "ended");
        } else if (call.result.equals("ringing")) {
            end(s, call, call.incoming ? "declined" : "unanswered");
        }
    }

    private static void end(State s, CallRec call, String result) {
        call.result = result;
        if (result.equals("missed")) {
            JsonObject push = new JsonObject();
            push.addProperty("type", "missed_call");
            push.addProperty("called", "+" + call.from);
            push.addProperty("to_phone", "+" + call.to);
            s.callPushes.add(push.toString());
        }
    }

    /** The incoming call reaches the session: the "incomingcall" event with the caller's offer. */
    private static void offer(Session session, CallRec call) {
        session.call = call;
        JsonObject event = pluginEvent(session, "incomingcall", sdp("offer", null));
        JsonObject result = result(event);
        result.addProperty("username", "sip:00" + call.from + "@gateway");
        result.addProperty("displayname", "+" + call.from);
        session.events.add(event);
        Backend.changed();
    }

    /** The other party ends the call: the SIP plugin's hangup (with the SIP code, if any), then the gateway's. */
    private static void hungUp(Session session, Integer code, String reason) {
        JsonObject event = pluginEvent(session, "hangup", null);
        if (code != null) result(event).addProperty("code", code);
        session.events.add(event);
        JsonObject hangup = new JsonObject();
        hangup.addProperty("janus", "hangup");
        hangup.addProperty("session_id", Long.parseLong(session.id));
        hangup.addProperty("reason", reason);
        session.events.add(hangup);
        session.call = null;
    }

    private static Session sessionOf(State s, CallRec call) {
        for (Session session : s.janusSessions.values()) {
            if (session.call == call) return session;
        }
        return null;
    }

    private static Session session(State s, String id, String token) {
        Session session = s.janusSessions.get(id);
        if (session == null) {
            throw new Fail(404, "No such session", "The gateway has no session " + id + ".");
        }
        if (!session.token.equals(token)) {
            throw new Fail(403, "Unauthorized request", "The token is not valid for this session.");
        }
        return session;
    }

    /** A refused request: the error event the gateway sends on the session. */
    private static void refuse(Session session, int code, String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("reason", reason);
        JsonObject event = new JsonObject();
        event.addProperty("janus", "error");
        event.addProperty("session_id", Long.parseLong(session.id));
        event.add("error", error);
        session.events.add(event);
    }

    private static JsonObject pluginEvent(Session session, String name, JsonObject jsep) {
        JsonObject result = new JsonObject();
        result.addProperty("event", name);
        JsonObject data = new JsonObject();
        data.addProperty("sip", "event");
        data.add("result", result);
        JsonObject pluginData = new JsonObject();
        pluginData.addProperty("plugin", PLUGIN);
        pluginData.add("data", data);
        JsonObject event = new JsonObject();
        event.addProperty("janus", "event");
        event.addProperty("session_id", Long.parseLong(session.id));
        event.addProperty("sender", Long.parseLong(session.handle));
        event.add("plugindata", pluginData);
        if (jsep != null) event.add("jsep", jsep);
        return event;
    }

    /** The "result" of a SIP plugin event, where the event's details go. */
    private static JsonObject result(JsonObject event) {
        return event.getAsJsonObject("plugindata").getAsJsonObject("data").getAsJsonObject("result");
    }

    /**
     * The other party's SDP: an audio offer (opus, PCMU, PCMA), or the answer to the app's offer
     * taking the codecs of those it offered, for its first audio section.
     */
    private static JsonObject sdp(String type, String offer) {
        String mid = "0";
        List<String> payloadTypes = new ArrayList<>();
        Map<String, String> maps = new LinkedHashMap<>();
        if (offer == null) {
            maps.put("111", "opus/48000/2");
            maps.put("0", "PCMU/8000");
            maps.put("8", "PCMA/8000");
            payloadTypes.addAll(maps.keySet());
        } else {
            for (String line : offer.split("\r?\n")) {
                if (line.startsWith("a=mid:")) mid = line.substring(6).trim();
                if (line.startsWith("a=rtpmap:")) {
                    String[] parts = line.substring(9).split(" ", 2);
                    String codec = parts.length == 2 ? parts[1].toLowerCase(Locale.ROOT) : "";
                    if (codec.startsWith("opus/") || codec.startsWith("pcmu/") || codec.startsWith("pcma/")) {
                        maps.put(parts[0], parts[1]);
                        payloadTypes.add(parts[0]);
                    }
                }
            }
        }
        int port = 20000 + RANDOM.nextInt(10000);
        StringBuilder sdp = new StringBuilder()
                .append("v=0\r\n")
                .append("o=- ").append(RANDOM.nextInt(Integer.MAX_VALUE)).append(" 1 IN IP4 127.0.0.1\r\n")
                .append("s=Janus gateway stand-in\r\n")
                .append("t=0 0\r\n")
                .append("a=group:BUNDLE ").append(mid).append("\r\n")
                .append("m=audio 9 UDP/TLS/RTP/SAVPF ").append(String.join(" ", payloadTypes)).append("\r\n")
                .append("c=IN IP4 127.0.0.1\r\n")
                .append("a=mid:").append(mid).append("\r\n")
                .append("a=sendrecv\r\n")
                .append("a=rtcp-mux\r\n")
                .append("a=ice-ufrag:").append(Integer.toHexString(RANDOM.nextInt())).append("\r\n")
                .append("a=ice-pwd:").append(Long.toHexString(RANDOM.nextLong())).append(Long.toHexString(RANDOM.nextLong())).append("\r\n")
                .append("a=setup:").append(offer == null ? "actpass" : "active").append("\r\n");
        for (Map.Entry<String, String> map : maps.entrySet()) {
            sdp.append("a=rtpmap:").append(map.getKey()).append(' ').append(map.getValue()).append("\r\n");
        }
        sdp.append("a=candidate:1 1 udp 2013266431 127.0.0.1 ").append(port).append(" typ host\r\n");
        JsonObject jsep = new JsonObject();
        jsep.addProperty("type", type);
        jsep.addProperty("sdp", sdp.toString());
        return jsep;
    }

    /** Whether the SDP has an audio section with a codec the other party speaks. */
    private static boolean audio(String sdp) {
        return sdp != null && sdp.startsWith("v=0") && sdp.contains("m=audio ")
                && sdp.toLowerCase(Locale.ROOT).matches("(?s).*a=rtpmap:\\d+ (opus|pcmu|pcma)/.*");
    }

    private static boolean listed(State s, String key, String number) {
        JsonElement numbers = s.gateway.get(key);
        if (numbers != null && numbers.isJsonArray()) {
            for (JsonElement each : numbers.getAsJsonArray()) {
                if (State.digits(each.getAsString()).equals(number)) return true;
            }
        }
        return false;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }
}
