/*
 * Stand-in for Braintree Android v4 (library not served here). The 3-D Secure state of a card nonce.
 */
package com.braintreepayments.api;

public class ThreeDSecureInfo {

    private final boolean verified;

    ThreeDSecureInfo(boolean verified) {
        this.verified = verified;
    }

    public boolean wasVerified() {
        return verified;
    }

    public String getStatus() {
        return verified ? "authenticate_successful" : "unverified";
    }

    public boolean isLiabilityShifted() {
        return verified;
    }

    public boolean isLiabilityShiftPossible() {
        return verified;
    }
}
