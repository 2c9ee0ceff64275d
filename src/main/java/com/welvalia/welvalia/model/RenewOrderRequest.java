/*
 * Request body for a renewal order, holding a one-element products list built from the given item
 * and an optional coupon.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RenewOrderRequest {
    @SerializedName("products")
    ArrayList<OrderProduct> products = new ArrayList<>();
    @SerializedName("coupon")
    String coupon;

    public RenewOrderRequest(OrderProduct item, String coupon) {
        products.add(item);
        this.coupon = coupon;
    }
}
