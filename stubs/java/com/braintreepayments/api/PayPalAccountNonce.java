/*
 * Stand-in for Braintree Android v4 (library not served here). A tokenized PayPal account.
 */
package com.braintreepayments.api;

public class PayPalAccountNonce extends PaymentMethodNonce {

    PayPalAccountNonce(String nonce) {
        super(nonce);
    }
}
