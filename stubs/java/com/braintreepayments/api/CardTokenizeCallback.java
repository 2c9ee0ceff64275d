/*
 * Stand-in for Braintree Android v4 (library not served here). Result of a card tokenization.
 */
package com.braintreepayments.api;

public interface CardTokenizeCallback {
    void onResult(CardNonce cardNonce, Exception error);
}
