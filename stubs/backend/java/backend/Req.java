// Stand-in of the app's own server, for the tests and the start example (not the real service).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request as an endpoint sees it: method, decoded path, query, form fields, path parameters,
 * raw body and the app token, wherever the client put it.
 */
final class Req {

    /** A refusal: the status and the error body the app's ErrorModel reads. */
    static final class Fail extends RuntimeException {
        final int status;
        final String title;
        final String body;

        Fail(int status, String title, String body) {
            super(status + " " + title);
            this.status = status;
            this.title = title;
            this.body = body;
        }
    }

    final HttpExchange exchange;
    final String method;
    final String path;
    final String body;
    final Map<String, String> query;
    final Map<String, String> form;
    final Map<String, String> params = new HashMap<>();

    Req(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = exchange.getRequestURI().getPath();
        this.body = read(exchange.getRequestBody());
        this.query = decode(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        this.form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? decode(body) : new HashMap<>();
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    String query(String name) {
        return query.get(name);
    }

    String form(String name) {
        return form.get(name);
    }

    /** A form field that must be present and not blank, else 400. */
    String required(String name) {
        String value = form.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(400, "Missing field", "The field '" + name + "' is required.");
        }
        return value.trim();
    }

    /** The body as a JSON object, else 400. */
    JsonObject json() {
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "Invalid request", "The body must be a JSON object.");
        }
    }

    /**
     * The app token from the "app-token" or "X-AppToken" header, or the "apptoken" query or form
     * field; null when none holds a value.
     */
    String token() {
        String[] candidates = {header("app-token"), header("X-AppToken"), query("apptoken"), form("apptoken")};
        for (String value : candidates) {
            if (value != null && !value.trim().isEmpty()) {
                return value.trim();
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Decodes "a=1&b=x%2By"; a key without "=" maps to "". */
    private static Map<String, String> decode(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
