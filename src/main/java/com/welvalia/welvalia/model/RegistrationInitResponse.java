/*
 * Reply to a registration start, reduced to one flag telling whether the account is already
 * registered.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class RegistrationInitResponse {
    @SerializedName("registered")
    boolean registered;

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
