/*
 * Firebase messaging service that passes Freshchat push messages to the Freshchat SDK and ignores
 * all others. It also forwards every new FCM token to Freshchat so its push registration stays
 * current.
 */
package com.welvalia.welvalia.fcm;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            Freshchat.handleFcmMessage(getApplicationContext(),remoteMessage);
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Freshchat.getInstance(this).setPushRegistrationToken(s);
    }
}
