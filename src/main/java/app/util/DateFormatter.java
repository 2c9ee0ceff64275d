package app.util;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date and duration texts for lists and call screens, in the app's locale.
 */
public class DateFormatter {

    /**
     * Today's dates as the time ("14:05"); older ones as day, month and time joined by the given
     * separators ("3" + daySeparator + "Mar" + timeSeparator + "14:05"). "" for null.
     */
    public static String format(Context context, @Nullable Date date, String daySeparator, String timeSeparator) {
        if (date == null) return "";
        if (DateUtils.isToday(date.getTime())) {
            return pattern(context, "HH:mm").format(date);
        }
        return formatDate(context, date, daySeparator, timeSeparator);
    }

    /**
     * Day, month and time, e.g. "3 Mar 14:05" with two spaces as separators. "" for null.
     */
    public static String formatDate(Context context, @Nullable Date date, String daySeparator, String timeSeparator) {
        if (date == null) return "";
        return pattern(context, "d").format(date) + daySeparator + pattern(context, "MMM").format(date)
                + timeSeparator + pattern(context, "HH:mm").format(date);
    }

    /**
     * Day, month and year, e.g. "3 Mar 2024" with a space as separator. "" for null.
     */
    public static String formatDate(Context context, @Nullable Date date, String separator) {
        if (date == null) return "";
        return pattern(context, "d").format(date) + separator + pattern(context, "MMM").format(date)
                + separator + pattern(context, "yyyy").format(date);
    }

    /**
     * "dd.MM.yyyy"; "" for null.
     */
    public static String format(@Nullable Date date) {
        if (date == null) return "";
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date);
    }

    /**
     * Elapsed milliseconds as "mm:ss", or "h:mm:ss" from one hour on; 65000 gives "01:05".
     */
    public static String formatDuration(long millis) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(0, millis));
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private static SimpleDateFormat pattern(Context context, String pattern) {
        Locale locale = context != null
                ? context.getResources().getConfiguration().locale
                : Locale.getDefault();
        return new SimpleDateFormat(pattern, locale);
    }
}
