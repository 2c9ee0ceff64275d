/*
 * Runs the screen for one incoming or outgoing internet call: it checks permissions, number and
 * network, binds to SipCallService and mirrors the call's events onto data-bound views. onCreate
 * sets the lock-screen flags, the bindings and the receiver, starts the ringtone for incoming
 * calls and starts the service. onStart then calls connectCall, and onServiceConnected stores the
 * service, answers automatically when asked and shows the other party. The service reports back
 * through the CallEventListener callbacks, which drive the timer, the wake lock, the ringtone and
 * the error views. onStop unbinds, and onDestroy releases the ringer, receiver, timer and wake
 * lock before stopping the service.
 */
package com.welvalia.welvalia.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.call2.CallEventListener
import app.call2.SipCallReceiver
import app.databinding.CallBinding
import app.dialog.PhoneNumberDialog
import app.dialog.RetryDialog
import app.repository.ProductRepository
import app.resources.LayoutRes
import app.resources.RawRes
import app.resources.RegisteredReceiver
import app.resources.ResourceIds
import app.util.DateFormatter
import app.util.PhoneUtils
import app.viewmodel.CallFeedbackViewModel
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.sip.SipCallService
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class CallActivity : BaseActivity(), CallEventListener {

    /**
     * Shared with every duration task; once resetCallState cancels it, it cannot schedule again,
     * which is why onCallStarted catches the exception from scheduleAtFixedRate.
     */
    private val timer = Timer()

    /**
     * Created lazily in acquireWakeLock and released in resetCallState.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Set only by startRingtone, so for outgoing calls this and ringer stay null and every ?. call
     * on them does nothing.
     */
    private var ringtonePlayer: MediaPlayer? = null
    private var ringer: RingerController? = null

    private lateinit var binding: CallBinding
    private lateinit var receiver: SipCallReceiver

    /**
     * Set when the service binds and cleared when it disconnects; every action goes through ?. so
     * taps before binding are ignored.
     */
    var sipService: SipCallService? = null
    /**
     * True only when bindService succeeded, so onStop unbinds only a connection that exists.
     */
    private var isBound = false

    /**
     * Normalized number of the other party, set in onCreate; it is validated in connectCall, shown
     * when the service has no display number and handed to the rate dialog.
     */
    private var calleeNumber: String? = null

    private val serviceConnection = object : ServiceConnection {

        // The as? cast leaves sipService null when the binder is not a SipCallService.LocalBinder,
        // and then the answer request and callee display do nothing.
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            sipService = (service as? SipCallService.LocalBinder)?.getService()
            if (intent.getBooleanExtra("EXTRA_AUTO_ANSWER", false)) {
                answerCall()
            }
            if (sipService != null) {
                showCallee(sipService?.displayNumber, sipService?.country)
            }
        }

        override fun onServiceDisconnected(arg0: ComponentName?) {
            sipService = null
        }
    }

    /**
     * Collects each of RECORD_AUDIO and READ_PHONE_STATE that is not granted and returns true only
     * when the list is empty. With requestPermisions true it shows an explanation dialog whose Yes
     * button requests just the missing ones. The answer comes back in onRequestPermissionsResult,
     * which calls connectCall(false). The method returns false while that request is still
     * pending.
     */
    private fun checkPermissions(requestPermisions: Boolean): Boolean {
        val recordGranted: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
        val readPhoneGranted: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
        val permissionsList = mutableListOf<String>()

        if (recordGranted != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.RECORD_AUDIO)
        }

        if (readPhoneGranted != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_PHONE_STATE)
        }

        if (permissionsList.isNotEmpty()) {
            if (requestPermisions) {
                val alertBuilder = AlertDialog.Builder(this)
                alertBuilder.setTitle(ResourceIds.permissionDialogTitle)
                alertBuilder.setMessage(ResourceIds.permissionDialogMessage)
                alertBuilder.setPositiveButton(android.R.string.yes) { _, _ ->
                    ActivityCompat.requestPermissions(this,
                            permissionsList.toTypedArray(),
                            PERMISSION_REQUEST_CODE)
                }
                alertBuilder.show()
            }
            return false
        }

        return true
    }

    /**
     * The content view is set through data binding in onCreate.
     */
    override fun getLayoutId() = -1

    private fun hideKeypad() {
        binding.keypadVisible = false
    }

    /**
     * Called from both onCallEnded and onDestroy, so it can run twice; the isHeld check keeps the
     * second run from releasing the wake lock again.
     */
    private fun resetCallState() {
        timer.cancel()
        binding.statusText.text = getString(ResourceIds.callEnded)

        if (wakeLock?.isHeld == true) {
            wakeLock!!.release()
        }
    }

    private fun showCallee(remoteNumber: String?, country: Country?) {
        // The number reported by the service wins; calleeNumber is used only when it is null. A
        // null country leaves the country name and flag unchanged.
        binding.calleeName.text = remoteNumber ?: calleeNumber

        if (country != null) {
            binding.countryName.text = country.name
            binding.countryFlag.setImageResource(country.resId)
        }
    }

    /**
     * run() executes on the Timer's background thread, so the view update is posted with
     * runOnUiThread. Example: a startTime 65 000 ms in the past gives duration 65000 for
     * DateFormatter.formatDuration.
     */
    private fun createDurationTask(startTime: Long): TimerTask {
        return object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    val duration = System.currentTimeMillis() - startTime
                    binding.statusText.text = DateFormatter.formatDuration(duration)
                }
            }
        }
    }

    /**
     * Both read the launch intent's extras and give null when the extra is missing.
     */
    private fun getNumberTo() = intent.extras?.getString("EXTRA_NUMBER_TO")
    private fun getNumberFrom() = intent.extras?.getString("EXTRA_NUMBER_FROM")

    private fun hangUp() {
        // Without the service (the call never started) there is no call to end, so the screen closes.
        sipService?.resetState() ?: finish()
    }

    private fun setClickListeners() {
        binding.muteButton.setOnClickListener {
            sipService?.toggleMicrophone()
        }

        binding.speakerButton.setOnClickListener {
            sipService?.selectAudioDevice()
        }

        binding.hangupButton.setOnClickListener {
            hangUp()
        }

        binding.answerButton.setOnClickListener {
            answerCall()
        }

        binding.bluetoothButton.setOnClickListener {
            sipService?.selectBluetoothDevice()
        }

        binding.keypadButton.setOnClickListener {
            showKeypad()
        }

        binding.keypadDismiss.setOnClickListener {
            hideKeypad()
        }

        // Each key goes to the service as DTMF and is appended to dialedNumber; pressing 1 then #
        // shows "1#". Null keys are ignored, and digits are appended even when no service is
        // bound.
        binding.numPad.setNumPadListener {
            if (it != null) {
                val input = it.toString()

                sipService?.sendDtmf(input)
                binding.dialedNumber.text = binding.dialedNumber.text.toString() + input
            }
        }
    }

    /**
     * The lock is created and acquired once; a later onCallStarted finds it non-null and does
     * nothing. The proximity flag turns the screen off when the phone is held to the ear.
     */
    private fun acquireWakeLock() {
        if (wakeLock == null) {
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, this.packageName + ":INTERNET_CALL")
            if (wakeLock?.isHeld == false) {
                wakeLock!!.acquire()
            }
        }
    }

    /**
     * Only the exact strings 3.5G, 4G, 5G and WIFI count as fast; any other value from
     * PhoneUtils.getNetworkType, for example 3G, counts as slow.
     */
    @SuppressLint("MissingPermission")
    private fun isHighSpeedNetwork(): Boolean {
        val networkType = PhoneUtils.getNetworkType(this)
        return networkType == "3.5G" || networkType == "4G" || networkType == "5G" || networkType == "WIFI"
    }

    private fun showKeypad() {
        binding.keypadVisible = true
    }

    /**
     * Shows the dialog only for calls longer than 10 000 ms (exactly 10 000 is not enough) and
     * when the user has not opted out. It returns whether the dialog was shown so onCallEnded
     * knows whether to finish now. commitAllowingStateLoss lets the dialog be added even after the
     * activity state was saved.
     */
    private fun showRateDialog(duration: Long): Boolean {
        if (duration > 10000L && !settings.isDontAskRateCall) {
            val dialog = PhoneNumberDialog.newInstance(PhoneUtils.normalizePhone(calleeNumber))
            supportFragmentManager.beginTransaction().add(dialog, "TAG_CALL_RATE_DIALOG").commitAllowingStateLoss()
            return true
        }
        return false
    }

    /**
     * Prefers the system default ringtone and falls back to the bundled raw one when the lookup
     * throws or returns null, since !! turns null into a caught exception. If setDataSource
     * rejects the system URI, the bundled one is tried. prepare() runs synchronously on the ring
     * stream, and the ringer is registered after start() because vibrateIfRinging requires the
     * player to be playing.
     */
    private fun startRingtone() {
        val defaultRingtoneUri = Uri.parse("android.resource://${packageName}/${RawRes.ringtone}")

        val ringtoneUri: Uri = try {
            RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE)!!
        } catch (ignored: Exception) {
            Uri.parse("android.resource://${packageName}/${RawRes.ringtone}")
        }

        ringtonePlayer = MediaPlayer().also { player ->
            try {
                player.setDataSource(this, ringtoneUri)
            } catch (ignored: Exception) {
                player.setDataSource(this, defaultRingtoneUri)
            }
            player.setAudioStreamType(AudioManager.STREAM_RING)
            player.isLooping = true
            player.prepare()
            player.start()

            ringer = RingerController(this, player)
        }

        ringer?.register(this, AudioManager.RINGER_MODE_CHANGED_ACTION)
        ringer?.vibrateIfRinging()
    }

    /**
     * Runs on every onStart and again after a permission answer. It checks permissions, then the
     * number, then the network, and the first failure shows callFailed with its error and returns
     * without binding. A slow network blocks only outgoing calls. Incoming calls bind with a plain
     * intent; outgoing calls add the start action and both numbers.
     */
    private fun connectCall(requestPermisions: Boolean) {
        // hide error message and request permissions
        binding.errorLayout.visibility = View.GONE
        if (checkPermissions(requestPermisions).not()) {
            binding.statusText.text = getText(ResourceIds.callFailed)
            binding.errorLayout.visibility = View.VISIBLE
            binding.errorLayout.setError(getString(ResourceIds.permissionsDeniedError))
            return
        }

        // validate phone
        val calleeNumber = PhoneUtils.normalizePhone(calleeNumber)

        if (calleeNumber == null) {
            binding.statusText.text = getText(ResourceIds.callFailed)
            binding.errorLayout.visibility = View.VISIBLE
            binding.errorLayout.setError(getString(ResourceIds.invalidNumberError))
            return
        }

        // No slow network warning for Incoming Call
        if (!isHighSpeedNetwork() && !isIncomingCall()) {
            binding.statusText.text = getText(ResourceIds.callFailed)
            binding.errorLayout.visibility = View.VISIBLE
            binding.errorLayout.setError(getString(ResourceIds.slowNetworkError))
            return
        }

        // all check have passed, start sip service
        val intent = Intent(this, SipCallService::class.java)
        if (!isIncomingCall()) {
            updateCallQuality(isHighSpeedNetwork())
            intent.action = "SipCallService:ACTION_START_CALL"
            intent.putExtra("SipCallService:EXTRA_IS_INCOMING", false)
            intent.putExtra("SipCallService:EXTRA_NUMBER_TO", getNumberTo())
            intent.putExtra("SipCallService:EXTRA_NUMBER_FROM", getNumberFrom())
        }
        if (bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            isBound = true
        }
    }

    /**
     * From API 27 the activity methods replace the window flags, and from API 26 KeyguardManager
     * replaces FLAG_DISMISS_KEYGUARD. It runs in onCreate, so an incoming call can show over the
     * lock screen.
     */
    @SuppressLint("NewApi")
    private fun configureLockScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mgr = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            mgr.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
    }

    /**
     * Stops ringing first and refreshes the quality indicator and status line before calling the
     * service.
     */
    private fun answerCall() {
        stopRingtone()
        updateCallQuality(isHighSpeedNetwork())
        sipService?.hangUpCall()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureLockScreen()

        binding = DataBindingUtil.setContentView(this, LayoutRes.callActivity)
        setClickListeners()
        hideKeypad()

        // Incoming calls show the caller (EXTRA_NUMBER_FROM) and outgoing calls the callee
        // (EXTRA_NUMBER_TO).
        calleeNumber = PhoneUtils.normalizePhone(if (isIncomingCall()) getNumberFrom() else getNumberTo())
        // The view model gets an empty string when there is no valid number.
        val number = PhoneUtils.normalizePhone(calleeNumber)

        // Create the ViewModel and pass the required parameters
        val welvaliaApi = (application as MMAplication).welvaliaApi
        val productRepository = ProductRepository(welvaliaApi, this)
        val userPrefs = settings
        val callFeedbackViewModel = ViewModelProvider(this, CallFeedbackViewModel.CallFeedbackViewModelFactory(productRepository, userPrefs, number ?: "")).get(CallFeedbackViewModel::class.java)

        // A true value from submitting closes the screen; null counts as false.
        callFeedbackViewModel.submitting.observe(this, Observer { dismiss ->
            if (dismiss ?: false) {
                finish()
            }
        })

        // Registered before the service is started so that no callback is missed; it is
        // unregistered in onDestroy.
        receiver = SipCallReceiver()
        receiver.register(this, this)

        binding.incoming = isIncomingCall()

        if (isIncomingCall()) {
            startRingtone()
        }

        // Started as well as bound, so the service outlives the unbinding in onStop; onDestroy
        // stops it.
        startService(Intent(this, SipCallService::class.java))
    }

    /**
     * The ringer is unregistered before the player is stopped and released, so a ringer-mode
     * broadcast cannot reach a released player.
     */
    override fun onDestroy() {
        super.onDestroy()

        ringer?.unregister(this)
        stopRingtone()
        ringtonePlayer?.release()
        ringtonePlayer = null

        receiver.unregister(this)

        resetCallState()

        stopService(Intent(this, SipCallService::class.java))
    }

    /**
     * grantResults are not read: connectCall re-checks the grants itself, and with false it cannot
     * prompt again, so a denial ends in the permissions error.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            binding.statusText.text = ""
            connectCall(false)
        }
    }

    override fun onBluetoothChanged(isBtOn: Boolean) {
        binding.bluetoothButton.isSelected = isBtOn
    }

    /**
     * Runs each time the screen returns to the foreground, which rebinds the service that onStop
     * unbound.
     */
    override fun onStart() {
        super.onStart()
        connectCall(true)
    }

    override fun onStop() {
        super.onStop()
        if (isBound) {
            unbindService(serviceConnection)
            isBound = false
        }
    }

    override fun onOfferReceived(offer: String) {}

    override fun onSpeakerChanged(isSpeakerOn: Boolean) {
        binding.speakerButton.isSelected = isSpeakerOn
    }

    override fun onMuteChanged(mute: Boolean) {
        binding.muteButton.isSelected = mute
    }

    /**
     * Finishes at once unless the rate dialog was shown; in that case the screen stays open behind
     * the dialog.
     */
    override fun onCallEnded(duration: Long) {
        binding.statusText.text = getString(ResourceIds.callEnded)
        resetCallState()
        if (!showRateDialog(duration)) {
            finish()
        }
    }

    /**
     * The duration task starts at once and repeats every 1000 ms.
     */
    override fun onCallStarted(startTime: Long) {
        acquireWakeLock()
        stopRingtone()
        binding.connected = true
        binding.statusText.text = ""
        try {
            timer.scheduleAtFixedRate(createDurationTask(startTime), 0, 1000)
        } catch (ignored: Exception) {
            // Timer throws once it has been cancelled
        }
    }

    /**
     * The argument only sets the indicator; the status line shows the incoming or outgoing label
     * followed by three dots, formatted with the default locale.
     */
    override fun updateCallQuality(wifi: Boolean) {
        binding.qualityIndicator.isActivated = wifi
        val label: String = getString(
            if (isIncomingCall()) ResourceIds.incomingCallStatus else ResourceIds.outgoingCallStatus
        )
        binding.statusText.text = String.format(Locale.getDefault(), "%s...", label)
    }

    /**
     * A missing Bluetooth device only shows a dialog and leaves the call and ringtone as they are.
     * Any other error stops ringing and shows an error. SocketTimeoutException is an IOException,
     * so it must be tested first or a timeout would get the network message. Errors of other types
     * get the unknown message and no dialog.
     */
    override fun onCallError(t: Throwable) {
        if (t is SipCallService.NoBtDeviceException) {
            val alertBuilder = AlertDialog.Builder(this)
            alertBuilder.setMessage(ResourceIds.noBluetoothDevice)
            alertBuilder.setPositiveButton(android.R.string.ok) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            alertBuilder.show()
            return
        }

        stopRingtone()

        val errorMessage: String = when (t) {
            is SocketTimeoutException -> getString(ResourceIds.connectionTimeout)
            is IOException -> getString(ResourceIds.networkError)
            else -> getString(ResourceIds.unknownError)
        }

        binding.statusText.text = getText(ResourceIds.callFailed)
        binding.errorLayout.visibility = View.VISIBLE
        binding.errorLayout.setError(errorMessage)

        when (t) {
            is SocketTimeoutException -> showTimeoutDialog()
            is IOException -> showOfflineDialog()
        }
    }

    /**
     * Called from answering, call start, errors and onDestroy; stopVibrating does nothing when the
     * controller is not vibrating.
     */
    fun stopRingtone() {
        ringtonePlayer?.stop()
        ringer?.stopVibrating()
    }

    /**
     * Read from the intent on each call; false when the extra is absent.
     */
    fun isIncomingCall() = intent.getBooleanExtra("EXTRA_IS_INCOMING_CALL", false)

    fun showTimeoutDialog() {
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setTitle(ResourceIds.connectionTimeout)
        alertBuilder.setMessage(ResourceIds.connectionTimeoutMessage)
        alertBuilder.setPositiveButton(android.R.string.ok) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        alertBuilder.show()
    }

    protected fun showOfflineDialog() {
        val message = getString(ResourceIds.offlineMessage)
        val retryDialog = RetryDialog.newInstance(message, false, true)
        retryDialog.setListener(OfflineDialogListener())
        // Committed allowing state loss, since the error can arrive after the activity state was
        // saved.
        supportFragmentManager.beginTransaction().add(retryDialog, "OFFLINE_DIALOG").commitAllowingStateLoss()
    }

    /**
     * Back ends the call instead of closing the screen; the activity finishes from onCallEnded, or
     * at once when the call never started.
     */
    override fun onBackPressed() {
        // Back ends the call instead of closing the screen; the activity finishes from
        // onCallEnded, or at once when the call never started.
        hangUp()
    }

    private class OfflineDialogListener : RetryDialog.RetryListener {
        override fun onRetry() {}
        override fun onDismissed() {}
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognize the answer to checkPermissions'
         * request.
         */
        private const val PERMISSION_REQUEST_CODE = 1
    }

    /**
     * Pairs the looping ringtone with vibration that follows the system ringer mode. The vibrating
     * flag makes start and stop idempotent, so repeated broadcasts neither restart the pattern nor
     * cancel a vibration it did not start.
     */
    class RingerController constructor(private val context: Context, private val ringtone: MediaPlayer) : RegisteredReceiver() {
        private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        private val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        private var vibrating = false

        /**
         * Silent mode stops vibration; any other mode goes back through vibrateIfRinging, which
         * re-checks every condition.
         */
        override fun handleReceive(context: Context?, intent: Intent?) {
            if (intent?.action == AudioManager.RINGER_MODE_CHANGED_ACTION) {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT) {
                    stopVibrating()
                } else {
                    vibrateIfRinging()
                }
            }
        }

        /**
         * Vibrates only when not already vibrating, the ringtone is playing and the ringer is not
         * silent. On API 23 and up it also needs the VIBRATE_WHEN_RINGING setting to equal 1; a
         * missing setting reads as 0, which means no vibration. Repeat index 0 loops the pattern
         * until cancel.
         */
        fun vibrateIfRinging() {
            if (vibrating.not() && ringtone.isPlaying && audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val callVibrateSetting = Settings.System.getInt(context.contentResolver, Settings.System.VIBRATE_WHEN_RINGING, 0)
                    if (callVibrateSetting != 1) {
                        return
                    }
                }
                vibrator.vibrate(vibratePattern, 0)
                vibrating = true
            }
        }

        fun stopVibrating() {
            if (vibrating) {
                vibrator.cancel()
                vibrating = false
            }
        }

        companion object {
            /**
             * Timings in milliseconds alternate off and on: 0 off, 500 on, 500 off, 500 on. With
             * repeat index 0 the cycle restarts with no pause, so the last and first buzz join
             * into 1000 ms on.
             */
            private val vibratePattern = longArrayOf(0, 500, 500, 500)
        }
    }
}
