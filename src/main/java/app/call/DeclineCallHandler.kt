/*
 * Handles "decline_call" pushes. decorate always returns null and cleanup does nothing; launch
 * first removes the incoming-call notification (id 1) through IncomingCallHandler, then sends
 * ACTION_END_CALL to SipCallService to end the call.
 */
package app.call

import android.content.Context
import android.content.Intent

import com.welvalia.welvalia.sip.SipCallService
import com.onesignal.OSNotification

import app.notification.NotificationHandler

class DeclineCallHandler : NotificationHandler {
    override fun getType(): String {
        return "decline_call"
    }

    override fun decorate(context: Context, notification: OSNotification): OSNotification? {
        return null
    }

    override fun launch(context: Context, notification: OSNotification) {
        // Cancel first so the ringing notification disappears even while the service is still
        // ending the call.
        IncomingCallHandler.cancelIncomingNotification(context)

        val endCallIntent = Intent(context, SipCallService::class.java)
        endCallIntent.action = "SipCallService:ACTION_END_CALL"
        context.startService(endCallIntent)
    }

    override fun cleanup(context: Context) {

    }
}
