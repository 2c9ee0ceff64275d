/*
 * Runs one VoIP call as an Android service. An ACTION_START_CALL intent stores the two numbers,
 * works out the remote party's display name and country, and asks the backend for a Janus session
 * through Retrofit. A successful response creates a JanusServer, whose listener callbacks then
 * drive the call: registration triggers an outgoing offer, connection starts audio routing and the
 * ongoing-call notification, and hangup reports the duration and stops the service. Bound clients
 * reach the instance through LocalBinder to mute, change audio output, send DTMF or hang up. Most
 * state lives in mutable fields shared by these callbacks, so onCreate must run before any intent
 * is handled.
 */
package com.welvalia.welvalia.sip

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import app.call.IncomingCallHandler
import app.call.OngoingCallNotification
import app.call2.CallManager
import app.call2.SipCallReceiver
import app.repository.CountryRepository
import app.repository.WelvaliaRepository
import app.repository.TokenStorage
import app.util.ContactRepository
import app.util.PhoneUtils
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.JanusSessionResponse
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * The same instance receives both the session request result and the call events, and it is passed
 * as the callback or listener to each.
 */
class SipCallService : Service(),
    Callback<JanusSessionResponse>,
    JanusServer.Listener {

    lateinit var audioManager: AudioManager
    lateinit var audioSwitch: AudioSwitch

    /**
     * Set only after a successful session response; while it is non-null, further
     * ACTION_START_CALL intents are ignored.
     */
    private var janusServer: JanusServer? = null
    private var secret: String? = null
    private var isIncoming = false

    /**
     * These are lateinit, so a callback that reads them before ACTION_START_CALL has set them
     * throws UninitializedPropertyAccessException.
     */
    lateinit var numberFrom: String
    lateinit var numberTo: String
    var displayNumber: String? = null
        private set
    var country: Country? = null
        private set

    // track call end state
    private var ended = false
    /**
     * Null until onConnected; onHangup then counts the duration as zero.
     */
    private var callStartTime: Long? = null

    private lateinit var countriesRepository: CountryRepository
    private lateinit var callManager: WelvaliaRepository

    /**
     * A matching contact name wins; otherwise the raw number is shown with a leading plus added by
     * PhoneUtils.
     */
    private fun formatNumber(number: String): String {
        return ContactRepository.findDisplayName(this, number)
            ?: PhoneUtils.addPlus(number)
    }

    private fun findCountry(phone: String): Country? {
        val isoCountry = PhoneUtils.findCountryForNumber(countriesRepository, phone)
        return countriesRepository.findByIso(isoCountry)
    }

    // Init binder
    private val binder = LocalBinder()
    inner class LocalBinder : Binder() {
        fun getService(): SipCallService = this@SipCallService
    }

    /**
     * Binding also runs the intent, so a bind carrying ACTION_START_CALL starts a call just as
     * onStartCommand does.
     */
    override fun onBind(intent: Intent?): IBinder {
        handleIntent(intent)
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioSwitch = AudioSwitch(
                this,
                true,
        )
        val welvaliaApi  = (application as MMAplication).welvaliaApi
        val db = (application as MMAplication).database
        val token     = TokenStorage(this)
        callManager = WelvaliaRepository(welvaliaApi, db, this, token)
        countriesRepository = CountryRepository(this, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        janusServer?.hangUp()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handleIntent(intent)
        // If the process is killed, the system restarts the service and redelivers the last intent
        // to handleIntent.
        return START_REDELIVER_INTENT
    }

    private fun stopCallService() {
        val STOP = true
        stopForeground(STOP)
        stopSelf()
    }

    /**
     * Mutes or unmutes the microphone
     */
    fun toggleMicrophone() {
        // Reads the current mute state, inverts it, and broadcasts the new value so the UI can
        // follow it.
        val state: Boolean = !audioManager.isMicrophoneMute
        audioManager.isMicrophoneMute = state
        SipCallReceiver.sendToggleMute(this, state)
    }

    /**
     * Switches audio output between speaker, wired headset and earpiece
     */
    fun selectAudioDevice() {
        val current = audioSwitch.selectedAudioDevice
        val devices = audioSwitch.availableAudioDevices
        // When the current device is not the speakerphone, this picks a wired headset first and
        // then the speakerphone. On the speakerphone it goes back to the earpiece. With no
        // candidate listed, the selection is left as it is.
        if (current !is AudioDevice.Speakerphone) {
            val wired = devices.firstOrNull { it is AudioDevice.WiredHeadset }
            val spk = devices.firstOrNull { it is AudioDevice.Speakerphone }
            when {
                wired != null -> audioSwitch.selectDevice(wired)
                spk != null -> audioSwitch.selectDevice(spk)
            }
        } else {
            val ear = devices.firstOrNull { it is AudioDevice.Earpiece }
            ear?.let { audioSwitch.selectDevice(it) }
        }

        // An IllegalStateException from activate() is ignored, so the chosen device still stands
        // and the call goes on.
        try {
            // The selection only takes effect on the audio route once activate() is called.
            audioSwitch.activate()
        }catch (_: IllegalStateException){}
    }

    /**
     * Switches between bluetooth and earpiece audio output
     */
    fun selectBluetoothDevice() {

        val current = audioSwitch.selectedAudioDevice
        val devices = audioSwitch.availableAudioDevices

        // With no Bluetooth headset listed, nothing is selected and NoBtDeviceException is
        // reported instead.
        if (current !is AudioDevice.BluetoothHeadset) {
            val bt = devices.firstOrNull { it is AudioDevice.BluetoothHeadset }
            if (bt != null) {
                audioSwitch.selectDevice(bt)
            } else {
                // no es posible seleccionar bt...
                SipCallReceiver.sendError(this, NoBtDeviceException())
            }
        } else {
            val ear = devices.firstOrNull { it is AudioDevice.Earpiece }
            ear?.let { audioSwitch.selectDevice(it) }
        }

        try {
            audioSwitch.activate()
        }catch (_: IllegalStateException){}
    }
/**
 * Reported through SipCallReceiver.sendError by selectBluetoothDevice when no Bluetooth headset is
 * available.
 */
class NoBtDeviceException : Exception()

    /**
     * Send DTMF tone
     */
    fun sendDtmf(digit: String) {
        /**
         * Without a session there is nobody to send the digit to, so the call does nothing.
         */
        janusServer?.sendDtmf(digit)
    }

    override fun onIncomingCall() {

        val launcher = IncomingCallHandler()

        // From Android 10 the incoming call is shown as foreground notification 1, since
        // background activity starts are restricted. Earlier versions open the call screen
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val notif = launcher.buildNotification(
                this,
                numberFrom,
                numberTo,
                secret.orEmpty()
            )
            startForeground(1, notif)
        } else {
            launcher.launchCallActivity(
                this,
                numberFrom,
                numberTo,
                secret.orEmpty()
            )
        }
    }

    override fun onOffer(sdp: String) {
    }

    override fun onError(t: Throwable) {
        t.printStackTrace()
        // Audio routing is released before the error is broadcast.
        audioSwitch.stop()
        SipCallReceiver.sendError(this, t)
    }

    override fun onConnected() {

        // On every device change, a speakerphone or a wired headset is reported as speaker on, and
        // a Bluetooth headset is reported separately.
        audioSwitch.start { devices, selected ->
            SipCallReceiver.sendToggleSpeaker(this, selected is AudioDevice.Speakerphone || selected is AudioDevice.WiredHeadset)
            SipCallReceiver.sendBluetooth(this, selected is AudioDevice.BluetoothHeadset)
        }
        audioSwitch.activate()
        // The call duration is measured from this point.
        callStartTime = System.currentTimeMillis()
        // The incoming-call notification is removed and replaced by the ongoing-call notification
        // under id 2.
        stopForeground(true)
        val notif = OngoingCallNotification(displayNumber, country)
            .buildNotification(this)
        startForeground(2, notif)
        // Comienza la llamada y registra el punto de partida y de notifica
        SipCallReceiver.sendConnected(this, System.currentTimeMillis())

    }
    override fun onRegistered() {
        // Only outgoing calls create an offer here, dialling numberTo without its formatting.
        if (!isIncoming) janusServer?.createOffer(PhoneUtils.stripFormatting(numberTo))
    }

    fun hangUpCall() {
        // The ended flag makes repeated hang-up requests no-ops until resetState clears it.
        if (!ended) {
            ended = true
            stopForeground(true)
            janusServer?.createAnswer()
        }
    }
    fun resetState(){
        ended = false
        // With no session there is nothing to hang up, so the call ends here.
        janusServer?.hangUp() ?: onHangup()
    }

    override fun onHangup() {

        audioSwitch.stop()
        val endTime = System.currentTimeMillis()
        // For example, a call that connected at 1000 ms and ends at 61000 ms reports 60000; a call
        // that never connected reports 0.
        val duration = endTime - (callStartTime ?: endTime)
        SipCallReceiver.sendCallEnded(this, duration)
        stopCallService()
    }

    override fun onResponse(
        call: Call<JanusSessionResponse>,
        response: Response<JanusSessionResponse>
    ) {
        // A refused session is reported as onFailure reports its error. It leaves janusServer null,
        // so a later ACTION_START_CALL can request a session again.
        if (response.isSuccessful) {
            // A successful response is expected to have a body; a missing one throws a
            // NullPointerException here.
            val data = response.body()!!.data
            val api = (application as MMAplication).getJanusApi()
            // The token, session and handle ids that identify the session come straight from the
            // backend response.
            janusServer = JanusServer(
            this,
            api,
            this,
            CallManager.getInstance(this),
            token     = data.token,
            sessionId = data.sessionId,
            handleId  = data.handleId
            )

        } else {
            SipCallReceiver.sendError(this, HttpException(response))
        }
    }

    override fun onFailure(call: Call<JanusSessionResponse>, t: Throwable) {
        // Transport failures, such as no network, reach the UI the same way as refused sessions.
        SipCallReceiver.sendError(this, t)
    }

    fun handleIntent(intent: Intent?) {
        // A null intent or any other action is ignored.
        when (intent?.action) {
            ACTION_START_CALL -> {
                if (janusServer == null) {
                    // ir a buscar el number to/from de referencia
                    // Without both numbers (e.g. no own line selected) there is nothing to call.
                    val from = intent.getStringExtra(EXTRA_NUMBER_FROM)
                    val to = intent.getStringExtra(EXTRA_NUMBER_TO)
                    if (from == null || to == null) {
                        SipCallReceiver.sendError(this, JanusServer.NumberNotFoundException())
                        return
                    }
                    numberFrom = from
                    numberTo = to
                    secret = intent.getStringExtra(EXTRA_SECRET)
                    // A missing flag means an outgoing call.
                    isIncoming = intent.getBooleanExtra(EXTRA_IS_INCOMING, false)


                    // The remote party is the caller for incoming calls and the callee for
                    // outgoing ones; the same choice applies to the country below.
                    displayNumber = if (isIncoming)
                        formatNumber(numberFrom)
                    else
                        formatNumber(numberTo)

                    country = if (isIncoming)
                        findCountry(numberFrom)
                    else
                        findCountry(numberTo)

                    // Ahora hacemos la llamada al backend
                    val api = (application as MMAplication).getWelvaliaApi()

                    // The session is requested for the user's own line: with from "A" and to "B",
                    // an outgoing call sends "A" and an incoming one sends "B".
                    val mustCall = if (isIncoming) numberTo else numberFrom
                    // The request runs asynchronously; the result arrives in onResponse or
                    // onFailure.
                    api.startJanusSessionCall(mustCall).enqueue(this)
                }
            }

            ACTION_END_CALL -> {
                // Ending is a no-op when no session exists yet.
                janusServer?.hangUp()
            }
        }
    }



    companion object {
        /**
         * Each action and extra key is prefixed with the class name so that it stays distinct
         * among intent keys.
         */
        const val ACTION_START_CALL = "SipCallService:ACTION_START_CALL"
        const val ACTION_END_CALL = "SipCallService:ACTION_END_CALL"

        const val EXTRA_NUMBER_FROM = "SipCallService:EXTRA_NUMBER_FROM"
        const val EXTRA_NUMBER_TO = "SipCallService:EXTRA_NUMBER_TO"
        const val EXTRA_SECRET = "SipCallService:EXTRA_SECRET"
        const val EXTRA_IS_INCOMING = "SipCallService:EXTRA_IS_INCOMING"
    }
}
