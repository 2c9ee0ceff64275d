/*
 * Stand-in for the WebRTC media engine (org.webrtc; the served AAR needs native libraries that do not
 * load on the JVM or under Robolectric). Makes peer connections and local audio tracks.
 */
package org.webrtc;

import android.content.Context;

import org.webrtc.audio.AudioDeviceModule;

public class PeerConnectionFactory {

    private final AudioDeviceModule audioDeviceModule;
    private final Options options;

    private PeerConnectionFactory(Builder builder) {
        this.audioDeviceModule = builder.audioDeviceModule;
        this.options = builder.options;
    }

    /** There is no native library to load here. */
    public static void initialize(InitializationOptions options) {
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig,
                                               PeerConnection.Observer observer) {
        return new PeerConnection(rtcConfig, observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public static class Options {
    }

    public static class InitializationOptions {

        private InitializationOptions() {
        }

        public static Builder builder(Context applicationContext) {
            return new Builder();
        }

        public static class Builder {
            private Builder() {
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    public static class Builder {
        private AudioDeviceModule audioDeviceModule;
        private Options options;

        private Builder() {
        }

        public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        /**
         * The library refuses to build a factory before initialize has been called, but this
         * builder skips that check, and the audio device module and options it keeps are never
         * used.
         */
        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory(this);
        }
    }
}
