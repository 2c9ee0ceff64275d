/*
 * Stand-in for Braintree Android v4 (library not served here). Result of a 3-D Secure challenge.
 */
package com.braintreepayments.api;

public interface ThreeDSecureListener {
    void onThreeDSecureSuccess(ThreeDSecureResult threeDSecureResult);

    void onThreeDSecureFailure(Exception error);
}
