/*
 * Gson fills the four string fields from the JSON keys named in their annotations; nothing is
 * parsed or formatted here, so a key absent from the response simply leaves its getter returning
 * null.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A rate card: price, subtitle, and the optional description and validity.
 */
public class RateModel {
    @SerializedName("price")
    String price;

    @SerializedName("subtitle")
    String subtitle;

    @SerializedName("description")
    String description;

    @SerializedName("valid_for")
    String validFor;

    public String getPrice() {
        return price;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getValidFor() {
        return validFor;
    }
}
