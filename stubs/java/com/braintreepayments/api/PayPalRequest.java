/*
 * Stand-in for Braintree Android v4 (library not served here). A PayPal payment to ask for.
 */
package com.braintreepayments.api;

public abstract class PayPalRequest {

    private boolean shouldRequestBillingAgreement;

    public void setShouldRequestBillingAgreement(boolean shouldRequestBillingAgreement) {
        this.shouldRequestBillingAgreement = shouldRequestBillingAgreement;
    }
}
