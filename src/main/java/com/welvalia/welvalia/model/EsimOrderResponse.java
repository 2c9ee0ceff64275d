/*
 * Pairs an order response with an eSIM bundle; both fields are final and set once in the
 * constructor.
 */
package com.welvalia.welvalia.model;

import java.io.Serializable;

public class EsimOrderResponse implements Serializable {
    final OrderResponse orderResponse;
    final EsimBundleV2 bundle;

    public EsimOrderResponse(OrderResponse _orderResponse, EsimBundleV2 _bundle) {
        this.orderResponse = _orderResponse;
        this.bundle = _bundle;
    }

    public EsimBundleV2 getBundle() {
        return bundle;
    }

    public OrderResponse getOrderResponse() {
        return orderResponse;
    }
}
