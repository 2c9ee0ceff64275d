/*
 * Decides whether a call can be placed and which call type to use, and exposes the results as
 * LiveData for a UI. checkNetwork classifies the connection. For fast or WIFI connections it also
 * asks the Janus backend for info before restoring the call type. canCall observes only callType,
 * so each path through checkNetwork ends in restoreCallType. useStandardCall and useSipCall store
 * the chosen type under CALLTYPE, and restoreCallType reads it back.
 */
package app.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import app.util.PhoneUtils
import com.google.gson.JsonObject
import com.welvalia.welvalia.model.CallType
import com.welvalia.welvalia.network.JanusAPI
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallViewModel(application: Application, private val mobileEnabled: Boolean, private val janusApi: JanusAPI) :
    AndroidViewModel(application) {
    private val preferences: SharedPreferences
    val standardCallEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val mobileNetwork: MutableLiveData<Boolean> =
        MutableLiveData()
    val serverReachable: MutableLiveData<Boolean> =
        MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val hasNetwork: MutableLiveData<Boolean> = MutableLiveData()
    val callType: MutableLiveData<CallType> = MutableLiveData()
    /**
     * Only callType is observed, so changes to the other flags show up only after callType is
     * assigned again. SIP needs mobileNetwork, serverReachable and hasNetwork all true. STANDART
     * needs standardCallEnabled, and any other type yields false.
     */
    val canCall: LiveData<Boolean> = callType.map {
        if (it == CallType.STANDART)
            return@map if (standardCallEnabled.value == true) true else false
        if (it == CallType.SIP) {
            if (mobileNetwork.value == true) {
                if (serverReachable.value == true) {
                    return@map if (hasNetwork.value == true) true else false
                }
                return@map false
            }
            return@map false
        }
        return@map false
    }

    /**
     * These carry one-shot requests to an observer. sendCallType forwards the current callType,
     * which may still be null.
     */
    val dialEvent = SingleLiveEvent<Boolean>()
    val callTypeEvent = SingleLiveEvent<CallType?>()
    val callSetupEvent = SingleLiveEvent<Boolean>()

    fun sendCallType() {
        callTypeEvent.value = callType.value
    }

    fun triggerDial() {
        dialEvent.value = true
    }

    fun useStandardCall() {
        callType.value = CallType.STANDART
        @SuppressLint("ApplySharedPref") val edit =
            preferences.edit().putInt("CALLTYPE", CallType.STANDART.ordinal)
        edit.commit()
    }

    fun useSipCall() {
        callType.value = CallType.SIP
        @SuppressLint("ApplySharedPref") val edit =
            preferences.edit().putInt("CALLTYPE", CallType.SIP.ordinal)
        edit.commit()
    }

    fun requestCallSetup() {
        callSetupEvent.value = true
    }

    @SuppressLint("MissingPermission")
    fun checkNetwork() {
        //is there a network connection
        val networkType: String = PhoneUtils.getNetworkType(getApplication())
        hasNetwork.value = networkType != "NA"
        // Only the strings 3.5G, 4G, 5G and WIFI set mobileNetwork true. Slower mobile types and
        // NA leave it false, which makes SIP unusable.
        mobileNetwork.value = false
        if (networkType == "3.5G" || networkType == "4G" || networkType == "5G"|| networkType == "WIFI") {
            mobileNetwork.value = true
            // serverReachable is reset before each request, so a true value from an earlier check
            // cannot allow SIP while this request is pending or after it fails.
            serverReachable.value = false
            loading.value = true
            //check whether backend is reachable
            val call: Call<JsonObject> = janusApi.getInfo()
            call.enqueue(object : Callback<JsonObject> {

                // A failure clears loading, leaves serverReachable false and restores
                // callType so canCall is recomputed.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    restoreCallType()
                    loading.value = false
                }


                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // restoreCallType runs after serverReachable is set, so canCall sees the
                    // new value whether or not response.isSuccessful() is true.
                    if (response.isSuccessful()) {
                        serverReachable.value = true
                    }
                    restoreCallType()
                    loading.value = false
                }
            })
        } else
            restoreCallType()
    }

    fun restoreCallType() {
        //check which call type to use
        if (preferences.contains("CALLTYPE")) {
            // The -1 default or any index outside the enum range leaves callType unchanged.
            val idx: Int = preferences.getInt("CALLTYPE", -1)
            if (idx >= 0 && idx < CallType.values().size)
                callType.value = CallType.values()[idx]
            //you prefer standard, but don't have the right
            if (!mobileEnabled && callType.value == CallType.STANDART)
                callType.value = CallType.SIP
        } else {
            // With no stored choice, a missing mobileEnabled gives SIP. Otherwise a fast or WIFI
            // connection gives SIP and anything else gives STANDART. This reads mobileNetwork, so
            // the result depends on checkNetwork having set it first.
            if (!mobileEnabled) callType.value = CallType.SIP
            else {
                callType.value =
                    if (mobileNetwork.value == true) CallType.SIP else CallType.STANDART
            }
        }
    }

    class CallViewModelFactory(
        private val application: Application,
        private val mobileEnabled: Boolean,
        private val janusApi: JanusAPI
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * Returns a CallViewModel built with this factory's arguments when modelClass is
         * CallViewModel or a supertype of it. Any other class raises IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(CallViewModel::class.java)) {
                return CallViewModel(
                    application,
                    mobileEnabled,
                    janusApi
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * Initializers run in textual order, so preferences is assigned here, after canCall is built.
     * This class sets standardCallEnabled only here, mirroring mobileEnabled.
     */
    init {
        standardCallEnabled.value = mobileEnabled
        preferences = application.getSharedPreferences(
            "com.welvalia.welvalia",
            Context.MODE_PRIVATE
        )
    }
}
