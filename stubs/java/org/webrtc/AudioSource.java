/*
 * Stand-in for the WebRTC media engine (org.webrtc; the served AAR needs native libraries that do not
 * load on the JVM or under Robolectric). The source of the local audio track.
 */
package org.webrtc;

public class AudioSource {

    AudioSource() {
    }
}
