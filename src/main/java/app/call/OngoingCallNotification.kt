/*
 * Builds the persistent notification shown while a call is in progress. The title is the two
 * call-info strings joined by a bullet, the text is the callee when one is given, and the large
 * icon is the country's drawable cropped to a circle when a country is given. Tapping it opens
 * RestoreCallUiActivity. ensureOngoingChannel supplies a silent channel without vibration on
 * Android 8 and above.
 */
package app.call

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Path
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import app.resources.DrawableRes
import app.resources.ResourceIds

import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.sip.RestoreCallUiActivity

import kotlin.math.min

class OngoingCallNotification(private val callee: String?, private val country: Country?) {
    /**
     * Clips to a circle centered in the bitmap, with a radius of half the shorter side, using
     * integer division. A 100x60 image gives center (50,30) and radius 30. Pixels outside the
     * circle stay transparent, because a new ARGB_8888 bitmap starts fully transparent.
     */
    private fun toCircleBitmap(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val path = Path()
        path.addCircle(
            (width / 2).toFloat(), (height / 2).toFloat(),
            (min(width, height) / 2).toFloat(),
            Path.Direction.CCW
        )

        val canvas = Canvas(output)
        canvas.clipPath(path)
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        return output
    }

    fun buildNotification(context: Context): Notification {
        val updateCallIntent = Intent(context, RestoreCallUiActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing RestoreCallUiActivity through onNewIntent,
        // clearing activities above it, instead of creating a second instance.
        updateCallIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
            Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pendingCallIntent = PendingIntent.getActivity(
            context,
            0,
            updateCallIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        val channelId = ensureOngoingChannel(context)

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(DrawableRes.ongoingCallIcon)
            .setContentIntent(pendingCallIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setOngoing(true)
            .setSound(null)
            .setAutoCancel(false)
            .setContentTitle(context.getString(ResourceIds.callInfoPrefix) + " • " + context.getString(ResourceIds.callInfoSuffix))
            .setVibrate(longArrayOf(-1L))
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())

        // With no callee, the notification shows only the title.
        if (callee != null)
            builder.setContentText(callee)

        if (country != null) {
            val resources = context.resources
            val icon = BitmapFactory.decodeResource(resources, country.resId)
            val circleIcon = toCircleBitmap(icon)
            builder.setLargeIcon(circleIcon)
        }

        return builder.build()
    }

    companion object OngoingCallCompanion {
        const val ONGOING_CALL_CHANNEL_ID = "welvalia_ongoingcall"

        /**
         * Creates the channel only when it is absent, with no sound and no vibration, so the
         * ongoing-call notification stays silent on Android 8 and above. Settings changed here
         * later do not reach a channel that already exists.
         */
        fun ensureOngoingChannel(context: Context): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = NotificationManagerCompat.from(context)

                val channel = notificationManager.getNotificationChannel(ONGOING_CALL_CHANNEL_ID)
                if (channel == null) {
                    val channel = NotificationChannel(
                        ONGOING_CALL_CHANNEL_ID,
                        "Ongoing call",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    channel.setSound(null, null)
                    channel.enableVibration(false)
                    channel.lightColor = android.graphics.Color.BLUE
                    channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    notificationManager.createNotificationChannel(channel)
                }
            }

            return ONGOING_CALL_CHANNEL_ID
        }
    }
}
