/*
 * Stand-in for Braintree Android v4 (library not served here). Whether the card holder must still authenticate.
 */
package com.braintreepayments.api;

public class ThreeDSecureLookup {

    private final boolean requiresUserAuthentication;

    ThreeDSecureLookup(boolean requiresUserAuthentication) {
        this.requiresUserAuthentication = requiresUserAuthentication;
    }

    public boolean requiresUserAuthentication() {
        return requiresUserAuthentication;
    }
}
