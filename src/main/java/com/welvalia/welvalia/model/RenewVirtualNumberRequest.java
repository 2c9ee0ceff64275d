/*
 * Request body for renewing a virtual number plan; the code is always "vn-plan".
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import app.util.PhoneUtils;

public class RenewVirtualNumberRequest {
    @SerializedName("code")
    String code = "vn-plan";
    @SerializedName("value")
    String value;

    public RenewVirtualNumberRequest(String value) {
        // Strips formatting and then every plus sign, so only the bare number digits are sent.
        this.value = PhoneUtils.stripFormatting(value).replace("+", "");
    }
}
