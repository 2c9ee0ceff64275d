/*
 * Gson wrapper whose "data" array becomes the RecentModel list; a missing key gives null.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CDRResponse {
    @SerializedName("data")
    List<RecentModel> data;

    public List<RecentModel> getData() {
        return data;
    }
}
