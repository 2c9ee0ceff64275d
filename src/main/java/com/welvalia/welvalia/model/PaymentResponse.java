package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class PaymentResponse {
    @SerializedName("success")
    boolean success;

    /**
     * The reason shown to the user when the payment did not succeed.
     */
    @SerializedName("message")
    String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
