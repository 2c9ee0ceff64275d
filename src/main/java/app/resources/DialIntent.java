/*
 * Builds an ACTION_CALL intent that dials the prefix, pauses twice, then dials the number in 00
 * international form. A null or empty prefix throws IllegalArgumentException.
 */
package app.resources;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.welvalia.welvalia.model.MMConfig;

import java.net.URLEncoder;
import java.util.regex.Pattern;

public class DialIntent extends Intent {
    public DialIntent(MMConfig.Prefix prefix, String number) throws IllegalArgumentException {
        super(ACTION_CALL);
        if (prefix == null || TextUtils.isEmpty(prefix.getPrefix()))
            throw new IllegalArgumentException();
        final String pre = prefix.getPrefix();
        try {
            // Example with prefix 123 and number "(123) 0044 555": digits give 1230044555,
            // removing the prefix gives 0044555, and removing the leading 00 gives 44555.
            // Formatting gives 123,,0044555# and encoding gives 123%2C%2C0044555%23. Any exception
            // here, a null number included, is only printed, and the intent keeps no data.
            number = number.replaceAll("[^\\d]", "").replaceFirst("^" + Pattern.quote(pre), "");
            if (number.startsWith("00"))
                number = number.substring(2);
            // dial the access prefix, pause twice, then the international number terminated by '#'
            number = String.format("%s,,00%s#", pre, number);
            number = URLEncoder.encode(number, "UTF-8");
            Log.d(DialIntent.this.getClass().getSimpleName(), "Encoded number: " +number);
            setData(Uri.parse("tel:" + number));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
