/*
 * Stand-in for the Freshchat support-chat SDK (not served here). No chat service is reached from
 * here: it keeps the config, the user and the push token it is given, and an unread count. A push
 * counts as the chat's when its data names "freshchat" as its "source"; each one raises the unread
 * count, opening the conversations clears it, and every change is sent as the local broadcast
 * "com.freshchat.consumer.sdk.MessageCountChanged".
 */
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

public class Freshchat {

    private static final String TAG = "Freshchat";
    private static final String ACTION_MESSAGE_COUNT_CHANGED = "com.freshchat.consumer.sdk.MessageCountChanged";

    private static Freshchat instance;

    private final Context context;
    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private String pushToken;
    private int unreadCount;

    private Freshchat(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat(context);
        }
        return instance;
    }

    public synchronized void init(FreshchatConfig config) {
        this.config = config;
    }

    /** A copy of the current user: changes count once they are given to setUser. */
    public synchronized FreshchatUser getUser() {
        return new FreshchatUser(user);
    }

    public synchronized void setUser(FreshchatUser user) throws MethodNotAllowedException {
        if (config == null) {
            throw new MethodNotAllowedException("init() has not been called");
        }
        this.user = new FreshchatUser(user);
    }

    public synchronized void setPushRegistrationToken(String token) {
        this.pushToken = token;
    }

    /** The count comes on the main thread. */
    public void getUnreadCountAsync(final UnreadCountCallback callback) {
        final int count;
        synchronized (this) {
            count = unreadCount;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, count));
    }

    /** There is no conversation screen here: the messages count as read. */
    public static void showConversations(Context context) {
        Log.i(TAG, "showConversations");
        getInstance(context).setUnreadCount(0);
    }

    public static boolean isFreshchatNotification(RemoteMessage remoteMessage) {
        return remoteMessage != null && "freshchat".equals(remoteMessage.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage remoteMessage) {
        if (!isFreshchatNotification(remoteMessage)) {
            return;
        }
        Freshchat freshchat = getInstance(context);
        int count;
        synchronized (freshchat) {
            count = freshchat.unreadCount + 1;
        }
        freshchat.setUnreadCount(count);
    }

    private void setUnreadCount(int count) {
        synchronized (this) {
            if (unreadCount == count) {
                return;
            }
            unreadCount = count;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_MESSAGE_COUNT_CHANGED));
    }
}
