/*
 * Stand-in for the WebRTC media engine (org.webrtc; the served AAR needs native libraries that do not
 * load on the JVM or under Robolectric). A data channel (the app opens none).
 */
package org.webrtc;

public class DataChannel {
}
