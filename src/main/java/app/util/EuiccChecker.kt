package app.util

import android.content.Context
import android.os.Build
import android.telephony.euicc.EuiccManager

class EuiccChecker(private val context: Context) {
    /** 1 if the current device is eUICC enabled, 0 if not, -1 below Android P */
    val euiccEnabled: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val euiccManager = context
            .getSystemService(Context.EUICC_SERVICE) as EuiccManager
        if (euiccManager.isEnabled) {
            1
        } else {
            0
        }
    } else {
        -1
    }
}
