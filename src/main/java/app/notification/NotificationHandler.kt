package app.notification

import android.content.Context
import com.onesignal.OSNotification

/**
 * One push type ("incoming_call", "message", ...). The OneSignal extension hands a received push to
 * the first handler whose type matches, and the opened handler does the same when it is tapped.
 */
interface NotificationHandler {
    fun getType(): String

    /**
     * Returns the notification to show, changed or not; null shows nothing.
     */
    fun decorate(context: Context, notification: OSNotification): OSNotification?

    fun launch(context: Context, notification: OSNotification)

    /**
     * Runs after the received notification has been completed.
     */
    fun cleanup(context: Context)
}
