/*
 * Stand-in for Braintree Android v4 (library not served here). The outcome of a 3-D Secure lookup.
 */
package com.braintreepayments.api;

public class ThreeDSecureResult {

    private final CardNonce tokenizedCard;
    private final ThreeDSecureLookup lookup;

    ThreeDSecureResult(CardNonce tokenizedCard, ThreeDSecureLookup lookup) {
        this.tokenizedCard = tokenizedCard;
        this.lookup = lookup;
    }

    public CardNonce getTokenizedCard() {
        return tokenizedCard;
    }

    public ThreeDSecureLookup getLookup() {
        return lookup;
    }
}
