/*
 * Stand-in for OneSignal 4.x's OSDeviceState (library not served here): whether this device may
 * show notifications, read from Android when asked for.
 */
package com.onesignal;

public class OSDeviceState {

    private final boolean notificationsEnabled;

    OSDeviceState(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public boolean areNotificationsEnabled() {
        return notificationsEnabled;
    }
}
