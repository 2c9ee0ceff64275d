package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One question and its answer; the description is HTML.
 */
public class Faq {
    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
