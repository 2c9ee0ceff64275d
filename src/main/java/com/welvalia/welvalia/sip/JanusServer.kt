/*
 * Runs one SIP voice call through a signaling server over HTTP. Retrofit requests carry JSON
 * messages with the token and a random transaction id. A long-poll loop started during
 * construction fetches event batches and passes each one to handleEvent. One lazily created WebRTC
 * PeerConnection produces the local offer or answer, and once it is set locally an observer sends
 * it to the server, while remote jsep from events is applied as the remote description. ICE
 * candidates trickle to the server as they are gathered, followed by a completed marker. Most
 * listener callbacks are posted to the main looper, and local and remote hangups share a once-only
 * flag so teardown runs a single time.
 */
package com.welvalia.welvalia.sip

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.call2.CallManager
import app.call2.SdpCodecParams
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.welvalia.welvalia.network.JanusAPI
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * The token goes into every message and every events request, and sessionId and handleId pick the
 * request path; building an instance starts polling at once through init.
 */
class JanusServer(
    context: Context,
    private val janusAPI: JanusAPI,
    private val listener: Listener,
    private val sdpFmtp: CallManager?,
    private val token: String,
    private var sessionId: String,
    private var handleId: String
) {

    /**
     * onError receives the exception types declared below or a raw transport Throwable; onOffer
     * receives the offer SDP text just before the call request is sent.
     */
    interface Listener {
        fun onConnected()
        fun onError(e: Throwable)
        fun onOffer(sdp: String)
        fun onRegistered()
        fun onIncomingCall()
        fun onHangup()
    }

    /**
     * Created on first use as an empty MediaConstraints and shared by createOffer and
     * createAnswer.
     */
    private var mediaConstraints: MediaConstraints? = null
    /**
     * Null until ensurePeerConnection first runs; from then on it is kept for the life of the
     * object, and hangup closes it without clearing the field.
     */
    private var peerConnection: PeerConnection? = null
    /**
     * Holds the latest long-poll request so stop can cancel it; the cancel makes that request's
     * onFailure see isCanceled and end the loop.
     */
    private var eventsCall: Call<JsonArray>? = null
    private var eventErrorCount = 0
    private val context: Context = context
    /**
     * Read at the top of every pollEvents; start sets it and stop clears it, so a response that
     * arrives after stop schedules no further poll.
     */
    private var isRunning = false
    /**
     * Bound to the main looper so listener callbacks posted through it run on the main thread,
     * even when WebRTC observers or the Timer thread trigger them.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Armed by a "registered" event and cancelled by "incomingcall", "accepted" or either hangup
     * path.
     */
    private var registerTimer: java.util.Timer? = null
    /**
     * Every outgoing message takes a fresh 12-character id from this generator.
     */
    private val transactionIdGenerator: TransactionIdGenerator = TransactionIdGenerator()
    // Set by the first hangup, local or remote, so the end of the call is reported once.
    private var hungUp = false

    /**
     * The first events request is enqueued before the constructor returns.
     */
    init {
        start()
    }

    /**
     * Reported when a remote description from an event cannot be applied.
     */
    class RemoteSdpException : Exception() {
        override fun toString(): String {
            return "RemoteSdpException"
        }
    }

    /**
     * Reported when creating or setting the local offer or answer fails, or when the created
     * description is null.
     */
    class LocalSdpException : Exception() {
        override fun toString(): String {
            return "LocalSdpException"
        }
    }

    /**
     * Reported when the connection state reaches FAILED.
     */
    class PeerConnectionException : Exception() {
        override fun toString(): String {
            return "PeerConnection failed"
        }
    }

    /**
     * Carries the HTTP status of a non-2xx response from sendMessage or pollEvents.
     */
    class ApiException(private val code: Int) : Exception() {
        override fun toString(): String {
            return "Janus http request error. Code $code"
        }
    }

    /**
     * Carries the numeric code from the error object of an "error" event.
     */
    class JanusException(private val code: Int) : Exception() {
        override fun toString(): String {
            return "Janus server error. Code $code"
        }
    }

    /**
     * Reported when createOffer was given a null number.
     */
    class NumberNotFoundException : Exception() {
        override fun toString(): String {
            return "Phone number not found"
        }
    }

    /**
     * Passed to setLocalDescription together with the answer it holds; once that answer is set,
     * onSetSuccess sends the same description through sdpWithFmtp to sendAnswer. The null branch
     * calls the listener directly on the WebRTC thread, not through the handler.
     */
    class AnswerSdpObserver(
        private val description: SessionDescription?,
        private val jsCall: JanusServer
    ) : SdpObserver {
        override fun onCreateSuccess(sdp: SessionDescription?) {}

        override fun onSetSuccess() {
            if (description != null) {
                jsCall.sendAnswer(
                    jsCall.sdpWithFmtp(description)
                )
            } else {
                jsCall.listener.onError(LocalSdpException())
            }
        }

        override fun onCreateFailure(s: String?) {
            jsCall.notifyError(LocalSdpException())
        }

        override fun onSetFailure(s: String?) {
            jsCall.notifyError(LocalSdpException())
        }
    }

    /**
     * Same flow as AnswerSdpObserver for outgoing calls: after the offer is set locally it carries
     * numberTo through to sendCall.
     */
    class OfferSdpObserver(
        private val description: SessionDescription?,
        private val jsCall: JanusServer,
        private val numberTo: String?
    ) : SdpObserver {
        override fun onCreateSuccess(sdp: SessionDescription?) {}

        override fun onSetSuccess() {
            if (description != null) {
                jsCall.sendCall(
                    jsCall.sdpWithFmtp(description),
                    numberTo
                )
            } else {
                jsCall.listener.onError(LocalSdpException())
            }
        }

        override fun onCreateFailure(s: String?) {
            jsCall.notifyError(LocalSdpException())
        }

        override fun onSetFailure(s: String?) {
            jsCall.notifyError(LocalSdpException())
        }
    }

    /**
     * Only failures act here; a successful remote description needs no step, because for an
     * incoming call the answer is started by a separate createAnswer call.
     */
    class RemoteDescriptionObserver(
        private val type: SessionDescription.Type,
        private val jsCall: JanusServer
    ) : SdpObserver {
        override fun onCreateSuccess(sdp: SessionDescription?) {}

        override fun onSetSuccess() {}

        override fun onCreateFailure(s: String?) {
            jsCall.notifyError(RemoteSdpException())
        }

        override fun onSetFailure(s: String?) {
            jsCall.notifyError(RemoteSdpException())
        }
    }

    /**
     * Each character is an independent uniform pick from the 62-character alphabet, so 12
     * characters give 62^12 possible ids; uniqueness is not checked.
     */
    private class TransactionIdGenerator {
        private val alphabet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        private val random = Random()

        fun randomString(length: Int): String {
            val transactionId = StringBuilder(length)
            for (i in 0 until length) {
                transactionId.append(alphabet[random.nextInt(alphabet.length)])
            }
            return transactionId.toString()
        }
    }

    /**
     * Needs the remote offer to be set already, through the "incomingcall" event's
     * handleRemoteJsep. The chain is createAnswer, then setLocalDescription in onCreateSuccess,
     * then AnswerSdpObserver.onSetSuccess, then sendAnswer; a failure at either step reports
     * LocalSdpException.
     */
    fun createAnswer() {
        ensurePeerConnection().createAnswer(object : SdpObserver {
            override fun onCreateSuccess(sessionDescription: SessionDescription?) {
                ensurePeerConnection().setLocalDescription(
                    AnswerSdpObserver(sessionDescription, this@JanusServer),
                    sessionDescription
                )
            }

            override fun onSetSuccess() {}

            override fun onCreateFailure(s: String?) {
                notifyError(LocalSdpException())
            }

            override fun onSetFailure(s: String?) {
                notifyError(LocalSdpException())
            }
        }, getMediaConstraints())
    }

    /**
     * onOffer fires before the number is checked, so with a null number the listener sees the
     * offer and then NumberNotFoundException, and no request is sent.
     */
    private fun sendCall(sdp: String, numberTo: String?) {
        listener.onOffer(sdp)
        if (numberTo != null) {
            // Normalizes to a 00 prefix: "+4912345" becomes "004912345" and "4912345" also becomes
            // "004912345"; replace swaps every "+", not just the leading one.
            val to = if (numberTo.startsWith("+")) {
                numberTo.replace("+", "00")
            } else {
                "00$numberTo"
            }
            val request = JsonObject().apply {
                addProperty("janus", "message")
                addProperty("token", token)
                addProperty("transaction", transactionIdGenerator.randomString(12))
            }
            val jsep = JsonObject().apply {
                addProperty("sdp", sdp)
                addProperty("type", "offer")
            }
            request.add("jsep", jsep)
            val body = JsonObject().apply {
                addProperty("request", "call")
                // The normalized number is the user part of a sip: URI in the call body, and the
                // offer SDP travels in jsep.
                addProperty("uri", "sip:$to@voip.example")
            }
            request.add("body", body)
            sendMessage(request)
        } else {
            notifyError(NumberNotFoundException())
        }
    }

    /**
     * A handle-level hangup with no body; only the local hangUp path sends it.
     */
    private fun sendHangup() {
        val request = JsonObject().apply {
            addProperty("janus", "hangup")
            addProperty("token", token)
            addProperty("transaction", transactionIdGenerator.randomString(12))
        }
        sendMessage(request)
    }

    /**
     * A candidate object holding only completed=true tells the server that gathering has ended.
     */
    private fun sendTrickleCompleted() {
        val candidate = JsonObject().apply {
            addProperty("completed", true)
        }
        sendTrickle(candidate)
    }

    private fun sendTrickle(candidate: JsonObject) {
        val trickle = JsonObject().apply {
            addProperty("janus", "trickle")
            addProperty("token", token)
            add("candidate", candidate)
            addProperty("transaction", transactionIdGenerator.randomString(12))
        }
        sendMessage(trickle)
    }

    /**
     * Sent by both hangup paths after the peer connection is closed.
     */
    private fun sendUnregister() {
        val request = JsonObject().apply {
            addProperty("janus", "message")
            addProperty("token", token)
            addProperty("transaction", transactionIdGenerator.randomString(12))
            val body = JsonObject().apply {
                addProperty("request", "unregister")
            }
            add("body", body)
        }
        sendMessage(request)
    }

    /**
     * With useHandle true (the default, and every caller here uses it) the message goes to the
     * session and handle path. The response body is ignored, and a non-2xx status is turned into
     * ApiException and routed to onFailure, so both failure kinds end in notifyError with no
     * retry.
     */
    private fun sendMessage(msg: JsonObject, useHandle: Boolean = true) {
        val call = if (useHandle) {
            janusAPI.sendRequest(sessionId, handleId, msg)
        } else {
            janusAPI.sendRequest(sessionId, msg)
        }
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (!response.isSuccessful) {
                    onFailure(call, ApiException(response.code()))
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                notifyError(t)
            }
        })
    }

    /**
     * Used by the "unregistered" event to end the polling loop.
     */
    private fun stopEvents() {
        stop()
    }

    /**
     * Posting keeps onError on the main thread whichever thread hit the failure.
     */
    private fun notifyError(error: Throwable) {
        handler.post({ listener.onError(error) })
    }

    private fun notifyConnected() {
        handler.post({ listener.onConnected() })
    }

    /**
     * Remote hangup path. Unlike hangUp it sends no hangup request, only unregister, and it
     * returns at once if either path already ran.
     */
    private fun notifyHangup() {
        if (!markHungUp()) return
        registerTimer?.cancel()
        registerTimer = null
        // If peerConnection is null, connectionState() yields null, which is not CLOSED, so the
        // branch runs but the safe call to close does nothing.
        if (peerConnection?.connectionState() != PeerConnection.PeerConnectionState.CLOSED) {
            peerConnection?.close()
        }
        sendUnregister()
        handler.post({ listener.onHangup() })
    }

    /**
     * "type" is mapped by fromCanonicalForm, e.g. "offer" for an incoming call or "answer" after
     * "accepted", and the SDP text is applied as-is.
     */
    private fun handleRemoteJsep(jsepRemote: JsonObject) {
        val sdp = jsepRemote["sdp"].asString
        val type = SessionDescription.Type.fromCanonicalForm(jsepRemote["type"].asString)
        val answerDescription = SessionDescription(type, sdp)
        ensurePeerConnection().setRemoteDescription(
            RemoteDescriptionObserver(type, this@JanusServer),
            answerDescription
        )
    }

    /**
     * Long-poll loop: each successful batch is handled in array order, then the next poll starts
     * at once. The loop ends on stop, on a cancelled request, or on the fourth failure.
     */
    fun pollEvents() {
        if (!isRunning) {
            return
        }
        eventsCall = janusAPI.getEvents(sessionId, token)
        eventsCall!!.enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                if (response.isSuccessful) {
                    // A null body or non-object elements are skipped, and polling still continues.
                    val data = response.body()
                    if (data != null) {
                        for (o in data) {
                            if (o.isJsonObject) {
                                val event = o.asJsonObject
                                handleEvent(event)
                            }
                        }
                    }
                    pollEvents()
                } else {
                    // When isSuccessful is false, the status code is wrapped in ApiException and
                    // sent down the same failure path as a transport error, so it counts toward
                    // the retry limit.
                    onFailure(call, ApiException(response.code()))
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                // Failures for which call.isCanceled is true are dropped and end the loop without a
                // report. Otherwise each failure raises eventErrorCount and re-polls at once, and
                // the fourth one reports the error and ends polling. The count is kept for the
                // life of this object.
                if (!call.isCanceled) {
                    eventErrorCount++
                    if (eventErrorCount > 3) {
                        notifyError(t)
                    } else {
                        pollEvents()
                    }
                }
            }
        })
    }

    /**
     * Dispatches on the "janus" field and ignores unknown values. Plugin events sit under
     * plugindata.data.result.event, and a missing level, or an error without a code, is dropped
     * silently.
     */
    fun handleEvent(event: JsonObject) {
        when (event["janus"].asString) {
            "hangup" -> notifyHangup()

            "error" -> {
                if (event.has("error")) {
                    val error = event.getAsJsonObject("error")
                    if (error.has("code")) {
                        notifyError(JanusException(error["code"].asInt))
                    }
                }
            }

            "event" -> {
                if (event.has("plugindata")) {
                    val pluginData = event.getAsJsonObject("plugindata")
                    if (pluginData.has("data")) {
                        val data = pluginData.getAsJsonObject("data")
                        if (data.has("result")) {
                            val result = data.getAsJsonObject("result")
                            if (result.has("event")) {
                                when (result["event"].asString) {
                                    "incomingcall" -> {
                                        // Cancelling first keeps the 30-second register timeout
                                        // from ending a call that has come in; an incomingcall
                                        // without jsep cancels the timer but notifies nothing.
                                        registerTimer?.cancel()
                                        registerTimer = null

                                        if (event.has("jsep")) {
                                            // onIncomingCall is queued before the remote offer is
                                            // applied; createAnswer can only succeed after this
                                            // offer is set.
                                            handler.post { listener.onIncomingCall() }
                                            val jsepRemote = event.getAsJsonObject("jsep")
                                            handleRemoteJsep(jsepRemote)
                                        }
                                    }

                                    "accepted" -> {
                                        // For an outgoing call the jsep here is the remote answer
                                        // that completes the offer sent by sendCall.
                                        registerTimer?.cancel()
                                        registerTimer = null

                                        if (event.has("jsep")) {
                                            val jsepRemote = event.getAsJsonObject("jsep")
                                            handleRemoteJsep(jsepRemote)
                                        }
                                    }

                                    "registered" -> {
                                        // Hang up unless a call is accepted or comes in within 30 seconds
                                        registerTimer?.cancel()
                                        // A daemon Timer, so its thread does not keep the process
                                        // alive; hangUp then runs on that thread. For example,
                                        // registered at t=0 with no accepted or incomingcall by
                                        // t=30 s leads to hangUp, which sends hangup and
                                        // unregister. A repeated "registered" cancels the old
                                        // timer and restarts the 30 seconds.
                                        registerTimer = Timer(true)
                                        registerTimer!!.schedule(object : TimerTask() {
                                            override fun run() {
                                                hangUp()
                                            }
                                        }, 30000)

                                        handler.post({ listener.onRegistered() })
                                    }

                                    "unregistered" -> {
                                        stopEvents()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Outgoing-call mirror of createAnswer: createOffer, then setLocalDescription, then
     * OfferSdpObserver, then sendCall. numberTo is only checked after the offer has been set.
     */
    fun createOffer(numberTo: String?) {
        ensurePeerConnection().createOffer(object : SdpObserver {
            override fun onCreateSuccess(sessionDescription: SessionDescription?) {
                ensurePeerConnection().setLocalDescription(
                    OfferSdpObserver(sessionDescription, this@JanusServer, numberTo),
                    sessionDescription
                )
            }

            override fun onSetSuccess() {}

            override fun onCreateFailure(s: String?) {
                notifyError(LocalSdpException())
            }

            override fun onSetFailure(s: String?) {
                notifyError(LocalSdpException())
            }
        }, getMediaConstraints())
    }

    /**
     * All five STUN URLs go into one IceServer entry. Unified Plan with max bundle is used, one
     * local audio track is added, and the observer reacts only to candidates, gathering completion
     * and connection state.
     */
    private fun createPeerConnection(factory: PeerConnectionFactory): PeerConnection {
        val iceServers: MutableList<PeerConnection.IceServer> = ArrayList()
        iceServers.add(
            PeerConnection.IceServer.builder(
                listOf(
                    "stun:stun.l.google.com:19302",
                    "stun:stun1.l.google.com:19302",
                    "stun:stun2.l.google.com:19302",
                    "stun:stun3.l.google.com:19302",
                    "stun:stun4.l.google.com:19302"
                )
            ).createIceServer()
        )
        val configuration = PeerConnection.RTCConfiguration(iceServers)
        configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
        val connection: PeerConnection? = factory.createPeerConnection(
            configuration,
            object : PeerConnection.Observer {
                override fun onSignalingChange(signalingState: PeerConnection.SignalingState?) {}

                override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState?) {}

                override fun onIceConnectionReceivingChange(b: Boolean) {}

                // Fires after the individual candidates, so the completed marker trails them.
                override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState?) {
                    if (iceGatheringState == PeerConnection.IceGatheringState.COMPLETE) {
                        sendTrickleCompleted()
                    }
                }

                override fun onIceCandidate(iceCandidate: IceCandidate?) {
                    if (iceCandidate != null) {
                        sendIceCandidate(iceCandidate)
                    }
                }

                override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate>?) {}

                override fun onAddStream(mediaStream: MediaStream?) {}

                override fun onRemoveStream(mediaStream: MediaStream?) {}

                override fun onDataChannel(dataChannel: DataChannel?) {}

                override fun onRenegotiationNeeded() {}

                override fun onAddTrack(
                    rtpReceiver: RtpReceiver?,
                    mediaStreams: Array<MediaStream>?
                ) {
                }

                // CONNECTED and FAILED are reported; DISCONNECTED, CLOSED and the other states are
                // ignored.
                override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
                    when (newState) {
                        PeerConnection.PeerConnectionState.CONNECTED -> notifyConnected()

                        PeerConnection.PeerConnectionState.FAILED -> notifyError(PeerConnectionException())
                        else -> Unit
                    }
                }
            }
        )
        // Used only as the id of the single local audio track.
        val factoryId = "1928882"
        val audioTrack = factory.createAudioTrack(
            factoryId,
            factory.createAudioSource(MediaConstraints())
        )
        // Throws if the factory returned null instead of a connection.
        connection!!.addTrack(audioTrack)
        return connection
    }

    /**
     * Only the text sent to the server gets the opus fmtp parameters; the local description
     * already set on the peer connection keeps the unmodified SDP.
     */
    private fun sdpWithFmtp(sdp: SessionDescription): String {
        return if (sdpFmtp != null && sdpFmtp.hasFmtpParams) {
            SdpCodecParams.injectFmtpParams("opus", sdp.description, sdpFmtp)
        } else {
            sdp.description
        }
    }

    private fun getMediaConstraints(): MediaConstraints {
        if (mediaConstraints == null) {
            mediaConstraints = MediaConstraints()
        }
        return mediaConstraints!!
    }

    /**
     * The first call initializes the global PeerConnectionFactory and builds the factory and
     * connection; every later call returns the stored connection.
     */
    private fun ensurePeerConnection(): PeerConnection {
        if (peerConnection == null) {
            val options = PeerConnectionFactory.InitializationOptions
                .builder(context)
                .createInitializationOptions()
            PeerConnectionFactory.initialize(options)

            // Create a JavaAudioDeviceModule with hardware echo cancellation and noise suppression
            val audioDeviceModule = JavaAudioDeviceModule.builder(context)
                .setUseHardwareAcousticEchoCanceler(true)
                .setUseHardwareNoiseSuppressor(true)
                .createAudioDeviceModule()

            val factory: PeerConnectionFactory = PeerConnectionFactory.builder()
                .setAudioDeviceModule(audioDeviceModule)
                .setOptions(null)
                .createPeerConnectionFactory()
            audioDeviceModule.release()
            peerConnection = createPeerConnection(factory)
        }
        return peerConnection!!
    }

    /**
     * Carries the candidate line, sdpMid and sdpMLineIndex as the trickle candidate object.
     */
    fun sendIceCandidate(candidate: IceCandidate) {
        val jsonCandidate = JsonObject().apply {
            addProperty("candidate", candidate.sdp)
            addProperty("sdpMid", candidate.sdpMid)
            addProperty("sdpMLineIndex", candidate.sdpMLineIndex)
        }
        sendTrickle(jsonCandidate)
    }

    /**
     * Can restart the loop after stop, because isRunning is set before the first poll.
     */
    fun start() {
        isRunning = true
        pollEvents()
    }

    /**
     * Clearing isRunning stops re-polling after a response; cancelling makes the in-flight request
     * fail with isCanceled, which onFailure ignores.
     */
    fun stop() {
        isRunning = false
        eventsCall?.cancel()
    }

    // Accept the incoming call with the local answer
    fun sendAnswer(answerSdp: String) {
        // An accept request with the answer as jsep; AnswerSdpObserver calls it after the answer
        // is set locally.
        val request = JsonObject().apply {
            addProperty("janus", "message")
            addProperty("token", token)
            addProperty("transaction", transactionIdGenerator.randomString(12))
        }
        val body = JsonObject().apply {
            addProperty("request", "accept")
        }
        val jsep = JsonObject().apply {
            addProperty("sdp", answerSdp)
            addProperty("type", "answer")
        }
        request.add("jsep", jsep)
        request.add("body", body)
        sendMessage(request)
    }

    // Send DTMF inline via SIP INFO
    fun sendDtmf(digit: String) {
        // Sends the digit string unchecked, one request per call.
        val request = JsonObject().apply {
            addProperty("janus", "message")
            addProperty("token", token)
            addProperty("transaction", transactionIdGenerator.randomString(12))
            val body = JsonObject().apply {
                addProperty("request", "dtmf_info")
                addProperty("digit", digit)
            }
            add("body", body)
        }
        sendMessage(request)
    }

    /**
     * Local hangup, run by the caller or by the register timer thread. It sends hangup and then
     * unregister as two separate asynchronous requests, and posts onHangup without waiting for
     * either.
     */
    fun hangUp() {
        if (!markHungUp()) return
        registerTimer?.cancel()
        registerTimer = null
        if (peerConnection?.connectionState() != PeerConnection.PeerConnectionState.CLOSED) {
            peerConnection?.close()
        }
        sendHangup()
        sendUnregister()
        handler.post({ listener.onHangup() })
    }

    /**
     * Synchronized so that, when hangUp and notifyHangup race on different threads, only the first
     * gets true; every later call on this object gets false.
     */
    @Synchronized
    private fun markHungUp(): Boolean {
        if (hungUp) return false
        hungUp = true
        return true
    }

}
