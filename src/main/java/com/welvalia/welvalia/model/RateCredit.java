/*
 * Holds one credit offer as Gson reads it from JSON, with id, texts and three money amounts; the
 * setters let the same object be filled by hand.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class RateCredit {
    @SerializedName("description")
    String description;
    /**
     * discount, final_price and price are BigDecimal, so the decimal digits sent by the server are
     * kept exactly instead of being rounded as a double would be.
     */
    @SerializedName("discount")
    BigDecimal discount;
    @SerializedName("final_price")
    BigDecimal finalPrice;
    @SerializedName("id")
    String id;
    @SerializedName("info_text")
    String infoText;
    /**
     * Title text of the offer, separate from description and info_text, which are kept as sent.
     */
    @SerializedName("offer_title")
    String offerTitle;
    @SerializedName("price")
    BigDecimal price;

    public String getDescription() {
        return description;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public BigDecimal getFinalPrice() {
        return finalPrice;
    }

    public String getId() {
        return id;
    }

    public String getInfoText() {
        return infoText;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setFinalPrice(BigDecimal finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
