/*
 * Stand-in for Braintree Android v4 (library not served here). What a 3-D Secure verification is asked for.
 */
package com.braintreepayments.api;

public class ThreeDSecureRequest {

    private String nonce;
    private String amount;
    private String versionRequested;

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setVersionRequested(String versionRequested) {
        this.versionRequested = versionRequested;
    }

    String getNonce() {
        return nonce;
    }
}
