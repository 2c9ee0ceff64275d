package app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a card expiry field in the form MM/YY: digits only, a month from 01 to 12, the '/' added
 * after the month is typed, and at most five characters.
 */
public class ExpiryDateFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String typed = source.subSequence(start, end).toString();
        // Typing the first year digit straight after the month puts the '/' in front of it.
        if (dstart == 2 && dend == 2 && dest.length() == 2 && typed.length() > 0 && typed.charAt(0) != '/') {
            typed = "/" + typed;
        }
        String result = dest.subSequence(0, dstart) + typed + dest.subSequence(dend, dest.length());
        if (!isValid(result)) {
            return "";
        }
        // The '/' follows a completed month, unless the user is deleting.
        if (end > start && result.length() == 2 && dstart + typed.length() == 2) {
            return typed + "/";
        }
        return typed.equals(source.subSequence(start, end).toString()) ? null : typed;
    }

    private static boolean isValid(String text) {
        if (text.length() > 5) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (i == 2 ? c != '/' : !Character.isDigit(c)) return false;
        }
        if (text.length() >= 1 && text.charAt(0) > '1') return false;
        if (text.length() >= 2) {
            int month = Integer.parseInt(text.substring(0, 2));
            if (month < 1 || month > 12) return false;
        }
        return true;
    }
}
