/*
 * Request body naming the virtual SIM to renew by its id.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class RenewVirtualSimRequest {
    @SerializedName("id")
    String id;

    public RenewVirtualSimRequest(String id) {
        this.id = id;
    }
}
