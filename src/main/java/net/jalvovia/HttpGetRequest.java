/*
 * Builds and sends one HTTPS GET request. execute appends the params as a query string to the base
 * URL and logs the final URL. It then opens an HttpsURLConnection with 10-second connect and read
 * timeouts and any headers collected by the chainable addHeader, and reads the body as UTF-8 text
 * into an HttpResponse. Headers must be added before execute to be sent, and the target must be an
 * https URL or the cast in execute fails.
 */
package net.jalvovia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import r3.f_2;

public class HttpGetRequest {

    private final String baseUrl;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public HttpGetRequest(String baseUrl, Map<String, String> params) {
        this.baseUrl = baseUrl;
        this.params = params;
        this.headers = new HashMap<>();
    }

    /**
     * Keys and values are appended as given, not URL-encoded, in map iteration order, and a null
     * value becomes empty: {a=1, b=null} gives "a=1&b=". An empty map gives "".
     */
    private String buildQuery(Map<String, String> params) {
        StringBuilder queryBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        if (!it.hasNext()) {
            return "";
        }
        Map.Entry<String, String> entry = it.next();
        String value = entry.getValue() != null ? entry.getValue() : "";
        queryBuilder.append(entry.getKey()).append("=").append(value);
        for (; it.hasNext(); ) {
            entry = it.next();
            value = entry.getValue() != null ? entry.getValue() : "";
            queryBuilder.append("&").append(entry.getKey()).append("=").append(value);
        }
        return queryBuilder.toString();
    }

    private String appendQuery(String url, Map<String, String> params) {
        String query = buildQuery(params);
        if (query.isEmpty()) {
            return url;
        }
        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                query = "&" + query;
            }
            return url + query;
        }
        return url + "?" + query;
    }

    /**
     * Reads 8192-char chunks until read returns -1, appending only the count actually read each
     * time.
     */
    private String readStream(InputStream in) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        char[] rawBuffer = new char[BUFFER_SIZE];
        StringBuilder buffer = new StringBuilder();
        int read;
        while ((read = reader.read(rawBuffer)) != -1) {
            buffer.append(rawBuffer, 0, read);
        }
        return buffer.toString();
    }

    /**
     * Performs the GET request and returns the response code and body.
     */
    public HttpResponse execute() throws IOException {
        InputStream in = null;
        HttpsURLConnection connection = null;
        try {
            String target = appendQuery(baseUrl, params);
            f_2.f().i("GET Request URL: " + target);
            connection = (HttpsURLConnection) new URL(target).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            connection.connect();
            // HttpURLConnection throws an IOException from getInputStream for status codes of 400
            // and above, so such responses leave execute as an exception rather than as an
            // HttpResponse.
            int statusCode = connection.getResponseCode();
            in = connection.getInputStream();
            String body = null;
            if (in != null) {
                body = readStream(in);
            }
            return new HttpResponse(statusCode, body);
        } finally {
            if (in != null) {
                in.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * A repeated key replaces the earlier value, and returning this allows calls to be chained
     * before execute.
     */
    public HttpGetRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    private static final int BUFFER_SIZE = 8192;
}
