/*
 * Tells, for one service code, whether a discount applies to it.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class ServiceDiscount {
    @SerializedName("code")
    ServiceCode code;
    @SerializedName("discount")
    boolean discount;

    public ServiceCode getCode() {
        return code;
    }

    public boolean hasDiscount() {
        return discount;
    }
}
