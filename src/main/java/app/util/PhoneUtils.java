package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import app.repository.CountryRepository;

/**
 * Phone number helpers: formatting, normalizing, country lookup, plus the mail/browser and network
 * type helpers the screens share.
 */
public class PhoneUtils {

    /**
     * Drops every character but digits and '+', so "+44 (20) 7946-0018" gives "+442079460018".
     * Null stays null.
     */
    public static String stripFormatting(@Nullable CharSequence number) {
        if (number == null) return null;
        StringBuilder sb = new StringBuilder(number.length());
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c) || c == '+') sb.append(c);
        }
        return sb.toString();
    }

    /**
     * A number made only of digits and formatting gets one leading '+'; a sender name without
     * digits, such as "Bank", is returned unchanged. Anything else, such as "12ab" or a blank, is
     * no phone number: null, as is null.
     */
    public static String normalizePhone(@Nullable String number) {
        if (number == null || !number.matches("[+0-9\\s()\\-./]*[0-9][+0-9\\s()\\-./]*")) {
            return number != null && number.matches("[^0-9]*\\p{L}[^0-9]*") ? number : null;
        }
        return "+" + stripFormatting(number).replace("+", "");
    }

    /**
     * The number in E.164 form ("+4420..."), or null when it is not a valid phone number.
     */
    @Nullable
    public static String normalizeNumber(@Nullable String number) {
        Phonenumber.PhoneNumber parsed = parse(number);
        if (parsed == null || !PhoneNumberUtil.getInstance().isValidNumber(parsed)) return null;
        return PhoneNumberUtil.getInstance().format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /**
     * The number in international format ("+44 20 7946 0018"); text that does not parse as a
     * number is returned as it is.
     */
    public static String formatInternational(Context context, @Nullable String number) {
        Phonenumber.PhoneNumber parsed = parse(number);
        if (parsed == null) return number;
        return PhoneNumberUtil.getInstance().format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    /**
     * The lowercase ISO code of the country whose dialling code the number starts with, or null.
     */
    @Nullable
    public static String findCountryForNumber(CountryRepository countries, @Nullable CharSequence number) {
        Phonenumber.PhoneNumber parsed = parse(number == null ? null : number.toString());
        if (parsed == null || countries == null) return null;
        return countries.isoForCode(parsed.getCountryCode());
    }

    public static String addPlus(@Nullable String number) {
        if (number == null || number.startsWith("+")) return number;
        return "+" + number;
    }

    public static int digitCount(@Nullable CharSequence text) {
        int count = 0;
        if (text == null) return 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) count++;
        }
        return count;
    }

    /**
     * How many formatting characters of text come before the point that follows its first
     * `digits` digits; added to `digits` it gives the caret position in the formatted text.
     */
    public static int indexAfterDigits(String text, int digits) {
        int seen = 0;
        int others = 0;
        for (int i = 0; i < text.length() && seen < digits; i++) {
            if (Character.isDigit(text.charAt(i))) seen++;
            else others++;
        }
        return others;
    }

    /**
     * "WIFI", "2G", "3G", "3.5G", "4G", "5G", "?" for an unknown mobile type, or "NA" without a
     * connection.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) return "NA";
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return "?";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3.5G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "?";
        }
    }

    /**
     * Opens the mail app with the address, and the subject and body when given.
     */
    public static void sendEmail(String address, Activity activity, @Nullable String subject, @Nullable String body) {
        if (activity == null || address == null) return;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address.replace("mailto:", ""), null));
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the link in the browser; a link without a scheme is taken as https.
     */
    public static void openUrl(String url, Activity activity) {
        if (activity == null || url == null) return;
        if (!url.contains("://")) url = "https://" + url;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    private static Phonenumber.PhoneNumber parse(@Nullable String number) {
        String stripped = stripFormatting(number);
        if (stripped == null || stripped.replace("+", "").isEmpty()) return null;
        try {
            return PhoneNumberUtil.getInstance().parse(addPlus(stripped), null);
        } catch (NumberParseException e) {
            return null;
        }
    }
}
