/*
 * Reads a payment link nested under "data" in a JSON response.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoingateResponse implements Serializable {
    @SerializedName("data") Data data;

    /**
     * Returns null when "data" is absent and also when it lacks payment_url, so one null check
     * covers both cases.
     */
    public String getUrl() {
        if (data != null) {
            return data.getUrl();
        }
        return null;
    }

    public class Data implements Serializable {
        @SerializedName("payment_url") String url;

        public String getUrl() {
            return url;
        }
    }
}
