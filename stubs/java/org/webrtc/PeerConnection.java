/*
 * Stand-in for the WebRTC media engine (org.webrtc; the served AAR needs native libraries that do not
 * load on the JVM or under Robolectric). A peer connection that does the signalling part for real:
 * createOffer/createAnswer write a minimal valid audio SDP, set*Description checks and moves the
 * signalling state, setting the local description gathers one loopback host candidate, and once
 * both descriptions are set the connection moves to CONNECTED. No media flows. The observer is
 * called on the calling thread.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class PeerConnection {

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public static class IceServer {
        public final List<String> urls;

        private IceServer(List<String> urls) {
            this.urls = urls;
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;

            private Builder(List<String> urls) {
                this.urls = new ArrayList<>(urls);
            }

            public IceServer createIceServer() {
                return new IceServer(urls);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }
    }

    private final RTCConfiguration configuration;
    private final Observer observer;
    private final SdpText.Local local = new SdpText.Local();
    private final List<MediaStreamTrack> tracks = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private PeerConnectionState connectionState = PeerConnectionState.NEW;

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.configuration = configuration;
        this.observer = observer;
    }

    /**
     * The library's addTrack returns an RtpSender and causes onRenegotiationNeeded to be called,
     * whereas this one returns nothing and only records the track for the next offer or answer; no
     * renegotiation callback is ever sent.
     */
    public synchronized void addTrack(MediaStreamTrack track) {
        tracks.add(track);
    }

    /**
     * The library creates descriptions asynchronously and ignores nothing it is given, but here
     * the constraints are dropped and the SdpObserver is answered before this method returns.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        String sdp;
        synchronized (this) {
            sdp = isClosed() ? null : SdpText.offer(local, tracks);
        }
        if (sdp == null) {
            sdpObserver.onCreateFailure("the connection is closed");
        } else {
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp));
        }
    }

    /** Needs the remote offer set first. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        String sdp = null;
        String error;
        synchronized (this) {
            if (isClosed()) {
                error = "the connection is closed";
            } else if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                error = "no remote offer is set";
            } else {
                sdp = SdpText.answer(local, tracks, remoteDescription.description);
                error = sdp == null ? "the remote offer has no media" : null;
            }
        }
        if (error != null) {
            sdpObserver.onCreateFailure(error);
        } else {
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
        }
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        setDescription(true, sdpObserver, sdp);
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        setDescription(false, sdpObserver, sdp);
    }

    public synchronized PeerConnectionState connectionState() {
        return connectionState;
    }

    public void close() {
        synchronized (this) {
            if (isClosed()) {
                return;
            }
            signalingState = SignalingState.CLOSED;
            connectionState = PeerConnectionState.CLOSED;
        }
        observer.onSignalingChange(SignalingState.CLOSED);
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
        observer.onConnectionChange(PeerConnectionState.CLOSED);
    }

    private boolean isClosed() {
        return connectionState == PeerConnectionState.CLOSED;
    }

    /**
     * The configuration's ICE servers, SDP semantics and bundle policy are never read, so no STUN
     * or TURN candidate is gathered, and gathering runs only for the first local description. A
     * PRANSWER or ROLLBACK, which the library accepts, always ends in the "cannot set" failure
     * here.
     */
    private void setDescription(boolean isLocal, SdpObserver sdpObserver, SessionDescription sdp) {
        String error = null;
        SignalingState next = null;
        boolean gather = false;
        boolean connect = false;
        synchronized (this) {
            if (isClosed()) {
                error = "the connection is closed";
            } else if (sdp == null || sdp.description == null || !sdp.description.startsWith("v=0")) {
                error = "not a session description";
            } else if (sdp.type == SessionDescription.Type.OFFER && signalingState == SignalingState.STABLE) {
                next = isLocal ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
            } else if (sdp.type == SessionDescription.Type.ANSWER
                    && signalingState == (isLocal ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER)) {
                next = SignalingState.STABLE;
            } else {
                error = "cannot set " + (isLocal ? "local " : "remote ") + sdp.type.canonicalForm()
                        + " in state " + signalingState;
            }
            if (error == null) {
                if (isLocal) {
                    localDescription = sdp;
                    gather = iceGatheringState == IceGatheringState.NEW;
                    if (gather) {
                        iceGatheringState = IceGatheringState.COMPLETE;
                    }
                } else {
                    remoteDescription = sdp;
                }
                signalingState = next;
                connect = next == SignalingState.STABLE && localDescription != null && remoteDescription != null
                        && connectionState == PeerConnectionState.NEW;
                if (connect) {
                    connectionState = PeerConnectionState.CONNECTED;
                }
            }
        }
        if (error != null) {
            sdpObserver.onSetFailure(error);
            return;
        }
        observer.onSignalingChange(next);
        sdpObserver.onSetSuccess();
        if (gather) {
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            observer.onIceCandidate(new IceCandidate(SdpText.firstMid(sdp.description), 0, local.hostCandidate()));
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        }
        if (connect) {
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            observer.onConnectionChange(PeerConnectionState.CONNECTING);
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            observer.onConnectionChange(PeerConnectionState.CONNECTED);
        }
    }
}
