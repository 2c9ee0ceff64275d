/*
 * A balance reading with its unit, taken from JSON; total and type are bound by Gson but have no
 * getters here.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EsimBalance implements Serializable {
    @SerializedName("balance") String balance;
    @SerializedName("total") String total;
    @SerializedName("type") String type;
    @SerializedName("unit") String unit;

    public String getBalance() {
        return balance;
    }

    public String getUnit() {
        return unit;
    }
}
