/*
 * Stand-in for the WebRTC media engine (org.webrtc; the served AAR needs native libraries that do not
 * load on the JVM or under Robolectric). One ICE candidate.
 */
package org.webrtc;

public class IceCandidate {

    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
