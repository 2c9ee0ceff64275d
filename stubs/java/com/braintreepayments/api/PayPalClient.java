/*
 * Stand-in for Braintree Android v4 (library not served here). PayPal checkout.
 */
package com.braintreepayments.api;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PayPalClient {

    private final BraintreeClient braintreeClient;
    private PayPalListener listener;

    public PayPalClient(Fragment fragment, BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    public void setListener(PayPalListener listener) {
        this.listener = listener;
    }

    /** The listener gets UNPAID (an error) unless a test set a PayPal nonce in BraintreeStandIn. */
    public void tokenizePayPalAccount(FragmentActivity activity, PayPalRequest payPalRequest) {
        final String nonce = BraintreeStandIn.payPalNonce();
        braintreeClient.post(() -> {
            if (listener == null) {
                return;
            }
            if (nonce != null) {
                listener.onPayPalSuccess(new PayPalAccountNonce(nonce));
            } else {
                listener.onPayPalFailure(BraintreeStandIn.unpaid("PayPal"));
            }
        });
    }
}
