package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to a sent SMS; success is judged only by code equal to 200, and the message text and both
 * counts are stored but not exposed here.
 */
public class SentMessageResponse implements Serializable {

    @SerializedName("code")
    int code;
    @SerializedName("message")
    String message;
    @SerializedName("remaining_sms")
    int remaining_sms;
    @SerializedName("sms_count")
    int sms_count;

    public boolean isSuccess() {
        return code == 200;
    }
}
