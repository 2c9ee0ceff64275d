package app.call2;

/**
 * Call events relayed by SipCallReceiver from SipCallService to the call screen.
 */
public interface CallEventListener {
    void onCallEnded(long duration);

    void onCallError(Throwable throwable);

    /**
     * Connecting; true when the network is fast enough for best quality.
     */
    void updateCallQuality(boolean bestQuality);

    void onCallStarted(long startTime);

    void onMuteChanged(boolean mute);

    void onSpeakerChanged(boolean speakerOn);

    void onBluetoothChanged(boolean bluetoothOn);

    void onOfferReceived(String sdp);
}
