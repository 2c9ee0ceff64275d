/*
 * Registration-start reply that also carries the email, name and pin returned for a social login,
 * on top of the inherited registered flag.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class SocialLoginInitResponse extends RegistrationInitResponse {
    @SerializedName("email")
    String email;
    @SerializedName("name")
    String name;
    @SerializedName("pin")
    String pin;

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPin() {
        return pin;
    }
}
