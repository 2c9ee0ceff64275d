/*
 * Stand-in for the launcher badge helper that OneSignal 4.x carries (library not served here). No
 * launcher here shows badges: the count is kept and logged.
 */
package com.onesignal.shortcutbadger;

import android.content.Context;
import android.util.Log;

public final class ShortcutBadger {

    private static int badgeCount;

    private ShortcutBadger() {
    }

    /** A count of 0 or less clears the badge. */
    public static boolean applyCount(Context context, int badgeCount) {
        ShortcutBadger.badgeCount = Math.max(0, badgeCount);
        Log.d("ShortcutBadger", "badge count " + ShortcutBadger.badgeCount);
        return true;
    }
}
