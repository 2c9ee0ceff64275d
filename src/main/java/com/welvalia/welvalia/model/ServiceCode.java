/*
 * Service kinds as Gson maps them from JSON strings; note SMS reads "sms-bundle" and VN_PLAN reads
 * "vn-plan".
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public enum ServiceCode {
    @SerializedName("bundle")
    BUNDLE,
    @SerializedName("credit")
    CREDIT,
    @SerializedName("vn-plan")
    VN_PLAN,
    @SerializedName("esim")
    ESIM,
    @SerializedName("sms-bundle")
    SMS,
    @SerializedName("vsim")
    VSIM
}
