/*
 * Stand-in for Braintree Android v4 (library not served here). Result of a 3-D Secure lookup.
 */
package com.braintreepayments.api;

public interface ThreeDSecureResultCallback {
    void onResult(ThreeDSecureResult threeDSecureResult, Exception error);
}
