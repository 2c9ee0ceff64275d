package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;

/**
 * A hidden switch for testers: seven taps within three seconds on the view it is attached to turn
 * developer mode on or off. The state is kept in preferences.
 */
public class DeveloperMode {

    private static final String PREFS = "PREFS_NAME_DEVELOPER";
    private static final String KEY = "PREFS_KEY_DEV_MODE";
    private static final int TAPS = 7;
    private static final long WINDOW_MS = 3000;

    private static DeveloperMode instance;

    private final SharedPreferences prefs;
    private int taps;
    private long firstTap;

    private DeveloperMode(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized DeveloperMode getInstance(Context context) {
        if (instance == null) {
            instance = new DeveloperMode(context);
        }
        return instance;
    }

    public boolean isDevModeEnabled() {
        return prefs.getBoolean(KEY, false);
    }

    public void attachTo(View view) {
        view.setOnClickListener(v -> onTap());
    }

    private void onTap() {
        long now = SystemClock.elapsedRealtime();
        if (taps == 0 || now - firstTap > WINDOW_MS) {
            taps = 0;
            firstTap = now;
        }
        if (++taps >= TAPS) {
            taps = 0;
            prefs.edit().putBoolean(KEY, !isDevModeEnabled()).apply();
        }
    }
}
