/*
 * Gson maps the JSON strings "credit" and "bundle" onto these two constants.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public enum RateType {
    @SerializedName("credit")
    CREDIT,
    @SerializedName("bundle")
    BUNDLE
}
