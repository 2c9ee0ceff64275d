package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The payment page address and the signed form fields that are posted to it.
 */
public class PayseraResponse implements Serializable {
    @SerializedName("url")
    String url;

    @SerializedName("data")
    String data;

    @SerializedName("sign")
    String sign;

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    public String getSign() {
        return sign;
    }
}
