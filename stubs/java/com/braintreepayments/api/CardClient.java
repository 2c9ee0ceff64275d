/*
 * Stand-in for Braintree Android v4 (library not served here). Card tokenization.
 */
package com.braintreepayments.api;

public class CardClient {

    private final BraintreeClient braintreeClient;

    public CardClient(BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    /** Answers UNPAID (an error) unless a test set a card nonce in BraintreeStandIn. */
    public void tokenize(final Card card, final CardTokenizeCallback callback) {
        final String nonce = BraintreeStandIn.cardNonce();
        braintreeClient.post(() -> {
            if (nonce != null) {
                callback.onResult(new CardNonce(nonce, new ThreeDSecureInfo(false)), null);
            } else {
                callback.onResult(null, BraintreeStandIn.unpaid("card"));
            }
        });
    }
}
