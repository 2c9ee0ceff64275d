/*
 * Holds one pricing rate read from JSON: a RateType, a direction, and price text split into a
 * title, a value and a postfix. Gson maps the type key onto the RateType enum, and every other
 * field is a plain string. The getters and setters pass values through unchanged.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class Rate {

    @SerializedName("type")
    RateType type;

    @SerializedName("direction")
    String direction;

    @SerializedName("price_title")
    String priceTitle;

    @SerializedName("price_postfix")
    String pricePostfix;

    @SerializedName("price")
    String price;

    public String getDirection() {
        return direction;
    }

    public String getPrice() {
        return price;
    }

    public String getPricePostfix() {
        return pricePostfix;
    }

    public String getPriceTitle() {
        return priceTitle;
    }

    public RateType getType() {
        return type;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPricePostfix(String pricePostfix) {
        this.pricePostfix = pricePostfix;
    }

    public void setPriceTitle(String priceTitle) {
        this.priceTitle = priceTitle;
    }

    public void setType(RateType type) {
        this.type = type;
    }
}
