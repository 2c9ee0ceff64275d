/*
 * Stand-in for Braintree Android v4 (library not served here). The card details to tokenize.
 */
package com.braintreepayments.api;

/**
 * Only stores card details; unlike Braintree, nothing here reads or sends them.
 */
public class Card {

    private String number;
    private String expirationMonth;
    private String expirationYear;
    private String cvv;
    private String cardholderName;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }
}
