/*
 * Stand-in for OneSignal 4.x's OSNotification (library not served here): one received push, its
 * title, body and additional data, and the Android notification id it is shown under.
 */
package com.onesignal;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contacts-android's Query reads every data kind, such as emails and addresses, unless include()
 * limits it; this stub reads only each contact's name and phone rows.
 */
public class OSNotification {

    protected final String notificationId;
    protected final String title;
    protected final String body;
    protected final JSONObject additionalData;
    protected int androidNotificationId;
    protected NotificationCompat.Extender extender;

    OSNotification(String notificationId, String title, String body, JSONObject additionalData) {
        this.notificationId = notificationId;
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
        this.androidNotificationId = notificationId.hashCode();
    }

    OSNotification(OSNotification other) {
        this.notificationId = other.notificationId;
        this.title = other.title;
        this.body = other.body;
        this.additionalData = copy(other.additionalData);
        this.androidNotificationId = other.androidNotificationId;
        this.extender = other.extender;
    }

    private static JSONObject copy(JSONObject data) {
        try {
            return data == null ? null : new JSONObject(data.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /** The push's data, or null when it carried none. */
    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public int getAndroidNotificationId() {
        return androidNotificationId;
    }

    NotificationCompat.Extender getExtender() {
        return extender;
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(this);
    }
}
