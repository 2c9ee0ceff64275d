/*
 * Stand-in for OneSignal 4.x's OSMutableNotification (library not served here): a copy of a
 * received push that a service extension may change before it is shown.
 */
package com.onesignal;

import androidx.core.app.NotificationCompat;

public class OSMutableNotification extends OSNotification {

    OSMutableNotification(OSNotification notification) {
        super(notification);
    }

    /** Applied to the notification's builder when it is shown. */
    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }

    public void setAndroidNotificationId(int id) {
        this.androidNotificationId = id;
    }
}
