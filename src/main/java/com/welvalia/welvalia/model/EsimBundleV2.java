/*
 * An eSIM bundle offer as sent in JSON, with prices, discount, provider details and destination
 * countries. The price getters return BigDecimal values, and the Context overloads format them
 * through PriceFormatter or return "" when they are null. The int flags is_bundle and is_affiliate
 * read as true only when they equal 1.
 */
package com.welvalia.welvalia.model;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import app.util.PriceFormatter;

public class EsimBundleV2 implements Serializable {
    @SerializedName("id") String id;
    @SerializedName("title") String title;
    @SerializedName("offer") String offer;
    @SerializedName("provider") String provider;
    @SerializedName("provider_id") String providerId;
    @SerializedName("purchase_url") String purchaseUrl;
    @SerializedName("description") String description;
    @SerializedName("is_bundle") int isBundle;
    @SerializedName("is_affiliate") int isAffiliate;
    @SerializedName("price") BigDecimal price;
    @SerializedName("final_price") BigDecimal finalPrice;
    @SerializedName("properties") String properties;
    @SerializedName("discount") BigDecimal discount;
    @SerializedName("countries_to") List<CountryFrom> countriesTo;

    /**
     * Always null here; the anonymous bundle built by EsimActivationCode.Addon returns the addon's
     * amount instead.
     */
    public String getAmount(){
        return null;
    }

    // Drops countries whose code already appeared earlier in the list
    public List<CountryFrom> getCountriesTo() {
        final List<CountryFrom> newCountriesTo = new ArrayList<>();
        // countriesTo must be non-null. The order of first appearance is kept, so the codes "de",
        // "DE", "fr" give the "de" and "fr" entries.
        for (CountryFrom countryFrom : countriesTo) {
            boolean valid = true;
            for (CountryFrom addedCountry : newCountriesTo) {
                if (addedCountry.code.equalsIgnoreCase(countryFrom.code)){
                    valid = false;
                }
            }
            if (valid) {
                newCountriesTo.add(countryFrom);
            }
        }
        return newCountriesTo;
    }

    /**
     * Returns the first raw entry, before any de-duplication, and null for a null or empty list.
     */
    public CountryFrom getCountry() {
        if (countriesTo != null && !countriesTo.isEmpty()) {
            return countriesTo.get(0);
        } else {
            return null;
        }
    }

    public String getData() {
        return offer;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getDiscount() {
        return discount == null ? BigDecimal.ZERO : discount;
    }

    public int getDiscountPercents() {
        // Gives the discount as a percent of the list price, rounded half-up to a whole number: a
        // discount of 1.5 on a price of 10 gives 15, and 1 on 3 gives 33. The price must be
        // non-null and non-zero.
        return getDiscount().multiply(new BigDecimal(100)).divide(getPrice(), 0, RoundingMode.HALF_UP).intValue();
    }

    public String getExtra(){
        return null;
    }

    public String getFinalPrice(Context context) {
        return getFinalPrice() != null ? PriceFormatter.formatPrice(getFinalPrice(), context) : "";
    }

    public String getId() {
        return id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getProvider() {
        return provider;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The validity text comes from the properties key.
     */
    public String getValidFor() {
        return properties;
    }

    public boolean hasDiscount() {
        return getDiscount().compareTo(BigDecimal.ZERO) != 0;
    }

    public boolean isAffiliate() {
        return isAffiliate == 1;
    }

    public boolean isBundle() {
        return isBundle == 1;
    }

    /**
     * Parses the description as HTML, so tags such as <b> become styled spans.
     */
    public Spanned getDescription(Context context) {
        return Html.fromHtml(getDescription());
    }

    public String getPrice(Context context) {
        return getPrice() != null ? PriceFormatter.formatPrice(getPrice(), context) : "";
    }

    public BigDecimal getFinalPrice() {
        return finalPrice;
    }
}
