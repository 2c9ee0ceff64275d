/*
 * Registers a broadcast receiver, passing the flags only on Android O and later and dropping them
 * on older versions.
 */
package app.util

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

class ReceiverRegistrar {
    companion object {
        @JvmStatic
        @SuppressLint("UnspecifiedRegisterReceiverFlag")
        fun registerReceiver(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter, flags: Int): Intent? {
            // The result is the current sticky broadcast matching the filter, or null when there
            // is none.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, filter, flags)
            } else {
                context.registerReceiver(receiver, filter)
            }
            return intent
        }
    }
}
