/*
 * Connects the offline dialog to a failed bundle request: onRetry runs AccountFragment.loadCredits
 * again with the phone, pin and account stored in the BundleCallback, and onDismissed does
 * nothing.
 */
package com.welvalia.welvalia.ui.fragments.account;

import com.welvalia.welvalia.ui.dialog.OfflineDialog;

class RetryListener implements OfflineDialog.OfflineListener {

    final BundleCallback bundleCallback;

    RetryListener(BundleCallback bundleCallback) {

        this.bundleCallback = bundleCallback;
    }

    @Override
    public void onRetry() {
        bundleCallback.fragment.loadCredits(bundleCallback.phone, bundleCallback.pin, bundleCallback.account);
    }

    @Override
    public void onDismissed() {

    }
}
