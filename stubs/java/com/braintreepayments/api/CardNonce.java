/*
 * Stand-in for Braintree Android v4 (library not served here). A tokenized card.
 */
package com.braintreepayments.api;

public class CardNonce extends PaymentMethodNonce {

    private final ThreeDSecureInfo threeDSecureInfo;

    CardNonce(String nonce, ThreeDSecureInfo threeDSecureInfo) {
        super(nonce);
        this.threeDSecureInfo = threeDSecureInfo;
    }

    public ThreeDSecureInfo getThreeDSecureInfo() {
        return threeDSecureInfo;
    }
}
