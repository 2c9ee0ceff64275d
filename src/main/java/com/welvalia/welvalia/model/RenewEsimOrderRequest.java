/*
 * Request body for renewing an eSIM top-up: a products list holding exactly the one product passed
 * in, plus a coupon that may be null.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RenewEsimOrderRequest {
    @SerializedName("products")
    ArrayList<OrderProductEsimTopup> products = new ArrayList<>();
    @SerializedName("coupon")
    String coupon;

    public RenewEsimOrderRequest(OrderProductEsimTopup product, String coupon) {
        products.add(product);
        this.coupon = coupon;
    }
}
