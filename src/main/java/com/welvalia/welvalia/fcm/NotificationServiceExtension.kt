/*
 * Decides whether each incoming OneSignal push is shown and how it looks. A push is shown only
 * while the application preferences hold a user. With a user, a typed push goes to the first
 * handler in the companion array whose type matches, ignoring case; that handler decorates it, the
 * event is completed, and then the handler cleans up. An untyped push is dropped, while a typed
 * push that no handler claims is shown unchanged.
 */
package com.welvalia.welvalia.fcm

import android.content.Context
import app.notification.NotificationHandler
import app.call.DeclineCallHandler
import app.call.IncomingCallHandler
import app.call.MessageNotificationHandler
import app.call.MissedCallNotificationHandler
import app.call.OfferNotificationHandler
import app.call.RenewNotificationHandler
import com.welvalia.welvalia.MMAplication
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal

class NotificationServiceExtension : OneSignal.OSRemoteNotificationReceivedHandler {

    companion object {
        /**
         * Order matters here and in NotificationOpenedHandler, since both stop at the first type
         * match and an earlier entry wins over a later one with the same type.
         */
        private val handlers: Array<NotificationHandler> = arrayOf(
            IncomingCallHandler(),
            RenewNotificationHandler(),
            OfferNotificationHandler(),
            MessageNotificationHandler(),
            MissedCallNotificationHandler(),
            DeclineCallHandler()
        )

        fun getHandlers(): Array<NotificationHandler> = handlers
    }

    override fun remoteNotificationReceived(
        context: Context,
        notificationReceivedEvent: OSNotificationReceivedEvent
    ) {
        // The cast requires the application class to be MMAplication; any other Application would
        // throw ClassCastException here.
        val prefs = (context.applicationContext as MMAplication).preferences
        val user = prefs.getUser()

        // Without a stored user every notification is suppressed
        if (user != null) {
            var notification = notificationReceivedEvent.notification
            notification?.let {
                val data = it.additionalData

                if (data != null && data.has("type")) {
                    val type: String = data.getString("type")

                    // The first handler matching the type decorates the notification
                    for (notificationHandler in handlers) {
                        if (notificationHandler.getType().equals(type, ignoreCase = true)) {
                            notification = notificationHandler.decorate(context, notification!!)
                            notificationReceivedEvent.complete(notification)
                            // Cleanup runs only after the event has been completed with the
                            // decorated notification.
                            notificationHandler.cleanup(context)
                            return
                        }
                    }
                } else {
                    // An untyped push is not shown.
                    notificationReceivedEvent.complete(null)
                    return
                }
            }
            // Reached when the notification is null or no handler claims its type; the push is
            // then completed as received.
            notificationReceivedEvent.complete(notification)
        } else {
            notificationReceivedEvent.complete(null)
        }
    }
}
