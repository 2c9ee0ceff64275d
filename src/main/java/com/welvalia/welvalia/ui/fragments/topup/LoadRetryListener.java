/*
 * Offline-dialog listener whose retry reloads the owning fragment's rates with the same coupon
 * code the failed load used; dismissal does nothing.
 */
package com.welvalia.welvalia.ui.fragments.topup;

import com.welvalia.welvalia.ui.dialog.OfflineDialog;

class LoadRetryListener implements OfflineDialog.OfflineListener {
    final RateLoadObserver owner;

    LoadRetryListener(RateLoadObserver receiver) {
        this.owner = receiver;
    }

    @Override
    public void onRetry() {
        owner.fragment.loadRates(owner.code);
    }

    @Override
    public void onDismissed() {

    }
}
