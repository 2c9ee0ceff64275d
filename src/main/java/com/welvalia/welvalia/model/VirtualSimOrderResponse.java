/*
 * Immutable pair of an order response and a VirtualSimBundle, both set in the constructor. As a
 * Serializable class, it can be written only if both parts are serializable too.
 */
package com.welvalia.welvalia.model;

import java.io.Serializable;

public class VirtualSimOrderResponse implements Serializable {

    final OrderResponse orderResponse;
    final VirtualSimBundle bundle;

    public VirtualSimOrderResponse(OrderResponse orderResponse, VirtualSimBundle bundle) {
        this.orderResponse = orderResponse;
        this.bundle = bundle;
    }

    public VirtualSimBundle getBundle() {
        return bundle;
    }

    public OrderResponse getOrderResponse() {
        return orderResponse;
    }
}
