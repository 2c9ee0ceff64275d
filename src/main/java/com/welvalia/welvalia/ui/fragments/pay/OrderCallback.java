/*
 * Handles the server's reply after an item is removed from the order on the payment screen. On
 * success it stores the new order, drops every item with the removed item's code from the
 * fragment's list, and refreshes the list and the total. It then leaves the screen when the total
 * is zero, or refreshes the card and PayPal views. A network failure offers a retry of the same
 * removal, and any other failure shows an error and the chat view.
 */
package com.welvalia.welvalia.ui.fragments.pay;

import com.welvalia.welvalia.model.OrderResponse;
import com.welvalia.welvalia.ui.MainActivity;

import app.purchase.OrderItem;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ListIterator;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class OrderCallback implements Observer<OrderResponse> {
    final PayFragment fragment;
    final OrderItem item;

    OrderCallback(PayFragment fragment, OrderItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onNext(OrderResponse orderResponse) {
        PayFragment.resetPayButton(fragment);
        PayFragment.setOrder(fragment, orderResponse);
        ListIterator<OrderItem> it = PayFragment.getItems(fragment).listIterator();

        while(it.hasNext()) {
            OrderItem i = it.next();
            if(i.getCode().equals(item.getCode())) {
                it.remove();
            }
        }

        PayFragment.getItemsAdapter(fragment).setItems(PayFragment.getItems(fragment));

        // getTotal also rewrites the total text. For example, removing the only item leaves a sum
        // of 0, so the screen closes.
        if(PayFragment.getTotal(fragment).compareTo(BigDecimal.ZERO) == 0) {
            PayFragment.goBack(fragment);
        } else {
            PayFragment.onCardFormReady(fragment);
            PayFragment.onPaypalReady(fragment);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        PayFragment.resetPayButton(fragment);
        throwable.printStackTrace();

        if(throwable instanceof IOException) {
            fragment.showRetryDialog(new RetryAction(OrderCallback.this));
        }  else {
            /* other error */
            (((MainActivity)fragment.getActivity())).showLoadError(throwable);
            fragment.showChatView();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        PayFragment.showLoading(fragment);
        PayFragment.addDisposable(fragment, d);
    }
}
