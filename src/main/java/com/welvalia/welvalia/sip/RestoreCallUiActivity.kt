package com.welvalia.welvalia.sip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.welvalia.welvalia.ui.CallActivity

/**
 * Opened from the ongoing-call notification: brings the call screen of the running call back to
 * the front and closes itself.
 */
class RestoreCallUiActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(this, CallActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
        finish()
    }
}
