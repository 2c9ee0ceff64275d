/*
 * Stand-in for Braintree Android v4 (library not served here). Braintree is a billing service: no payment is
 * ever made here. Every tokenize, verification and PayPal call answers UNPAID (an error), unless a
 * test's own call to this class has set the result. Nothing in the app calls this class.
 */
package com.braintreepayments.api;

public final class BraintreeStandIn {

    private static String cardNonce;
    private static String threeDSecureNonce;
    private static String payPalNonce;

    private BraintreeStandIn() {
    }

    /** CardClient.tokenize answers a card nonce with this value (not yet verified: 3-D Secure runs). */
    public static synchronized void setCardNonce(String nonce) {
        cardNonce = nonce;
    }

    /** 3-D Secure verification answers a verified card nonce with this value, with no challenge. */
    public static synchronized void setThreeDSecureNonce(String nonce) {
        threeDSecureNonce = nonce;
    }

    /** PayPalClient.tokenizePayPalAccount answers a PayPal nonce with this value. */
    public static synchronized void setPayPalNonce(String nonce) {
        payPalNonce = nonce;
    }

    /** Back to unpaid. */
    public static synchronized void reset() {
        cardNonce = null;
        threeDSecureNonce = null;
        payPalNonce = null;
    }

    static synchronized String cardNonce() {
        return cardNonce;
    }

    static synchronized String threeDSecureNonce() {
        return threeDSecureNonce;
    }

    static synchronized String payPalNonce() {
        return payPalNonce;
    }

    static Exception unpaid(String what) {
        return new Exception(what + ": no payment service here (stand-in), unpaid");
    }
}
