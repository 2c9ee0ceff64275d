package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Dial pad key labels: the digit at full size and the second line (letters, '+') at half
 * that size, readable at the keys' 24sp.
 */
public class PhoneTextStyler {

    public static void styleCountryCode(TextView key, String label) {
        int lineBreak = label.indexOf('\n');
        if (lineBreak < 0) {
            key.setText(label);
            return;
        }
        SpannableString text = new SpannableString(label);
        text.setSpan(new RelativeSizeSpan(0.5f), lineBreak, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        key.setText(text);
    }
}
