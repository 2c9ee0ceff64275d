/*
 * Edits the nine optional settings of a CallManager through data-binding observables. Each setting
 * has an enabled flag and a value. init marks as enabled each setting that is non-null in the
 * given model and copies its value. Numbers are held as strings for text input. applyChanges
 * builds a new CallManager from the observables, using null for every disabled setting, and
 * publishes it through modelResult. A number that fails to parse leaves both the model and
 * modelResult unchanged. The setters only change observables, so nothing takes effect until
 * applyChanges.
 */
package app.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.call2.CallManager

class SdpFmtpViewModel(sdpFmtpModel: CallManager) : ViewModel() {

    /**
     * Replaced only when applyChanges parses every enabled number.
     */
    private var sdpModel = sdpFmtpModel
    /**
     * Receives a value only from applyChanges, never from init.
     */
    val modelResult = SingleLiveEvent<CallManager>()

    //toggles for controls
    val widthEnabled = ObservableBoolean()
    val heightEnabled = ObservableBoolean()
    val frameRateEnabled = ObservableBoolean()
    val bitrateEnabled = ObservableBoolean()
    val flag1Enabled = ObservableBoolean()
    val flag2Enabled = ObservableBoolean()
    val flag3Enabled = ObservableBoolean()
    val flag4Enabled = ObservableBoolean()
    val flag5Enabled = ObservableBoolean()

    //values for controls
    val widthValue = ObservableField<String>()
    val heightValue = ObservableField<String>()
    val frameRateValue = ObservableField<String>()
    val bitrateValue = ObservableField<String>()
    val flag1Value = ObservableBoolean()
    val flag2Value = ObservableBoolean()
    val flag3Value = ObservableBoolean()
    val flag4Value = ObservableBoolean()
    val flag5Value = ObservableBoolean()

    /**
     * A null setting leaves its flag false and its value unset, so applyChanges would pass it on
     * as null again.
     */
    init {
        sdpModel.width?.let {
            widthEnabled.set(true)
            widthValue.set(it.toString())
        }
        sdpModel.height?.let {
            heightEnabled.set(true)
            heightValue.set(it.toString())
        }
        sdpModel.frameRate?.let {
            frameRateEnabled.set(true)
            frameRateValue.set(it.toString())
        }
        sdpModel.bitrate?.let {
            bitrateEnabled.set(true)
            bitrateValue.set(it.toString())
        }
        sdpModel.flag1?.let {
            flag1Enabled.set(true)
            flag1Value.set(it)
        }
        sdpModel.flag2?.let {
            flag2Enabled.set(true)
            flag2Value.set(it)
        }
        sdpModel.flag3?.let {
            flag3Enabled.set(true)
            flag3Value.set(it)
        }
        sdpModel.flag4?.let {
            flag4Enabled.set(true)
            flag4Value.set(it)
        }
        sdpModel.flag5?.let {
            flag5Enabled.set(true)
            flag5Value.set(it)
        }
    }


    fun applyChanges() {
        try {
            // Example: width enabled with "640" gives 640. Width enabled with blank or null text
            // becomes "" and throws. Width disabled gives null, whatever text is left in
            // widthValue.
            sdpModel = CallManager(
                if (widthEnabled.get()) widthValue.get().orEmpty().toInt() else null,
                if (heightEnabled.get()) heightValue.get().orEmpty().toInt() else null,
                if (frameRateEnabled.get()) frameRateValue.get().orEmpty().toInt() else null,
                if (bitrateEnabled.get()) bitrateValue.get().orEmpty().toInt() else null,
                if (flag1Enabled.get()) flag1Value.get() else null,
                if (flag2Enabled.get()) flag2Value.get() else null,
                if (flag3Enabled.get()) flag3Value.get() else null,
                if (flag4Enabled.get()) flag4Value.get() else null,
                if (flag5Enabled.get()) flag5Value.get() else null
            )
            // Only reached when every enabled number parsed, because an earlier throw skips both
            // assignments.
            modelResult.value = sdpModel
        } catch (nfe: NumberFormatException) {
            // an invalid number keeps the previous model
        }
    }

    /**
     * Gives the new view model the factory's CallManager as its starting values.
     */
    class SdpFmtpViewModelFactory(
        private val sdpModel: CallManager
    ) : ViewModelProvider.Factory {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SdpFmtpViewModel::class.java)) {
                return SdpFmtpViewModel(sdpModel) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * Like the other setters below, this only changes an observable and leaves sdpModel alone
     * until applyChanges.
     */
    fun setFlag5Value(enabled: Boolean) {
        flag5Value.set(enabled)
    }

    fun setFlag5Enabled(enabled: Boolean) {
        flag5Enabled.set(enabled)
    }

    fun setFlag4Value(enabled: Boolean) {
        flag4Value.set(enabled)
    }

    fun setFlag4Enabled(enabled: Boolean) {
        flag4Enabled.set(enabled)
    }

    fun setFlag3Value(enabled: Boolean) {
        flag3Value.set(enabled)
    }

    fun setFlag3Enabled(enabled: Boolean) {
        flag3Enabled.set(enabled)
    }

    fun setFlag2Value(enabled: Boolean) {
        flag2Value.set(enabled)
    }

    fun setFlag2Enabled(enabled: Boolean) {
        flag2Enabled.set(enabled)
    }

    fun setFlag1Value(enabled: Boolean) {
        flag1Value.set(enabled)
    }

    fun setFlag1Enabled(enabled: Boolean) {
        flag1Enabled.set(enabled)
    }


    /**
     * Disabling keeps the typed text in bitrateValue, so enabling again restores it.
     */
    fun setBitrateEnabled(enabled: Boolean) {
        bitrateEnabled.set(enabled)
    }


    fun setFrameRateEnabled(enabled: Boolean) {
        frameRateEnabled.set(enabled)
    }

    fun setHeightEnabled(enabled: Boolean) {
        heightEnabled.set(enabled)
    }

    fun setWidthEnabled(enabled: Boolean) {
        widthEnabled.set(enabled)
    }


}
