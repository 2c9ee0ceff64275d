/*
 * Retry listener for a failed item removal: onRetry repeats the removal of the same item, and
 * dismissing does nothing.
 */
package com.welvalia.welvalia.ui.fragments.pay;

import app.dialog.RetryDialog;

class RetryAction implements RetryDialog.RetryListener {
    final OrderCallback orderCallback;

    RetryAction(OrderCallback orderCallback) {
        this.orderCallback = orderCallback;
    }

    @Override
    public void onRetry() {
        PayFragment.removeItemFrom(orderCallback.fragment, orderCallback.item);
    }

    @Override
    public void onDismissed() {

    }
}
