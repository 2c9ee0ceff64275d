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
import app.call2.SipCallReceiver
import app.repository.CountryRepository
import app.repository.WelvaliaRepository
import repository.TokenStorage
import app.util.ContactRepository
import app.util.PhoneUtils
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.JanusSessionResponse
import oa.b_2
import oa.d_2
import oa.e0_2
import v7.a_2
import v7.m_2

class SipCallService : Service(),
    d_2<JanusSessionResponse>,
    JanusServer.Listener {

    lateinit var audioManager: AudioManager
    lateinit var audioSwitch: m_2

    private var janusServer: JanusServer? = null
    private var secret: String? = null
    private var isIncoming = false

    lateinit var numberFrom: String
    lateinit var numberTo: String
    var displayNumber: String? = null
        private set
    var country: Country? = null
        private set

    // track call end state
    private var ended = false
    private var callStartTime: Long? = null

    private lateinit var countriesRepository: CountryRepository
    private lateinit var callManager: WelvaliaRepository

    private fun formatNumber(number: String): String {
        return ContactRepository.findContactName(this, number)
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
     * Binding also runs handleIntent, so a bind with ACTION_START_CALL starts a call just as
     * onStartCommand does.
     */
    override fun onBind(intent: Intent?): IBinder {
        handleIntent(intent)
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioSwitch = m_2(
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
        // A redelivered intent re-enters handleIntent. The janusServer == null check keeps it from
        // opening a second session.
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
        val state: Boolean = !audioManager.isMicrophoneMute
        audioManager.isMicrophoneMute = state
        SipCallReceiver.sendToggleMute(this, state)
    }

    /**
     * Switches audio output between speaker, wired headset and earpiece
     */
    fun selectAudioDevice() {
        val current = audioSwitch.o()
        val devices = audioSwitch.m()
        // When the current device is not a_2.c_2, this picks a_2.d_2 first and then a_2.c_2. On
        // a_2.c_2 it goes back to a_2.b_2. With no candidate listed, the selection is left as it
        // is.
        if (current !is a_2.c_2) {
            val wired = devices.firstOrNull { it is a_2.d_2 }
            val spk = devices.firstOrNull { it is a_2.c_2 }
            when {
                wired != null -> audioSwitch.q(wired)
                spk != null -> audioSwitch.q(spk)
            }
        } else {
            val ear = devices.firstOrNull { it is a_2.b_2 }
            ear?.let { audioSwitch.q(it) }
        }

        // An IllegalStateException from f() is ignored, so the chosen device still stands and the
        // call goes on.
        try {
            audioSwitch.f()
        }catch (_: IllegalStateException){}
    }

    /**
     * Switches between bluetooth and earpiece audio output
     */
    fun selectBluetoothDevice() {

        val current = audioSwitch.o()
        val devices = audioSwitch.m()

        // With no a_2.a_3 device listed, nothing is selected and NoBtDeviceException is reported
        // instead.
        if (current !is a_2.a_3) {
            val bt = devices.firstOrNull { it is a_2.a_3 }
            if (bt != null) {
                audioSwitch.q(bt)
            } else {
                // no es posible seleccionar bt...
                SipCallReceiver.sendError(this, NoBtDeviceException())
            }
        } else {
            val ear = devices.firstOrNull { it is a_2.b_2 }
            ear?.let { audioSwitch.q(it) }
        }

        try {
            audioSwitch.f()
        }catch (_: IllegalStateException){}
    }
class NoBtDeviceException : Exception()

    /**
     * Send DTMF tone
     */
    fun sendDtmf(digit: String) {
        janusServer?.sendDtmf(digit)
    }

    override fun onIncomingCall() {

        val launcher = IncomingCallHandler()

        // From Android 10 a background service cannot start an activity directly, so the incoming
        // call is shown through a foreground notification.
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
        audioSwitch.s()
        SipCallReceiver.sendError(this, t)
    }

    override fun onConnected() {

        audioSwitch.r { devices, selected ->
            SipCallReceiver.sendToggleSpeaker(this, selected is a_2.c_2 || selected is a_2.d_2)
            SipCallReceiver.sendBluetooth(this, selected is a_2.a_3)
        }
        audioSwitch.f()
        // This is set only here, so onHangup can tell a connected call from one that never
        // connected.
        callStartTime = System.currentTimeMillis()
        // The incoming-call notification (id 1) is removed before the ongoing-call one (id 2)
        // takes the foreground slot.
        stopForeground(true)
        val notif = OngoingCallNotification(displayNumber, country)
            .buildNotification(this)
        startForeground(2, notif)
        // Comienza la llamada y registra el punto de partida y de notifica
        SipCallReceiver.sendConnected(this, System.currentTimeMillis())

    }
    override fun onRegistered() {
        // Only outgoing calls send an offer once registered. Incoming calls send none here.
        if (!isIncoming) janusServer?.createOffer2(PhoneUtils.stripFormatting(numberTo))
    }

    fun hangUpCall() {
        // ended makes repeated hang-ups a no-op until resetState clears it.
        if (!ended) {
            ended = true
            stopForeground(true)
            janusServer?.createAnswer2()
        }
    }
    fun resetState(){
        ended = false
        janusServer?.hangUp()
    }

    override fun onHangup() {

        audioSwitch.s()
        val endTime = System.currentTimeMillis()
        // A call that never connected reports 0. A call connected at 10000 ms and ended at 70000
        // ms reports 60000 ms.
        val duration = endTime - (callStartTime ?: endTime)
        SipCallReceiver.sendCallEnded(this, duration)
        stopCallService()
    }

    override fun g(
        call: b_2<JanusSessionResponse>,
        response: e0_2<JanusSessionResponse>
    ) {
        // A failed response leaves janusServer null, so a later ACTION_START_CALL can request a
        // session again.
        if (response.e()) {
            val data = response.a()!!.data
            val api = (application as MMAplication).getJanusApi()
            janusServer = JanusServer(
            this,
            api,
            this,
            null,
            token     = data.token,
            sessionId = data.sessionId,
            handleId  = data.handleId
            )

        }
    }

    override fun a(call: b_2<JanusSessionResponse>, t: Throwable) {
        SipCallReceiver.sendError(this, t)
    }

    fun handleIntent(intent: Intent?) {
        when (intent?.action) {
            ACTION_START_CALL -> {
                if (janusServer == null) {
                    // ir a buscar el number to/from de referencia
                    numberFrom = intent.getStringExtra(EXTRA_NUMBER_FROM)!!
                    numberTo = intent.getStringExtra(EXTRA_NUMBER_TO)!!
                    secret = intent.getStringExtra(EXTRA_SECRET)
                    isIncoming = intent.getBooleanExtra(EXTRA_IS_INCOMING, false)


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

                    // The session is requested for the number opposite displayNumber: numberTo on
                    // incoming calls, numberFrom on outgoing ones.
                    val mustCall = if (isIncoming) numberTo else numberFrom
                    api.startJanusSessionCall(mustCall).E(this)
                }
            }

            ACTION_END_CALL -> {
                janusServer?.hangUp()
            }
        }
    }



    companion object {
        const val ACTION_START_CALL = "SipCallService:ACTION_START_CALL"
        const val ACTION_END_CALL = "SipCallService:ACTION_END_CALL"

        const val EXTRA_NUMBER_FROM = "SipCallService:EXTRA_NUMBER_FROM"
        const val EXTRA_NUMBER_TO = "SipCallService:EXTRA_NUMBER_TO"
        const val EXTRA_SECRET = "SipCallService:EXTRA_SECRET"
        const val EXTRA_IS_INCOMING = "SipCallService:EXTRA_IS_INCOMING"
    }
}
