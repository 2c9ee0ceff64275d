/*
 * A virtual-number plan offer whose raw price fields are turned into display text. Money values
 * are BigDecimal and go through PriceFormatter; a null price becomes an empty string. The
 * description is an HTML format template that receives the formatted setup fee. A missing discount
 * counts as zero and is shown as a whole percent of the list price. Annual plans can show their
 * final price spread over twelve months.
 */
package com.welvalia.welvalia.model;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

import app.util.PriceFormatter;

public class VirtualNumberBundle implements Serializable {

    @SerializedName("annual") boolean annual;
    @SerializedName("code") String code;
    @SerializedName("countries_to") List<CountryFrom> countriesTo;
    @SerializedName("currency_symbol") String currency;
    @SerializedName("description") String description;
    @SerializedName("discount") BigDecimal discount;
    @SerializedName("final_price") BigDecimal finalPrice;
    @SerializedName("id") String id;
    @SerializedName("info_text") String infoText;
    @SerializedName("offer_title") String offerTitle;
    @SerializedName("properties") String properties;
    @SerializedName("public_description") String publicDescription;
    @SerializedName("setup_fee") BigDecimal setupFee;
    @SerializedName("personal_data_required") boolean personalDataRequired;
    @SerializedName("price") BigDecimal price;
    @SerializedName("short_description") String shortDescription;
    @SerializedName("title") String title;
    @SerializedName("valid_for") String validFor;

    /**
     * Returns the first entry of countries_to, or null when that list is null or empty.
     */
    public CountryFrom getCountry() {
        if (countriesTo != null && countriesTo.size() > 0) {
            return countriesTo.get(0);
        }
        return null;
    }

    public String getCurrency() {
        return currency;
    }

    public Spanned getDescription(Context context) {
        String details = description;
        try {
            // The description is the format pattern and the formatted setup fee is its only
            // argument, so "Setup %s" with a fee formatted as "5.00" gives "Setup 5.00". If the
            // pattern is malformed or needs more arguments, the exception is ignored and the raw
            // description is used.
            details = String.format(Locale.getDefault(), description, getSetupFee(context));
        } catch (IllegalFormatException e) {
            //ignore
        }

        return Html.fromHtml(details);
    }

    public BigDecimal getDiscount() {
        return discount == null ? BigDecimal.ZERO : discount;
    }

    public int getDiscountPercents() {
        // Gives the discount as a whole percent of the list price, rounded half up. For example, a
        // discount of 2.50 on a price of 10.00 gives 250.00 / 10.00 = 25. The price must be
        // non-null and non-zero or the division throws.
        return getDiscount().multiply(new BigDecimal(100)).divide(price, 0, RoundingMode.HALF_UP).intValue();
    }

    public BigDecimal getFinalPrice() {
        return finalPrice;
    }

    public String getFinalPrice(Context context) {
        if (finalPrice != null) {
            return PriceFormatter.formatPrice(finalPrice, context);
        }

        return "";
    }

    public String getFinalPricePerMonth(Context context) {
        if (finalPrice != null) {
            if (isAnnual()) {
                // For annual plans, the final price is divided by 12 and rounded half up to two
                // decimals, so 59.99 gives 4.99916… which becomes 5.00.
                return PriceFormatter.formatPrice(finalPrice.divide(new BigDecimal(12), 2, RoundingMode.HALF_UP), context);
            } else {
                return PriceFormatter.formatPrice(finalPrice, context);
            }
        }

        return "";
    }

    public String getId() {
        return id;
    }

    /**
     * The number format text comes from offer_title.
     */
    public String getNumberFormat() {
        return offerTitle;
    }

    public String getPrice(Context context) {
        if (price != null) {
            return PriceFormatter.formatPrice(price, context);
        }

        return "";
    }

    public String getSetupFee(Context context) {
        if (setupFee != null) {
            return PriceFormatter.formatPrice(setupFee, context);
        }

        return "";
    }

    public String getTitle() {
        return title;
    }

    public String getValidFor() {
        return properties;
    }

    public boolean hasDescription() {
        return description != null;
    }

    public boolean hasDiscount() {
        // Uses compareTo so that scale is ignored: a discount of 0.00 counts as no discount,
        // although BigDecimal.equals would not treat it as equal to ZERO.
        return getDiscount().compareTo(BigDecimal.ZERO) != 0;
    }

    public boolean isAnnual() {
        return annual;
    }

    public boolean isPersonalDataRequired() {
        return personalDataRequired;
    }
}
