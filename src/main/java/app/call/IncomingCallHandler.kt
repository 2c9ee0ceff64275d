/*
 * Turns an "incoming_call" push into a started SIP call and builds the ringing notification and
 * screen for it. decorate reads number_from, number_to and an optional secret from the payload,
 * normalizes both numbers and, only when all three are non-null, asks SipCallService to start an
 * incoming call. buildNotification and launchCallActivity take the same three values: the
 * notification's full-screen and content intents open CallActivity, its decline action sends
 * ACTION_END_CALL to the service, and its answer action opens CallActivity with auto-answer set.
 * The companion holds the channel id, ringtone and vibration pattern used by both the channel and
 * the notification.
 */
package app.call

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.MenuRes
import app.resources.ResourceIds

import app.util.ContactRepository
import app.util.PhoneUtils

import com.welvalia.welvalia.sip.SipCallService
import com.welvalia.welvalia.ui.CallActivity
import com.onesignal.OSNotification

import app.notification.NotificationHandler

import org.json.JSONException

class IncomingCallHandler : NotificationHandler {
    override fun getType(): String {
        return "incoming_call"
    }

    /**
     * Colors the whole string on API 25 and above; on older versions the label comes back
     * uncolored.
     */
    private fun createColoredText(context: Context, @StringRes id: Int, @androidx.annotation.ColorRes color: Int): Spannable {
        val str = SpannableString(context.getText(id))
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            str.setSpan(ForegroundColorSpan(context.getColor(color)), 0, str.length, 0)
        }
        return str
    }

    /**
     * Shared by the full-screen PendingIntent and launchCallActivity, so both open CallActivity
     * with the same incoming flag and numbers.
     */
    private fun createCallIntent(context: Context, numberFrom: String, numberTo: String, secret: String): Intent {
        val updateCallIntent = Intent(context, CallActivity::class.java)
        updateCallIntent.putExtra("EXTRA_IS_INCOMING_CALL", true)
        updateCallIntent.putExtra("EXTRA_NUMBER_FROM", numberFrom)
        updateCallIntent.putExtra("EXTRA_NUMBER_TO", numberTo)
        return updateCallIntent
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means a later call reuses any matching PendingIntent
     * and overwrites its extras with the newest numbers.
     */
    private fun createCallPendingIntent(context: Context, numberFrom: String, numberTo: String, secret: String): PendingIntent {
        return PendingIntent.getActivity(
            context, 0,
            createCallIntent(context, numberFrom, numberTo, secret),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    override fun decorate(context: Context, notification: OSNotification): OSNotification? {
        // A missing number_from or number_to makes getString throw JSONException, which is caught
        // below, so no call is started.
        val data = notification.mutableCopy().additionalData
        try {
            var numberFrom = data.getString("number_from")
            var numberTo = data.getString("number_to")
            var secret: String? = null
            // The secret is optional in the payload; when it is absent the call is never started.
            if (data.has("secret")) secret = data.getString("secret")
            numberFrom = PhoneUtils.normalizePhone(numberFrom)
            numberTo = PhoneUtils.normalizePhone(numberTo)
            // A number that normalizes to null also skips the start, so SipCallService only ever
            // receives all three extras.
            if (numberFrom != null && numberTo != null && secret != null) {
                val startCallIntent = Intent(context, SipCallService::class.java)
                startCallIntent.action = "SipCallService:ACTION_START_CALL"
                startCallIntent.putExtra(
                    "SipCallService:EXTRA_IS_INCOMING",
                    true
                )
                startCallIntent.putExtra(
                    "SipCallService:EXTRA_NUMBER_TO",
                    numberTo
                )
                startCallIntent.putExtra(
                    "SipCallService:EXTRA_NUMBER_FROM",
                    numberFrom
                )
                startCallIntent.putExtra(
                    "SipCallService:EXTRA_SECRET",
                    secret
                )
                context.startService(startCallIntent)
            }
        } catch (e: JSONException) {
        }
        // Always null, whether or not a call was started.
        return null
    }

    override fun launch(context: Context, notification: OSNotification) {
    }

    override fun cleanup(context: Context) {
    }

    fun launchCallActivity(context: Context, numberFrom: String, numberTo: String, secret: String) {
        val intent = createCallIntent(context, numberFrom, numberTo, secret)
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun buildNotification(context: Context, numberFrom: String, numberTo: String, secret: String): Notification {
        // Uses the contact's display name when one is found; otherwise the raw incoming number
        // becomes the title.
        val callerNumber = ContactRepository.findDisplayName(context, numberFrom) ?: numberFrom

        // This intent backs the answer action (onAcceptPendingIntent), so tapping answer opens
        // CallActivity with EXTRA_AUTO_ANSWER set.
        val declineCallIntent = Intent(context, CallActivity::class.java)

        declineCallIntent.putExtra("EXTRA_IS_INCOMING_CALL", true)
        declineCallIntent.putExtra("EXTRA_AUTO_ANSWER", true)
        declineCallIntent.putExtra("EXTRA_NUMBER_FROM", numberFrom)
        declineCallIntent.putExtra("EXTRA_NUMBER_TO", numberTo)

        val onDeclineCallIntent = Intent(context, SipCallService::class.java)
        onDeclineCallIntent.action = "SipCallService:ACTION_END_CALL"

        val onDeclinePendingIntent = PendingIntent.getService(
            context,
            0,
            onDeclineCallIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, so repeated answer taps do not
        // reopen the activity.
        val onAcceptPendingIntent = PendingIntent.getActivity(
            context,
            0,
            declineCallIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
        )

        val fullScreenPendingIntent
                = createCallPendingIntent(context, numberFrom, numberTo, secret)

        // On Android 8 and above, the channel must exist before the notification is posted to it.
        val channelId = ensureIncomingChannel(context)

        // Priority, sound and vibration set here apply only below Android 8; from then on the
        // channel's settings govern. setAutoCancel dismisses the notification when its content
        // intent is tapped.
        val notification = NotificationCompat.Builder(context, channelId)
            .setContentIntent(fullScreenPendingIntent)
            .setContentTitle(callerNumber)
            .setContentText(context.getString(ResourceIds.callInfoPrefix) + " • " + context.getString(ResourceIds.callInfoSuffix))
            .setSmallIcon(DrawableRes.incomingCallIcon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setFullScreenIntent(fullScreenPendingIntent, true)
            .addAction(
                DrawableRes.declineCallIcon,
                createColoredText(context, ResourceIds.declineCall, ColorRes.declineColor),
                onDeclinePendingIntent
            )
            .addAction(
                DrawableRes.answerCallIcon,
                createColoredText(context, ResourceIds.answerCall, ColorRes.answerColor),
                onAcceptPendingIntent
            )
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, MenuRes.notificationLargeIcon))
            .setColor(Color.WHITE)
            .setSound(ringtone)
            .setVibrate(vibrationPattern)
            .setAutoCancel(true)
            .build()

        return notification
    }

    companion object IncomingCallCompanion {
        const val INCOMING_CALL_CHANNEL_ID = "welvalia_incomingcall"

        /**
         * Pattern is delay 0 ms, vibrate 500 ms, pause 500 ms, vibrate 500 ms.
         */
        val vibrationPattern = longArrayOf(0, 500, 500, 500)
        val ringtone: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

        /**
         * Removes whatever notification this app has posted under id 1 with no tag.
         */
        fun cancelIncomingNotification(context: Context) {
            val notificationCompat = NotificationManagerCompat.from(context)
            notificationCompat.cancel(1)
        }

        /**
         * Creates the channel only if it does not exist yet, because Android keeps a channel's
         * sound, vibration and importance once created. Below Android 8 no channel is made and
         * only the id is returned, which NotificationCompat ignores there.
         */
        fun ensureIncomingChannel(context: Context): String {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = NotificationManagerCompat.from(context)
                val channel = notificationManager.getNotificationChannel(INCOMING_CALL_CHANNEL_ID)
                if(channel == null) {
                    val channel = NotificationChannel(
                        INCOMING_CALL_CHANNEL_ID,
                        "Incoming call", NotificationManager.IMPORTANCE_HIGH)
                    channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    channel.enableVibration(true)
                    channel.vibrationPattern = vibrationPattern
                    channel.setSound(ringtone, null)
                    channel.importance = NotificationManager.IMPORTANCE_HIGH
                    notificationManager.createNotificationChannel(channel)
                }
            }
            return INCOMING_CALL_CHANNEL_ID
        }
    }
}
