/*
 * Stand-in for the OneSignal 4.x push library (not served here). It keeps the settings, tags and
 * handlers the app gives it. No push service reaches this machine, so deliverNotification() plays
 * the part of an arriving push: it runs the service extension named in the manifest meta-data
 * "com.onesignal.NotificationServiceExtension" and shows what the extension completes;
 * openNotification() plays the user's tap by calling the opened handler.
 */
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class OneSignal {

    private static final String TAG = "OneSignal";
    private static final String EXTENSION_META_DATA = "com.onesignal.NotificationServiceExtension";
    private static final String CHANNEL_ID = "onesignal_default";

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public interface PromptForPushNotificationPermissionResponseHandler {
        void response(boolean accepted);
    }

    private static Context appContext;
    private static String appId;
    private static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    private static LOG_LEVEL visualLogLevel = LOG_LEVEL.NONE;
    private static OSNotificationOpenedHandler notificationOpenedHandler;
    private static final Map<String, String> tags = new HashMap<>();

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLogLevel) {
        OneSignal.logCatLevel = logCatLevel;
        OneSignal.visualLogLevel = visualLogLevel;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
        log(LOG_LEVEL.DEBUG, "initWithContext");
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
        log(LOG_LEVEL.DEBUG, "setAppId " + newAppId);
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    /** Null until initWithContext has been called. */
    public static OSDeviceState getDeviceState() {
        if (appContext == null) {
            return null;
        }
        return new OSDeviceState(NotificationManagerCompat.from(appContext).areNotificationsEnabled());
    }

    /**
     * There is no permission prompt of its own here: the handler gets, on the main thread, whether
     * the app may post notifications now.
     */
    public static void promptForPushNotifications(boolean fallbackToSettings,
                                                  final PromptForPushNotificationPermissionResponseHandler handler) {
        final boolean enabled = appContext != null
                && NotificationManagerCompat.from(appContext).areNotificationsEnabled();
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(() -> handler.response(enabled));
        }
    }

    /** Keeps the user's tags (a JSON object of string values) on this device. */
    public static void sendTags(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            Iterator<String> keys = json.keys();
            synchronized (tags) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    tags.put(key, json.optString(key));
                }
            }
        } catch (JSONException e) {
            log(LOG_LEVEL.ERROR, "sendTags: " + e.getMessage());
        }
    }

    public static void deleteTags(Collection<String> keys) {
        synchronized (tags) {
            tags.keySet().removeAll(keys);
        }
    }

    /** The app sets no external user id, so there is nothing to drop but the log line. */
    public static void removeExternalUserId() {
        log(LOG_LEVEL.DEBUG, "removeExternalUserId");
    }

    /**
     * An arriving push: the manifest's service extension decides what is shown (it may change the
     * notification or complete with null to show nothing). Returns the notification that was shown,
     * or null.
     */
    public static OSNotification deliverNotification(Context context, String title, String body,
                                                     JSONObject additionalData) {
        Context app = context.getApplicationContext();
        OSNotification notification = new OSNotification(UUID.randomUUID().toString(), title, body, additionalData);
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
        OSRemoteNotificationReceivedHandler extension = loadServiceExtension(app);
        if (extension != null) {
            extension.remoteNotificationReceived(app, event);
        }
        if (!event.isCompleted()) {
            // nothing decided: the notification is shown as it came
            event.complete(notification);
        }
        OSNotification shown = event.getCompletedNotification();
        if (shown != null) {
            display(app, shown);
        }
        return shown;
    }

    /** The user's tap on a notification: the opened handler gets it. */
    public static void openNotification(OSNotification notification) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
        }
    }

    private static OSRemoteNotificationReceivedHandler loadServiceExtension(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String className = metaData != null ? metaData.getString(EXTENSION_META_DATA) : null;
            if (className == null) {
                return null;
            }
            Object extension = Class.forName(className).getDeclaredConstructor().newInstance();
            if (extension instanceof OSRemoteNotificationReceivedHandler) {
                return (OSRemoteNotificationReceivedHandler) extension;
            }
            log(LOG_LEVEL.ERROR, className + " is not an OSRemoteNotificationReceivedHandler");
        } catch (Exception e) {
            log(LOG_LEVEL.ERROR, "service extension: " + e);
        }
        return null;
    }

    private static void display(Context context, OSNotification notification) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            log(LOG_LEVEL.INFO, "notifications are disabled, not shown: " + notification.getTitle());
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager system = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            system.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = context.getApplicationInfo().icon != 0
                ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true);
        if (notification.getExtender() != null) {
            builder = notification.getExtender().extend(builder);
        }
        try {
            manager.notify(notification.getAndroidNotificationId(), builder.build());
        } catch (SecurityException e) {
            log(LOG_LEVEL.WARN, "not shown: " + e);
        }
    }

    static void log(LOG_LEVEL level, String message) {
        if (level != LOG_LEVEL.NONE && level.compareTo(logCatLevel) <= 0) {
            Log.println(level.compareTo(LOG_LEVEL.WARN) <= 0 ? Log.WARN : Log.DEBUG, TAG, message);
        }
    }
}
