/*
 * Stand-in for the WebRTC media engine (org.webrtc; the served AAR needs native libraries that do not
 * load on the JVM or under Robolectric). Constraints for a description or source; the
 * app gives none.
 */
package org.webrtc;

public class MediaConstraints {
}
