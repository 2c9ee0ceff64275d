/*
 * Holds the server's reply to an order: its id, coupon id, client token, total sum, currency and
 * payment count. The total is a BigDecimal, so amounts keep exact decimals. Java serialization of
 * this class works only because the nested RateBundle is Serializable too.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderResponse implements Serializable {

    @SerializedName("id")
    String orderId;

    @SerializedName("coupon_id")
    String couponId;

    @SerializedName("client_token")
    String clientToken;

    @SerializedName("total_order_sum")
    BigDecimal totalOrderSum;

    @SerializedName("currency")
    String currency;

    /**
     * Read only through getPaymentCount; this class has no setter for it.
     */
    @SerializedName("payment_count")
    int payment_count;

    /**
     * Has no JSON annotation and is assigned through setRateBundle.
     */
    RateBundle rateBundle;

    public String getClientToken() {
        return clientToken;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPaymentCount() {
        return payment_count;
    }

    public RateBundle getRateBundle() {
        return rateBundle;
    }

    public BigDecimal getTotalOrderSum() {
        return totalOrderSum;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRateBundle(RateBundle rateBundle) {
        this.rateBundle = rateBundle;
    }

    public void setTotalOrderSum(BigDecimal totalOrderSum) {
        this.totalOrderSum = totalOrderSum;
    }
}
