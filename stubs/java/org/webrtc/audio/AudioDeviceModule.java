/*
 * Stand-in for the WebRTC media engine (org.webrtc; the served AAR needs native libraries that do not
 * load on the JVM or under Robolectric). The audio device a factory plays and records through.
 */
package org.webrtc.audio;

public interface AudioDeviceModule {
    void release();
}
