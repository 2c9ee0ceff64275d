// Stand-in of the Janus WebRTC gateway that the app's calls go through, for the tests and the start example
// (not the real gateway).
package backend;

import com.google.gson.JsonObject;

/**
 * The gateway's HTTP API as the app uses it (network/JanusAPI, sip/JanusServer): its info.
 */
public final class JanusGateway {

    private JanusGateway() {
    }

    /** GET /janus/info: the gateway and its SIP plugin. */
    static Object info(State s, Req r) {
        JsonObject plugins = new JsonObject();
        plugins.add("janus.plugin.sip", new JsonObject());
        JsonObject info = new JsonObject();
        info.addProperty("janus", "server_info");
        info.addProperty("name", "Janus gateway stand-in");
        info.add("plugins", plugins);
        return info;
    }
}
