/*
 * Holds the parsed reply to a bundle listing: Gson fills the bundle list from bundle_items and an
 * optional coupon error from coupon_error, and either may be null when its key is absent.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RateBundlesResponse {
    @SerializedName("coupon_error")
    CouponError error;
    @SerializedName("bundle_items")
    List<RateBundle> rateBundles;

    public CouponError getError() {
        return error;
    }

    public List<RateBundle> getRateBundles() {
        return rateBundles;
    }

    public void setError(CouponError error) {
        this.error = error;
    }

    public void setRateBundles(List<RateBundle> rateBundles) {
        this.rateBundles = rateBundles;
    }
}
