/*
 * Plain data holder for a payment card as sent in JSON, with each field bound by Gson to its
 * snake_case key such as card_token or masked_number. The getters and setters only read and write
 * the fields and do no checks, so any key missing from the JSON leaves its field null.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class Card {
    @SerializedName("card_token") String cardToken;
    @SerializedName("card_type") String cardType;
    @SerializedName("expiration_date") String expirationDate;
    @SerializedName("masked_number") String maskedNumber;

    public String getCardToken() {
        return cardToken;
    }

    public String getCardType() {
        return cardType;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getMaskedNumber() {
        return maskedNumber;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setMaskedNumber(String maskedNumber) {
        this.maskedNumber = maskedNumber;
    }
}
