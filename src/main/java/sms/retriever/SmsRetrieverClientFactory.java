/*
 * Supplies the client builder for the SMS Retriever Api definition. buildClient constructs an i_2
 * from the context, looper, client settings and both connection callbacks, and does not use the
 * NoOptions value.
 */
package sms.retriever;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import g2.c_2;
import g2.g_2;

import h2.d_2;

import u2.i_2;

final class SmsRetrieverClientFactory
        extends Api.AbstractClientBuilder<i_2, Api.ApiOptions.NoOptions> {
    @Override
    public final i_2 buildClient(Context context, Looper looper,
            d_2 clientSettings, Api.ApiOptions.NoOptions options,
            c_2 connectionCallbacks,
            g_2 connectionFailedListener) {
        return new i_2(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
