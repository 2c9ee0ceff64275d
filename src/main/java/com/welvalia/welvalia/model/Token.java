/*
 * Wraps an app token that Gson maps to and from the JSON key app_token. The token can be given to
 * the constructor or set afterwards.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class Token {
    @SerializedName("app_token")
    String apptoken;

    public Token() {
    }

    public String getApptoken() {
        return apptoken;
    }

    public void setApptoken(String apptoken) {
        this.apptoken = apptoken;
    }

    public Token(String apptoken) {
        this.apptoken = apptoken;
    }
}
