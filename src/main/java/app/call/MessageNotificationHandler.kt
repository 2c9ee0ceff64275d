/*
 * Handles "message" pushes. decorate gives notifications whose payload has a "message" key the
 * fixed id 11, so cancelMessageNotification can remove them later. launch parses that JSON into a
 * Message with Gson and opens LauncherActivity carrying it. cleanup broadcasts ACTION_REFRESH, and
 * scheduleCancel removes the message notification three seconds after it is called.
 */
package app.call

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.core.app.NotificationManagerCompat

import com.google.gson.Gson
import com.welvalia.welvalia.model.Message
import com.welvalia.welvalia.ui.LauncherActivity
import com.onesignal.OSNotification

import app.notification.NotificationHandler

class MessageNotificationHandler : NotificationHandler {
    override fun getType(): String {
        return "message"
    }

    override fun decorate(context: Context, notification: OSNotification): OSNotification? {
        if (notification.additionalData.has("message")) {
            val modified = notification.mutableCopy()
            modified.setAndroidNotificationId(11)
            return modified
        }
        return null
    }

    override fun launch(context: Context, notification: OSNotification) {
        val data = notification.additionalData
        if (data.has("message")) {
            // getJSONObject throws JSONException if "message" is not an object; nothing here
            // catches it.
            val messageJson = data.getJSONObject("message")
            val message = Gson().fromJson(messageJson.toString(), Message::class.java)
            val extras = Bundle()
            extras.putSerializable("message", message)
            val applicationIntent = Intent(context, LauncherActivity::class.java)
            applicationIntent.putExtras(extras)
            // NEW_TASK is required from a non-Activity context; REORDER_TO_FRONT brings an
            // existing LauncherActivity forward instead of stacking another.
            applicationIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(applicationIntent)
        }
    }

    override fun cleanup(context: Context) {
        val intent = Intent("ACTION_REFRESH")
        context.sendBroadcast(intent)
    }

    companion object MessageNotificationCompanion {
        fun scheduleCancel(context: Context) {
            // Runs on the main thread after 3000 ms, no matter which thread calls this.
            Handler(Looper.getMainLooper()).postDelayed({
                cancelMessageNotification(context)
            }, 3000L)
        }

        fun cancelMessageNotification(context: Context) {
            val notificationCompat = NotificationManagerCompat.from(context)
            notificationCompat.cancel(11)
        }
    }
}
