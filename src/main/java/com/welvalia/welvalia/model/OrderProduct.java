/*
 * Describes one product line in an order, which Gson serializes under the keys id, productType,
 * orderType and isBundle.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class OrderProduct {

    @SerializedName("id")
    String id;

    @SerializedName("productType")
    String productType;

    @SerializedName("orderType")
    String orderType;

    @SerializedName("isBundle")
    boolean isBundle;

    public OrderProduct(String id, String productType, String orderType) {
        this.id = id;
        this.productType = productType;
        this.orderType = orderType;
    }

    /**
     * Delegates to the three-argument constructor, which on its own leaves isBundle false.
     */
    public OrderProduct(String id, String productType, String orderType, boolean isBundle) {
        this(id, productType, orderType);
        this.isBundle = isBundle;
    }
}
