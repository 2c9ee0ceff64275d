/*
 * Carries call events inside the app as package-scoped broadcasts and hands them to one
 * CallEventListener. The static send methods build an Intent with a private action, pin it to the
 * app's own package and broadcast it. An instance registered through register receives the eight
 * actions, and onReceive maps each one to a listener callback with the extra it carries. A
 * synchronized registered flag makes register and unregister safe to repeat, and it makes
 * onReceive drop broadcasts that arrive after unregister.
 */
package app.call2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.util.ReceiverRegistrar;

public class SipCallReceiver extends BroadcastReceiver {
    /**
     * These strings serve as the filter entries in register and as the switch cases in onReceive.
     * A new action therefore needs a constant, a filter entry and a case.
     */
    private static final String PRIVATE_ACTION_CONNECTING = "SipCallBroadcastReceiver:ACTION_CONNECTING";
    private static final String PRIVATE_ACTION_ERROR = "SipCallBroadcastReceiver:ACTION_ERROR";
    private static final String PRIVATE_ACTION_CONNECTED = "SipCallBroadcastReceiver:ACTION_CONNECTED";
    private static final String PRIVATE_ACTION_CALL_ENDED = "SipCallBroadcastReceiver:ACTION_CALL_ENDED";
    private static final String PRIVATE_ACTION_TOGGLE_MUTE = "SipCallBroadcastReceiver:ACTION_TOGGLE_MUTE";
    private static final String PRIVATE_ACTION_LOCAL_SDP = "SipCallBroadcastReceiver:ACTION_LOCAL_SDP";
    private static final String PRIVATE_ACTION_TOGGLE_SPEAKER = "SipCallBroadcastReceiver:ACTION_TOGGLE_SPEAKER";
    private static final String PRIVATE_ACTION_BT = "SipCallBroadcastReceiver:ACTION_BT";
    private static final String PRIVATE_EXTRA_SDP = "SipCallBroadcastReceiver:EXTRA_SDP";
    private static final String PRIVATE_EXTRA_START_TIME = "SipCallBroadcastReceiver:EXTRA_START_TIME";
    private static final String PRIVATE_EXTRA_DURATION = "SipCallBroadcastReceiver:EXTRA_DURATION";
    private static final String PRIVATE_EXTRA_BEST_QUALITY = "SipCallBroadcastReceiver:EXTRA_BEST_QUALITY";
    private static final String PRIVATE_EXTRA_IS_SPEAKER_ON = "SipCallBroadcastReceiver:EXTRA_IS_SPEAKER_ON";
    private static final String PRIVATE_EXTRA_MUTE = "SipCallBroadcastReceiver:EXTRA_MUTE";
    private static final String PRIVATE_EXTRA_THROWABLE = "SipCallBroadcastReceiver:EXTRA_THROWABLE";
    private static final String PRIVATE_EXTRA_BT = "SipCallBroadcastReceiver:EXTRA_BT";

    /**
     * Guarded by this object's monitor, and read through isRegistered in onReceive.
     */
    private boolean registered;
    /**
     * Set only by a register call made while unregistered. unregister leaves it in place.
     */
    private CallEventListener listener;

    /**
     * The duration travels as a long extra, and onReceive passes 0 if it is missing.
     */
    public static void sendCallEnded(Context context, long duration) {
        Intent intent = new Intent(PRIVATE_ACTION_CALL_ENDED);
        // Limiting the intent to the app's own package keeps the broadcast from reaching receivers
        // in other apps.
        intent.setPackage(context.getPackageName());
        intent.putExtra(PRIVATE_EXTRA_DURATION, duration);
        context.sendBroadcast(intent);
    }

    public static void sendConnected(Context context, long startTime) {
        Intent intent = new Intent(PRIVATE_ACTION_CONNECTED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PRIVATE_EXTRA_START_TIME, startTime);
        context.sendBroadcast(intent);
    }

    /**
     * The throwable travels as a Serializable extra, so it and the objects it references must
     * serialize. onReceive reads it back with getSerializableExtra.
     */
    public static void sendError(Context context, Throwable throwable) {
        Intent intent = new Intent(PRIVATE_ACTION_ERROR);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PRIVATE_EXTRA_THROWABLE, throwable);
        context.sendBroadcast(intent);
    }

    public static void sendBluetooth(Context context, boolean isConnected) {
        Intent intent = new Intent(PRIVATE_ACTION_BT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PRIVATE_EXTRA_BT, isConnected);
        context.sendBroadcast(intent);
    }

    public static void sendToggleMute(Context context, boolean mute) {
        Intent intent = new Intent(PRIVATE_ACTION_TOGGLE_MUTE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PRIVATE_EXTRA_MUTE, mute);
        context.sendBroadcast(intent);
    }

    public static void sendToggleSpeaker(Context context, boolean speakerOn) {
        Intent intent = new Intent(PRIVATE_ACTION_TOGGLE_SPEAKER);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PRIVATE_EXTRA_IS_SPEAKER_ON, speakerOn);
        context.sendBroadcast(intent);
    }

    public synchronized boolean isRegistered() {
        return registered;
    }

    /**
     * A call made while already registered changes nothing, not even the listener, so switching
     * listeners needs unregister first.
     */
    public synchronized void register(Context ctx, CallEventListener listener) {
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(PRIVATE_ACTION_CONNECTING);
            filter.addAction(PRIVATE_ACTION_ERROR);
            filter.addAction(PRIVATE_ACTION_TOGGLE_SPEAKER);
            filter.addAction(PRIVATE_ACTION_TOGGLE_MUTE);
            filter.addAction(PRIVATE_ACTION_CONNECTED);
            filter.addAction(PRIVATE_ACTION_CALL_ENDED);
            filter.addAction(PRIVATE_ACTION_LOCAL_SDP);
            filter.addAction(PRIVATE_ACTION_BT);

            // Registration asks for the not-exported flag, which means the receiver is meant only
            // for broadcasts from inside the app.
            ReceiverRegistrar.registerReceiver(ctx, this, filter, Context.RECEIVER_NOT_EXPORTED);
            registered = true;
            this.listener = listener;
        }
    }

    public synchronized void unregister(Context ctx) {
        if (registered) {
            // The flag is cleared first, so any broadcast that onReceive handles afterwards is
            // ignored.
            registered = false;
            ctx.unregisterReceiver(this);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts still queued when unregister ran are dropped here instead of reaching the
        // listener.
        if (isRegistered() && intent != null) {
            // Each case reads one extra by its key. A missing long becomes 0, a missing boolean
            // becomes false, and a missing throwable or SDP arrives as null.
            switch (intent.getAction()) {
                case PRIVATE_ACTION_CALL_ENDED:
                    listener.onCallEnded(intent.getLongExtra(PRIVATE_EXTRA_DURATION, 0));
                    break;

                case PRIVATE_ACTION_ERROR:
                    Throwable throwable = (Throwable) intent.getSerializableExtra(PRIVATE_EXTRA_THROWABLE);
                    listener.onCallError(throwable);
                    break;

                case PRIVATE_ACTION_CONNECTING:
                    // The connecting action carries a quality flag, not a call state, and that
                    // flag is forwarded to updateCallQuality.
                    boolean isBest = intent.getBooleanExtra(PRIVATE_EXTRA_BEST_QUALITY, false);
                    listener.updateCallQuality(isBest);
                    break;

                case PRIVATE_ACTION_CONNECTED:
                    listener.onCallStarted(intent.getLongExtra(PRIVATE_EXTRA_START_TIME, 0));
                    break;

                case PRIVATE_ACTION_TOGGLE_MUTE:
                    listener.onMuteChanged(intent.getBooleanExtra(PRIVATE_EXTRA_MUTE, false));
                    break;

                case PRIVATE_ACTION_TOGGLE_SPEAKER:
                    listener.onSpeakerChanged(intent.getBooleanExtra(PRIVATE_EXTRA_IS_SPEAKER_ON, false));
                    break;

                case PRIVATE_ACTION_BT:
                    listener.onBluetoothChanged(intent.getBooleanExtra(PRIVATE_EXTRA_BT, false));
                    break;
                case PRIVATE_ACTION_LOCAL_SDP:
                    // The local SDP text is forwarded unchanged to onOfferReceived.
                    String sdp = intent.getStringExtra(PRIVATE_EXTRA_SDP);
                    listener.onOfferReceived(sdp);
                    break;
            }
        }
    }
}
