/*
 * Stand-in for the launcher badge helper that OneSignal 4.x carries (library not served here): hands on
 * to ShortcutBadger (me.leolin), which is served.
 */
package com.onesignal.shortcutbadger;

import android.content.Context;

public final class ShortcutBadger {

    private ShortcutBadger() {
    }

    /** A count of 0 or less clears the badge; false when no launcher here shows badges. */
    public static boolean applyCount(Context context, int badgeCount) {
        return me.leolin.shortcutbadger.ShortcutBadger.applyCount(context, badgeCount);
    }
}
