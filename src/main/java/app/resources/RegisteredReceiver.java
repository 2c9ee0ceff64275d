/*
 * Pairs a BroadcastReceiver with a registered flag. register adds a non-exported receiver for one
 * action and then sets the flag; unregister removes the receiver and clears the flag; onReceive
 * forwards to handleReceive only while the flag is set. isRegistered, register and unregister all
 * lock the instance.
 */
package app.resources;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public abstract class RegisteredReceiver extends BroadcastReceiver{
    private boolean registered;

    public abstract void handleReceive(Context context, Intent intent);

    public synchronized boolean isRegistered(){
        return registered;
    }

    public synchronized void register(Context context, String action){
        ContextCompat.registerReceiver(context, this, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
        registered = true;
    }

    public synchronized void unregister(Context context){
        context.unregisterReceiver(this);
        registered = false;
    }

    @Override
    public final void onReceive(Context context, Intent intent){
        if(isRegistered())
            handleReceive(context, intent);
    }
}
