/*
 * Stand-in for Braintree Android v4 (library not served here). Device data for fraud checks.
 */
package com.braintreepayments.api;

public interface DataCollectorCallback {
    void onResult(String deviceData, Exception error);
}
