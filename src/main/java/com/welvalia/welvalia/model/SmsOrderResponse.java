/*
 * Holder pairing an order response with the SMS bundle it bought; both are final and set only in
 * the constructor.
 */
package com.welvalia.welvalia.model;

import java.io.Serializable;

public class SmsOrderResponse implements Serializable {
    final SmsBundle bundle;
    final OrderResponse orderResponse;

    public SmsOrderResponse(OrderResponse orderResponse, SmsBundle bundle) {
        this.orderResponse = orderResponse;
        this.bundle = bundle;
    }

    public SmsBundle getBundle() {
        return bundle;
    }

    public OrderResponse getOrderResponse() {
        return orderResponse;
    }
}
