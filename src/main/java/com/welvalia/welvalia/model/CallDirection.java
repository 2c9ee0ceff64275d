/*
 * Call direction that Gson reads from the JSON strings "out" and "in".
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public enum CallDirection {
    @SerializedName("out")
    OUTGOING,
    @SerializedName("in")
    INCOMING
}
