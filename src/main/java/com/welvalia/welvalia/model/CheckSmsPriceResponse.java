/*
 * Result of an SMS price check, read from JSON by Gson, giving the message count and the total
 * price.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class CheckSmsPriceResponse implements Serializable {
    @SerializedName("code") int code;
    @SerializedName("country_code") String countryCode;
    @SerializedName("sms_count") int smsCount;
    @SerializedName("total_price") BigDecimal totalPrice;

    public int getSmsCount() {
        return smsCount;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    /**
     * Only a code of exactly 200 counts as success; a missing code key leaves the int at 0, which
     * reads as failure.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
