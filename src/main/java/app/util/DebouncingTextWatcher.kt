/*
 * Delays a Runnable until the text has stopped changing for timeoutMillis. Every change cancels
 * the pending Timer in onTextChanged, and afterTextChanged schedules a fresh one, so only the last
 * edit of a burst fires.
 */
package app.util

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import java.util.Timer
import java.util.TimerTask

/**
 *
 * A debounce feature to increase performance when text changes
 *
 */
class DebouncingTextWatcher : TextWatcher {

    private val timeoutMillis: Long
    val runnable: Runnable
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var timer: Timer? = null

    constructor(timeoutMillis: Long, runnable: Runnable) {
        this.timeoutMillis = timeoutMillis
        this.runnable = runnable
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        timer?.cancel()
    }

    override fun afterTextChanged(s: Editable) {
        timer = Timer()
        timer?.schedule(
            object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's own thread, so the runnable is posted to the
                    // main looper.
                    handler.post(runnable)
                }
            },
            timeoutMillis
        )
    }
}
