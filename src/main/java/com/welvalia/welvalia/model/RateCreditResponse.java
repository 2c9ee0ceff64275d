/*
 * Parsed reply to a credit listing: Gson puts the credit offers from credit_items into the list
 * and a coupon error from coupon_error, each left null when its key is missing.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RateCreditResponse {
    @SerializedName("coupon_error")
    CouponError error;
    @SerializedName("credit_items")
    List<RateCredit> rateCredit;

    public CouponError getError() {
        return error;
    }

    public List<RateCredit> getRateCredit() {
        return rateCredit;
    }

    public void setError(CouponError error) {
        this.error = error;
    }

    public void setRateCredit(List<RateCredit> rateCredit) {
        this.rateCredit = rateCredit;
    }
}
