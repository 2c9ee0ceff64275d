/*
 * Holds up to nine optional opus parameters, renders the set ones as an fmtp parameter string, and
 * stores or loads them in a private preference file. params builds the list that both toString and
 * hasFmtpParams use. connect writes every field and removes the keys of null fields, and
 * getInstance reads them back, so a field cleared and applied stays null on the next read.
 */
package app.call2

import android.content.Context

/**
 * The opus fmtp parameters that the developer call dialog edits and that JanusServer writes into
 * the SDP it sends ("a=fmtp:<pt> " + toString()). A null field is left out. The last values applied
 * with connect() are kept in the preferences and used by the following calls.
 */
data class CallManager(
    val width: Int? = null,
    val height: Int? = null,
    val frameRate: Int? = null,
    val bitrate: Int? = null,
    val flag1: Boolean? = null,
    val flag2: Boolean? = null,
    val flag3: Boolean? = null,
    val flag4: Boolean? = null,
    val flag5: Boolean? = null
) {
    /**
     * False when every field is null, as params then returns an empty list.
     */
    val hasFmtpParams: Boolean
        get() = params().isNotEmpty()

    private fun params(): List<String> {
        val params = ArrayList<String>()
        // Fixed order: the four numbers, then the five flags written as 1 or 0. Example: width
        // 48000 and flag1 true give "maxplaybackrate=48000;stereo=1" from toString.
        width?.let { params.add("maxplaybackrate=$it") }
        height?.let { params.add("sprop-maxcapturerate=$it") }
        frameRate?.let { params.add("ptime=$it") }
        bitrate?.let { params.add("maxaveragebitrate=$it") }
        flag1?.let { params.add("stereo=${if (it) 1 else 0}") }
        flag2?.let { params.add("sprop-stereo=${if (it) 1 else 0}") }
        flag3?.let { params.add("cbr=${if (it) 1 else 0}") }
        flag4?.let { params.add("useinbandfec=${if (it) 1 else 0}") }
        flag5?.let { params.add("usedtx=${if (it) 1 else 0}") }
        return params
    }

    /**
     * Keeps these parameters for the next calls.
     */
    fun connect(context: Context) {
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        val editor = prefs(context).edit()
        putInt(editor, KEY_WIDTH, width)
        putInt(editor, KEY_HEIGHT, height)
        putInt(editor, KEY_FRAME_RATE, frameRate)
        putInt(editor, KEY_BITRATE, bitrate)
        putBoolean(editor, KEY_FLAG1, flag1)
        putBoolean(editor, KEY_FLAG2, flag2)
        putBoolean(editor, KEY_FLAG3, flag3)
        putBoolean(editor, KEY_FLAG4, flag4)
        putBoolean(editor, KEY_FLAG5, flag5)
        editor.apply()
    }

    override fun toString(): String = params().joinToString(";")

    companion object {
        private const val PREFS = "sdp_fmtp"
        private const val KEY_WIDTH = "width"
        private const val KEY_HEIGHT = "height"
        private const val KEY_FRAME_RATE = "frame_rate"
        private const val KEY_BITRATE = "bitrate"
        private const val KEY_FLAG1 = "flag1"
        private const val KEY_FLAG2 = "flag2"
        private const val KEY_FLAG3 = "flag3"
        private const val KEY_FLAG4 = "flag4"
        private const val KEY_FLAG5 = "flag5"

        private fun prefs(context: Context) =
            context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        private fun putInt(editor: android.content.SharedPreferences.Editor, key: String, value: Int?) {
            // Removing the key for null lets getInstance tell an unset value from a stored 0 or
            // false.
            if (value != null) editor.putInt(key, value) else editor.remove(key)
        }

        private fun putBoolean(editor: android.content.SharedPreferences.Editor, key: String, value: Boolean?) {
            if (value != null) editor.putBoolean(key, value) else editor.remove(key)
        }

        /**
         * The parameters last applied with connect(); all null before that.
         */
        @JvmStatic
        fun getInstance(context: Context): CallManager {
            val prefs = prefs(context)
            // The defaults 0 and false are never returned, since the key is checked first; a
            // missing key gives null.
            fun int(key: String) = if (prefs.contains(key)) prefs.getInt(key, 0) else null
            fun bool(key: String) = if (prefs.contains(key)) prefs.getBoolean(key, false) else null
            return CallManager(
                int(KEY_WIDTH), int(KEY_HEIGHT), int(KEY_FRAME_RATE), int(KEY_BITRATE),
                bool(KEY_FLAG1), bool(KEY_FLAG2), bool(KEY_FLAG3), bool(KEY_FLAG4), bool(KEY_FLAG5)
            )
        }
    }
}
