package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body carrying the address to check under the JSON key "to".
 */
public class ValidateEmailRequest {

    @SerializedName("to")
    String to;

    public ValidateEmailRequest(String to) {
        this.to = to;
    }

}
