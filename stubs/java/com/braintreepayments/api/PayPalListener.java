/*
 * Stand-in for Braintree Android v4 (library not served here). Result of a PayPal flow.
 */
package com.braintreepayments.api;

public interface PayPalListener {
    void onPayPalSuccess(PayPalAccountNonce payPalAccountNonce);

    void onPayPalFailure(Exception error);
}
