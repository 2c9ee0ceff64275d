/*
 * Handles "renew_vn" pushes keyed on a "number" field. decorate passes the notification through
 * unchanged only when that key exists, and returns null otherwise. launch normalizes the number
 * with PhoneUtils and opens LauncherActivity with it in the "renew_vn" extra.
 */
package app.call

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.welvalia.welvalia.ui.LauncherActivity
import com.onesignal.OSNotification
import app.util.PhoneUtils
import app.notification.NotificationHandler

class RenewNotificationHandler : NotificationHandler {
    override fun decorate(context: Context, notification: OSNotification): OSNotification? {
        val payload = notification.additionalData
        if (payload.has("number")) {
            return notification
        }

        return null
    }
    override fun launch(context: Context, notification: OSNotification) {
        val payload = notification.additionalData
        if (payload.has("number")) {
            val number = payload.getString("number")

            // Normalization happens here, so LauncherActivity receives the normalized form and
            // never the raw payload string.
            val vn = PhoneUtils.normalizePhone(number)
            val bundle = Bundle()
            bundle.putString("renew_vn", vn)
            val intent = Intent(context, LauncherActivity::class.java)
            intent.putExtras(bundle)
            intent.flags =
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun cleanup(context: Context) {
    }

    override fun getType(): String {
        // The handler type is "renew_vn", while the payload key it checks is "number".
        return "renew_vn"
    }

    companion object {
    }
}
