/*
 * Describes a purchasable rate bundle read from JSON. Prices are kept as BigDecimal and formatted
 * for display through PriceFormatter. The base and final prices each come in raw, formatted and
 * per-month forms, and the per-month forms divide by 12 only for annual bundles. The discount
 * helpers treat a missing discount as zero, while isActiveBundle, isUnlimited and isFree derive
 * flags from the stored fields.
 */
package com.welvalia.welvalia.model;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import app.util.PriceFormatter;

public class RateBundle implements Serializable {

    @SerializedName("id")
    String id;

    @SerializedName("offer_title")
    String offerTitle;

    @SerializedName("short_description")
    String shortDescription;

    @SerializedName("description")
    String description;

    @SerializedName("title")
    String title;

    @SerializedName("product_properties")
    String productProperties;

    @SerializedName("price")
    BigDecimal price;

    @SerializedName("final_price")
    BigDecimal finalPrice;

    @SerializedName("discount")
    BigDecimal discount;

    @SerializedName("currency_symbol")
    String currency;

    @SerializedName("bundle_name")
    String bundleName;

    @SerializedName("destination_country")
    String destinationCountry;

    /**
     * Either this flag or unlimitedBundle marks the bundle as unlimited; setUnlimited writes both.
     */
    @SerializedName("unlimited")
    boolean unlimited;

    @SerializedName("unlimited_bundle")
    boolean unlimitedBundle;

    @SerializedName("premium")
    boolean premium;

    @SerializedName("valid_for")
    String validFor;

    @SerializedName("annual")
    boolean annual;

    @SerializedName("info_text")
    String infoText;

    @SerializedName("subscription_renew_date")
    Date subscriptionRenewDate;

    @SerializedName("unlimited_text")
    String unlimitedText;

    @SerializedName("properties_2")
    String extraInfo;

    public String getBundleName() {
        return bundleName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getDestinationCountry() {
        return destinationCountry;
    }

    /**
     * Maps a null discount to zero, so hasDiscount and getDiscountPercents never work with null.
     */
    public BigDecimal getDiscount() {
        return discount == null ? BigDecimal.ZERO : discount;
    }

    /**
     * Computes the discount times 100 divided by the price, rounded half up to a whole number: a
     * discount of 2.50 on a price of 9.99 gives 250 / 9.99 = 25.03, so 25. The price must be
     * non-null and non-zero, because otherwise BigDecimal.divide throws.
     */
    public int getDiscountPercents() {
        return getDiscount().multiply(new BigDecimal(100)).divide(price, 0, RoundingMode.HALF_UP).intValue();
    }

    /**
     * Parses extraInfo as HTML when it is present and otherwise returns an empty span, so callers
     * always get a non-null Spanned.
     */
    public Spanned getExtraInfo() {
        if (hasExtraInfo()) {
            return Html.fromHtml(extraInfo);
        }
        return new SpannableString("");
    }

    public BigDecimal getFinalPrice() {
        return finalPrice;
    }

    /**
     * Formats the final price for display, or returns an empty string when the price is missing.
     */
    public String getFinalPrice(Context context) {
        if (finalPrice != null) {
            return PriceFormatter.formatPrice(finalPrice, context);
        }
        return "";
    }

    /**
     * For annual bundles, divides the final price by 12 to two decimals, rounding half up: 59.99
     * gives 4.99916, shown as 5.00. Other bundles show the full final price, and a missing price
     * yields an empty string.
     */
    public String getFinalPricePerMonth(Context context) {
        if (finalPrice != null) {
            if (isAnnual()) {
                return PriceFormatter.formatPrice(finalPrice.divide(new BigDecimal(12), 2, RoundingMode.HALF_UP), context);
            }

            return PriceFormatter.formatPrice(finalPrice, context);
        }

        return "";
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

    public String getPrice(Context context) {
        if (price != null) {
            return PriceFormatter.formatPrice(price, context);
        }
        return "";
    }

    /**
     * Applies the same rule as getFinalPricePerMonth to the base price, so both monthly figures
     * round the same way.
     */
    public String getPricePerMonth(Context context) {
        if (price != null) {
            if (isAnnual()) {
                return PriceFormatter.formatPrice(price.divide(new BigDecimal(12), 2, RoundingMode.HALF_UP), context);
            }
            return PriceFormatter.formatPrice(price, context);
        }

        return "";
    }

    public String getProductProperties() {
        return productProperties;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public Date getSubscriptionRenewDate() {
        return subscriptionRenewDate;
    }

    public String getTitle() {
        return title;
    }

    public String getUnlimitedText() {
        return unlimitedText;
    }

    public String getValidFor() {
        return validFor;
    }

    /**
     * Uses compareTo rather than equals, because BigDecimal equals also compares scale and would
     * treat 0.00 as different from zero.
     */
    public boolean hasDiscount() {
        return getDiscount().compareTo(BigDecimal.ZERO) != 0;
    }

    public boolean hasExtraInfo() {
        return !TextUtils.isEmpty(extraInfo);
    }

    /**
     * Counts the bundle as active exactly when a subscription renew date is present.
     */
    public boolean isActiveBundle() {
        return subscriptionRenewDate != null;
    }

    public boolean isAnnual() {
        return annual;
    }

    /**
     * finalPrice must be non-null. Because compareTo is used, both 0 and 0.00 count as free.
     */
    public boolean isFree() {
        return finalPrice.compareTo(BigDecimal.ZERO) == 0;
    }

    public boolean isPremium() {
        return premium;
    }

    /**
     * True when either the unlimited flag or the unlimited_bundle flag is set.
     */
    public boolean isUnlimited() {
        return unlimited || unlimitedBundle;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDestinationCountry(String destinationCountry) {
        this.destinationCountry = destinationCountry;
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

    public void setProductProperties(String productProperties) {
        this.productProperties = productProperties;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes both flags so that isUnlimited matches the argument; setting only one would let the
     * other keep returning true.
     */
    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
        this.unlimitedBundle = unlimited;
    }

    public void setUnlimitedText(String unlimitedText) {
        this.unlimitedText = unlimitedText;
    }
}
