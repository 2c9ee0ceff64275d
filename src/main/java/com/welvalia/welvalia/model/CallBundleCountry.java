/*
 * Immutable value pairing a country code and title with a discount percentage. The percentage is a
 * boxed Integer, so it may be null and must be checked before unboxing.
 */
package com.welvalia.welvalia.model;

public class CallBundleCountry {
    private final String countryCode;
    private final String title;
    private final Integer discountPercents;

    public CallBundleCountry(String countryCode, String title, Integer discountPercents) {
        this.countryCode = countryCode;
        this.title = title;
        this.discountPercents = discountPercents;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Integer getDiscountPercents() {
        return discountPercents;
    }

    public String getTitle() {
        return title;
    }
}
