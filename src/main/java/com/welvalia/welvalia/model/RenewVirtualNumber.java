/*
 * Immutable pair that carries a virtual number bundle together with the order response returned
 * for its renewal, handing both on as one value.
 */
package com.welvalia.welvalia.model;

public class RenewVirtualNumber {
    OrderResponse orderResponse;
    VirtualNumberBundle virtualNumber;

    public RenewVirtualNumber(VirtualNumberBundle virtualNumber, OrderResponse orderResponse) {
        this.virtualNumber = virtualNumber;
        this.orderResponse = orderResponse;
    }

    public OrderResponse getOrderResponse() {
        return orderResponse;
    }

    public VirtualNumberBundle getVirtualNumber() {
        return virtualNumber;
    }
}
