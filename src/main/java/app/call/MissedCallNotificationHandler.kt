/*
 * Builds the missed-call notification and the screen it opens. When the payload has both "called"
 * and "to_phone", decorate looks up a contact name for the caller and falls back to the raw
 * number. It then sets the title and message through an extender on the mutable copy it returns.
 * Otherwise it returns that copy without setting an extender. launch opens MainActivity in a fresh
 * task with action "missed".
 */
package app.call

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.notification.NotificationHandler
import com.welvalia.welvalia.ui.MainActivity
import com.onesignal.OSMutableNotification
import com.onesignal.OSNotification
import app.resources.ResourceIds
import app.util.ContactRepository

class MissedCallNotificationHandler : NotificationHandler {
    /**
     * Sets the message both as plain content text and as BigTextStyle text, so the expanded
     * notification can show the whole message.
     */
    private fun applyTitleAndText(
        title: String,
        message: String,
        builder: NotificationCompat.Builder
    ): NotificationCompat.Builder {
        return builder
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
    }

    override fun decorate(context: Context, notification: OSNotification): OSNotification {
        val payload = notification.additionalData
        // decorate returns this mutable object in every case, never null, unlike handlers that
        // return null when their key is missing.
        val notificationBuilder: OSMutableNotification = notification.mutableCopy()

        // Both keys are required because getString on a JSON object throws when the key is
        // missing; if either key is absent, no extender is set.
        if (payload.has("called") && payload.has("to_phone")) {
            val calledIn = payload.getString("called")
            val toPhone = payload.getString("to_phone")

            val contactName: String?
            contactName = ContactRepository.findDisplayName(context, calledIn)

            // Prefer the contact's name over the raw number
            val called = contactName ?: calledIn

            val title = context.getString(ResourceIds.missedCallTitle)
            // The format resource receives two arguments in this order: the contact name or raw
            // number, then the number that was called.
            val message = context.getString(ResourceIds.missedCallMessage, called, toPhone)

            notificationBuilder.setExtender {
                applyTitleAndText(title, message, it)
            }
        }

        return notificationBuilder
    }

    override fun launch(context: Context, notification: OSNotification) {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("action", "missed")
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK, which needs
        // NEW_TASK, removes the existing task so MainActivity becomes its root.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    override fun cleanup(context: Context) {
    }

    override fun getType(): String {
        return "missed_call"
    }

    companion object {
    }
}
