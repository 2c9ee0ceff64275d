/*
 * Stand-in for Braintree Android v4 (library not served here). The client for one authorization (client token);
 * its callbacks come on the main thread, as the library's do.
 */
package com.braintreepayments.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

public class BraintreeClient {

    private final Context context;
    private final String authorization;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BraintreeClient(Context context, String authorization) {
        this.context = context.getApplicationContext();
        this.authorization = authorization;
    }

    /** No browser switch ever happens here, so there is no result to deliver. */
    public void deliverBrowserSwitchResult(FragmentActivity activity) {
    }

    void post(Runnable callback) {
        mainHandler.post(callback);
    }
}
