/*
 * Stand-in for Braintree Android v4 (library not served here). A one-time token standing for a payment method.
 */
package com.braintreepayments.api;

public abstract class PaymentMethodNonce {

    private final String string;

    PaymentMethodNonce(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
