/*
 * Gson target for the top-level tariffs payload, pairing the nested product groups with a flat
 * list of rates; absent keys stay null.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TariffsResponse {

    @SerializedName("products") TariffsProductModel products;
    @SerializedName("tariffs") List<Rate> tariffs;

    public TariffsProductModel getProducts() {
        return products;
    }

    public List<Rate> getTariffs() {
        return tariffs;
    }
}
