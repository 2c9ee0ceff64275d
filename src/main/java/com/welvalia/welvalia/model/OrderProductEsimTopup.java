/*
 * Describes an eSIM top-up order line. Its productType is always bundle and its orderType always
 * new, while the caller supplies id, amount and extra.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class OrderProductEsimTopup {

    @SerializedName("id")
    String id;

    @SerializedName("productType")
    String productType;

    @SerializedName("orderType")
    String orderType;

    @SerializedName("amount")
    String amount;

    @SerializedName("extra")
    String extra;

    public OrderProductEsimTopup(String id, String amount, String extra) {
        this.id = id;
        this.productType = "bundle";
        this.orderType = "new";
        this.amount = amount;
        this.extra = extra;
    }
}
