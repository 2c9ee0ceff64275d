/*
 * Stand-in for Braintree Android v4 (library not served here). 3-D Secure verification of a card nonce.
 */
package com.braintreepayments.api;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ThreeDSecureClient {

    private final BraintreeClient braintreeClient;
    private ThreeDSecureListener listener;

    public ThreeDSecureClient(Fragment fragment, BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    public void setListener(ThreeDSecureListener listener) {
        this.listener = listener;
    }

    /**
     * The lookup: answers UNPAID (an error) unless a test set a 3-D Secure nonce in
     * BraintreeStandIn; then a verified card that needs no challenge.
     */
    public void performVerification(FragmentActivity activity, final ThreeDSecureRequest request,
                                    final ThreeDSecureResultCallback callback) {
        final String nonce = BraintreeStandIn.threeDSecureNonce();
        braintreeClient.post(() -> {
            if (request.getNonce() == null) {
                callback.onResult(null, new IllegalArgumentException("ThreeDSecureRequest has no nonce"));
            } else if (nonce != null) {
                callback.onResult(verified(nonce), null);
            } else {
                callback.onResult(null, BraintreeStandIn.unpaid("3-D Secure"));
            }
        });
    }

    /** The challenge: the listener gets the verified card, or UNPAID. */
    public void continuePerformVerification(FragmentActivity activity, ThreeDSecureRequest request,
                                            ThreeDSecureResult result) {
        final String nonce = BraintreeStandIn.threeDSecureNonce();
        braintreeClient.post(() -> {
            if (listener == null) {
                return;
            }
            if (nonce != null) {
                listener.onThreeDSecureSuccess(verified(nonce));
            } else {
                listener.onThreeDSecureFailure(BraintreeStandIn.unpaid("3-D Secure"));
            }
        });
    }

    private static ThreeDSecureResult verified(String nonce) {
        return new ThreeDSecureResult(new CardNonce(nonce, new ThreeDSecureInfo(true)),
                new ThreeDSecureLookup(false));
    }
}
