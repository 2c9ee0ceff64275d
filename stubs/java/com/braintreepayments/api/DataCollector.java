/*
 * Stand-in for Braintree Android v4 (library not served here). Device data for fraud checks: a JSON object
 * with a fresh correlation id for each collection.
 */
package com.braintreepayments.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class DataCollector {

    private final BraintreeClient braintreeClient;

    public DataCollector(BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    public void collectDeviceData(Context context, final DataCollectorCallback callback) {
        braintreeClient.post(() -> {
            try {
                JSONObject data = new JSONObject();
                data.put("correlation_id", UUID.randomUUID().toString().replace("-", ""));
                callback.onResult(data.toString(), null);
            } catch (JSONException e) {
                callback.onResult(null, e);
            }
        });
    }
}
