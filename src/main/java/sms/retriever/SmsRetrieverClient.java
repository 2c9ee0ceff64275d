package sms.retriever;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import f3.g_2;

import u2.i_2;

/**
 * Client for the SMS Retriever API.
 */
public abstract class SmsRetrieverClient extends GoogleApi<Api.ApiOptions.NoOptions> {

    /**
     * The key and builder are static, so every client shares one Api definition. GoogleApi uses
     * the key to find the connected client.
     */
    private static final Api.ClientKey<i_2> CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder<i_2, Api.ApiOptions.NoOptions> CLIENT_FACTORY =
            new SmsRetrieverClientFactory();

    /**
     * The API for the SMS Retriever.
     */
    private static final Api<Api.ApiOptions.NoOptions> API = new Api<>("SmsRetriever.API",
            CLIENT_FACTORY, CLIENT_KEY);

    /**
     * Constructs {@link SmsRetrieverClient} to use for calls to SMS Retriever API.
     *
     * @param hostActivity the {@link Activity} the client is bound to.
     */
    public SmsRetrieverClient(@NonNull Activity hostActivity) {
        // Binding to an Activity lets Play services resolve connection problems through it.
        // NO_OPTIONS matches the NoOptions type parameter.
        super(hostActivity, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    /**
     * Starts the SMS retriever.
     */
    @NonNull
    public abstract g_2<Void> startRetriever();
}
