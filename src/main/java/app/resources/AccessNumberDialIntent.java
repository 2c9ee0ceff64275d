/*
 * Builds an ACTION_CALL intent with data "tel:" plus the URL-encoded prefix. A null prefix or an
 * empty prefix string throws IllegalArgumentException before any data is set.
 */
package app.resources;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.welvalia.welvalia.model.MMConfig;

import java.net.URLEncoder;

public class AccessNumberDialIntent extends Intent {
    public AccessNumberDialIntent(MMConfig.Prefix prefix) throws IllegalArgumentException {
        super(ACTION_CALL);
        String str = null;
        if (prefix != null && !TextUtils.isEmpty(prefix.getPrefix())) {
            str = prefix.getPrefix();
            try {
                // URL-encoding turns "+" into "%2B" and "#" into "%23", so "+123#" becomes
                // "tel:%2B123%23". If encoding throws, the error is only printed and the intent
                // has no data.
                String encodedstr = URLEncoder.encode(str, "UTF-8");
                Log.d(getClass().getSimpleName(), "Encoded number: " + encodedstr);
                setData(Uri.parse("tel:" + encodedstr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }
}
