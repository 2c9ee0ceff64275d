/*
 * Carries one order id, which Gson writes under the JSON key order_id.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class PayseraRequest {
    @SerializedName("order_id")
    String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
