/*
 * Handles "offer" pushes. decorate lets a notification through unchanged only when its payload has
 * an "offer" key, and returns null otherwise. launch parses that key's JSON object into an Offer
 * with Gson and hands it to LauncherActivity as the serializable extra "offer".
 */
package app.call

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.welvalia.welvalia.model.Offer
import com.welvalia.welvalia.ui.LauncherActivity
import com.onesignal.OSNotification
import app.notification.NotificationHandler

class OfferNotificationHandler : NotificationHandler {
    override fun decorate(context: Context, notification: OSNotification): OSNotification? {
        val payload = notification.additionalData
        if (payload.has("offer")) {
            return notification
        }

        return null
    }

    override fun launch(context: Context, notification: OSNotification) {
        val payload = notification.additionalData
        if (payload.has("offer")) {
            // Throws if "offer" holds something other than a JSON object, so a string value here
            // fails the launch.
            val offerjson = payload.getJSONObject("offer")
            val offer = Gson().fromJson(offerjson.toString(), Offer::class.java)
            val bundle = Bundle()
            bundle.putSerializable("offer", offer)
            val intent = Intent(context, LauncherActivity::class.java)
            intent.putExtras(bundle)
            // REORDER_TO_FRONT brings an existing LauncherActivity forward instead of stacking a
            // second one.
            intent.flags =
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun cleanup(context: Context) {
    }

    override fun getType(): String {
        return "offer"
    }

    companion object {
    }
}
