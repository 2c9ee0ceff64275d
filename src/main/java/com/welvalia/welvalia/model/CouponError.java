/*
 * Gson maps the JSON values "1" to "4" onto these four constants in order.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public enum CouponError {
    @SerializedName("1") GENERAL,
    @SerializedName("2") TOO_MANY_USED,
    @SerializedName("3") NOT_NEW_USER,
    @SerializedName("4") ONLY_FOR_BUNDLE
}
