package app.util;

import android.telephony.PhoneNumberFormattingTextWatcher;

/**
 * Formats a phone number field as it is typed (groups and separators of the number's country).
 */
public class PhoneNumberTextWatcher extends PhoneNumberFormattingTextWatcher {
}
