/*
 * Stand-in for the WebRTC media engine (org.webrtc; the served AAR needs native libraries that do not
 * load on the JVM or under Robolectric). The Java audio device and its settings; no sound is played
 * or recorded here.
 */
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule implements AudioDeviceModule {

    private final boolean hardwareAcousticEchoCanceler;
    private final boolean hardwareNoiseSuppressor;
    private boolean released;

    private JavaAudioDeviceModule(Builder builder) {
        this.hardwareAcousticEchoCanceler = builder.useHardwareAcousticEchoCanceler;
        this.hardwareNoiseSuppressor = builder.useHardwareNoiseSuppressor;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public void release() {
        released = true;
    }

    public static class Builder {
        private final Context context;
        private boolean useHardwareAcousticEchoCanceler;
        private boolean useHardwareNoiseSuppressor;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setUseHardwareAcousticEchoCanceler(boolean use) {
            this.useHardwareAcousticEchoCanceler = use;
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean use) {
            this.useHardwareNoiseSuppressor = use;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(this);
        }
    }
}
