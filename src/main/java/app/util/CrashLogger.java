package app.util;

import android.util.Log;

/**
 * Records handled errors that are worth a report; they go to the log.
 */
public class CrashLogger {

    private static final String TAG = "CrashLogger";

    public static void logException(Throwable e) {
        if (e == null) return;
        Log.e(TAG, "Handled error", e);
    }
}
