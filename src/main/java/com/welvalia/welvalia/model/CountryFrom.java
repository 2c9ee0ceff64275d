/*
 * A destination country as sent in JSON, with code, id, ISO code, number format and title; only
 * code, number format and title have getters.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryFrom implements Serializable {
    /**
     * EsimBundleV2.getCountriesTo compares this code case-insensitively to drop repeated
     * countries.
     */
    @SerializedName("code") String code;
    @SerializedName("id") String id;
    @SerializedName("iso_code") String isoCode;
    @SerializedName("number_format") String numberFormat;
    @SerializedName("title") String title;

    public String getCode() {
        return code;
    }

    public String getNumberFormat() {
        return numberFormat;
    }

    public String getTitle() {
        return title;
    }
}
