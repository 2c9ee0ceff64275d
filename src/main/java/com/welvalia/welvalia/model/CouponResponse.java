/*
 * Result of a coupon check: a CouponError or the service categories the coupon discounts; either
 * one is null when its key is absent.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponResponse {
    @SerializedName("coupon_error") CouponError error;
    @SerializedName("categories") List<ServiceDiscount> categories;

    public List<ServiceDiscount> getCategories() {
        return categories;
    }

    public CouponError getError() {
        return error;
    }
}
