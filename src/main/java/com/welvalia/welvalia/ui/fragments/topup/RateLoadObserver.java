/*
 * Handles the result of one rate load for TopupFragment. When handed the disposable it clears the
 * list and shows progress. On a result it fills the adapter and reconciles the selection. On
 * failure it offers an offline retry or reports the error. It keeps the coupon code so that a
 * retry repeats the same load.
 */
package com.welvalia.welvalia.ui.fragments.topup;

import com.welvalia.welvalia.ui.MainActivity;

import d.a.d_2;
import d.a.g.b_2;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

class RateLoadObserver implements d_2<List<OrderItem>> {
    final TopupFragment fragment;
    final String code;

    RateLoadObserver(TopupFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    /**
     * Empties the list before results arrive, so stale rows and prices are not shown during the
     * reload.
     */
    @Override
    public void b(b_2 disposable) {
        fragment.showProgress();
        fragment.adapter.setItems(new ArrayList<>());
        fragment.disposables.c(disposable);
    }

    @Override
    public void e(List<OrderItem> response) {

        // A previously selected item stays selected only if it equals an item in the new list, and
        // the new instance takes its place, so new prices feed the total. For example, a bundle
        // selected at 10 that comes back at 0 under a coupon stays selected at 0. A selected item
        // missing from the new list is dropped.
        List<OrderItem> updatedSelection = new ArrayList<>();
        for (OrderItem oldSelectedItem : fragment.selectedItems) {
            for (OrderItem newItem : response) {
                if (oldSelectedItem.equals(newItem)) {
                    updatedSelection.add(newItem);
                }
            }
        }

        fragment.selectedItems.clear();
        fragment.selectedItems.addAll(updatedSelection);

        fragment.adapter.setItems(response);

        fragment.updateTotal();
        fragment.hideProgress();

        fragment.showCouponResult();
    }

    @Override
    public void d(Throwable error) {
        error.printStackTrace();
        fragment.hideProgress();
        // Only network failures offer a retry, through LoadRetryListener, which calls loadRates
        // again with this code.
        if (error instanceof RetrofitError && ((RetrofitError) error).getKind() == RetrofitError.Kind.NETWORK) {
            fragment.showOfflineDialog(new LoadRetryListener(this));
        } else {
            ((MainActivity) fragment.getActivity()).showError(error);
        }
    }

    @Override
    public void a() {
    }
}
