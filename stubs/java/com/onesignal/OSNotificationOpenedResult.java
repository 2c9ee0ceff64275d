/*
 * Stand-in for OneSignal 4.x's OSNotificationOpenedResult (library not served here): the
 * notification the user opened.
 */
package com.onesignal;

public class OSNotificationOpenedResult {

    private final OSNotification notification;

    OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
