/*
 * Immutable wrapper around one CallBundle reference, fixed at construction.
 */
package com.welvalia.welvalia.model;

public class CallPendingBundleModel {
    private final CallBundle bundle;

    public CallPendingBundleModel(
            CallBundle bundle) {
        this.bundle = bundle;
    }


    public CallBundle getBundle() {
        return bundle;
    }
}
