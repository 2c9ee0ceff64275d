package sms.retriever;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Factory class for {@link SmsRetrieverClient SmsRetrieverClients}.
 */
public final class SmsRetriever {

    /**
     * Creates an {@link SmsRetrieverClient} object to use to connect to the SMS Retriever API.
     *
     * @param hostActivity the {@link Activity} the client is bound to.
     * @return an {@link SmsRetrieverClient} object
     */
    @NonNull
    public static SmsRetrieverClient create(@NonNull Activity hostActivity) {
        // Each call builds a new client bound to hostActivity, and nothing is cached.
        return new u2.b_2(hostActivity);
    }
}
