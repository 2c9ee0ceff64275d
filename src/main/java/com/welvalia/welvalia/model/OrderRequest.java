/*
 * Holds the order fields sent to the server: bundle, credit, amount, coupon and extra, each a
 * string filled through setters. Fields that are never set stay null, and Gson by default leaves
 * null fields out when serializing, so only the fields that were set appear in the JSON.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class OrderRequest {

    @SerializedName("bundle")
    String bundleId;

    @SerializedName("credit")
    String creditId;

    @SerializedName("amount")
    String amount;

    @SerializedName("coupon")
    private String coupon;

    @SerializedName("extra")
    String extra;

    public String getAmount() {
        return amount;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCreditId() {
        return creditId;
    }

    public String getExtra() {
        return extra;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
