/*
 * Routes a tapped notification to the first handler in NotificationServiceExtension's shared array
 * whose type matches the payload's "type" value, ignoring case, and lets that handler launch using
 * the context given at construction.
 */
package com.welvalia.welvalia.fcm

import android.content.Context
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

// Passes an opened notification to the handler registered for its type
class NotificationOpenedHandler(private val context: Context) : OneSignal.OSNotificationOpenedHandler {
    override fun notificationOpened(notificationOpenedResult: OSNotificationOpenedResult) {
        val notification = notificationOpenedResult.notification
        if (notification != null) {
            val data = notification.additionalData
            // A notification without additional data or without a "type" field launches nothing.
            if (data != null && data.has("type")) {
                val type = data.getString("type")
                for (notificationHandler in NotificationServiceExtension.getHandlers()) {
                    if (notificationHandler.getType().equals(type, ignoreCase = true)) {
                        notificationHandler.launch(context, notification)
                        // Only the first match launches, so a later handler with the same type is
                        // never reached.
                        break
                    }
                }
            }
        }
    }
}
