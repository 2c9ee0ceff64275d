/*
 * Sends one ad ping on its own thread by turning the parameter map into query parameters on a
 * fixed base URL and passing the result to PingSender.send.
 */
package ads.pinger;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

final class AdPingThread extends Thread {

    final Map params;

    AdPingThread(AdPinger pinger, Map params) {
        super();
        this.params = params;
    }

    @Override
    public final void run() {
        Map map = params;
        String url = "https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps";

        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Each entry becomes one query parameter; values are cast to String, so a non-String value
        // makes run throw ClassCastException.
        for (String key : (Set<String>) map.keySet()) {
            builder.appendQueryParameter(key, (String) map.get(key));
        }
        PingSender.send(builder.build().toString());
    }
}
