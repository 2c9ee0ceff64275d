package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's own invite code.
 */
public class Code {
    @SerializedName("code")
    String value;

    public String getValue() {
        return value;
    }
}
