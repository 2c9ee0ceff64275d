/*
 * Stand-in for OneSignal 4.x's OSNotificationReceivedEvent (library not served here): hands a
 * received push to the service extension, which completes it with the notification to show, or
 * with null to show nothing.
 */
package com.onesignal;

public class OSNotificationReceivedEvent {

    private final OSNotification notification;
    private OSNotification completedNotification;
    private boolean completed;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    /** Only the first call counts. */
    public synchronized void complete(OSNotification notification) {
        if (completed) {
            OneSignal.log(OneSignal.LOG_LEVEL.WARN, "complete() called more than once");
            return;
        }
        completed = true;
        completedNotification = notification;
    }

    synchronized boolean isCompleted() {
        return completed;
    }

    synchronized OSNotification getCompletedNotification() {
        return completedNotification;
    }
}
