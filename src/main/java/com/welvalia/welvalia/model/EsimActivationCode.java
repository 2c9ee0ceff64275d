/*
 * One purchased eSIM as sent in JSON and read by Gson, with its ICCID, activation code, purchase
 * date, days left, product details and add-ons. The product getters read through the nested
 * ProductInfo and fall back to empty strings when it is absent. Each Addon can turn itself into an
 * EsimBundleV2 view, so an add-on can be shown and priced like a bundle.
 */
package com.welvalia.welvalia.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import app.util.DateFormatter;

public class EsimActivationCode implements Serializable {
    @SerializedName("iccid") String iccid;

    @SerializedName("activation_code") String activationCode;
    @SerializedName("vendor_esim_id") String id;
    @SerializedName("purchased_at") Date purchasedAt;
    @SerializedName("days_left") String daysLeft;
    @SerializedName("country_code") String countryCode;
    @SerializedName("activated") boolean activated;
    @SerializedName("expires_an") String expiresAt;
    @SerializedName("esim_expires_at") String esimExpiresAt;
    @SerializedName("product_info") ProductInfo productInfo;
    @SerializedName("addons") ArrayList<Addon> addons;

    public String getActivationCode() {
        return activationCode;
    }

    public ArrayList<Addon> getAddons() {
        return addons;
    }

    /**
     * The "" fallback only covers a missing product_info; a product_info without
     * bundle_description still gives null, and the same holds for getData and getTitle.
     */
    public String getBundleDescription() {
        return productInfo != null ? productInfo.bundleDescription : "";
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getData() {
        return productInfo != null ? productInfo.offer : "";
    }

    /**
     * Parses the string on each call: "12" gives 12, null gives 0, and non-numeric text throws
     * NumberFormatException.
     */
    public long getDaysLeft() {
        return daysLeft != null ? Long.valueOf(daysLeft) : 0;
    }

    public String getIccid() {
        return iccid;
    }

    public String getId() {
        return id;
    }

    /**
     * A missing purchase date gives ""; otherwise DateFormatter formats the date, with a single
     * space passed as the third argument.
     */
    public String getPurchasedAt(Context context) {
        return purchasedAt != null ? DateFormatter.formatDate(context, purchasedAt, " ") : "";
    }

    public String getTitle() {
        return productInfo != null ? productInfo.title : "";
    }

    public boolean isActivated() {
        return activated;
    }

    class ProductInfo implements Serializable {
        @SerializedName("bundle_description") String bundleDescription;

        @SerializedName("description") String description;
        @SerializedName("offer") String offer;
        @SerializedName("properties") String properties;
        @SerializedName("short_description") String shortDescription;
        @SerializedName("title") String title;
        @SerializedName("valid_for") String validFor;
    }

    /**
     * This is a non-static inner class, so each addon holds a reference to its outer activation
     * code; amounts and prices arrive as strings.
     */
    public class Addon implements Serializable {
        @SerializedName("amount") String amount;
        @SerializedName("description") String addonDescription;
        @SerializedName("id") String addonId;
        @SerializedName("offer") String addonOffer;
        @SerializedName("price") String addonPrice;
        @SerializedName("sort_order") String sort_order;
        @SerializedName("title") String addonTitle;
        @SerializedName("valid_for") String addonValidFor;

        /**
         * Builds an anonymous EsimBundleV2 whose getters read this addon live, with title,
         * description and extra taken from the arguments. The base fields stay unset, so the
         * inherited getDiscount gives zero and getCountry gives null.
         */
        public EsimBundleV2 toEsimBundle(String bundleTitle, String bundleDesc, String extra) {
            return new EsimBundleV2() {
                @Override
                public String getAmount() {
                    return Addon.this.amount;
                }

                @Override
                public String getData() {
                    return Addon.this.addonOffer;
                }

                @Override
                public BigDecimal getFinalPrice() {
                    // Parses through double, so "9.99" becomes 9.99; a null or non-numeric price
                    // throws, and getPrice parses the same string.
                    return BigDecimal.valueOf(Double.parseDouble(Addon.this.addonPrice));
                }

                @Override
                public String getId() {
                    return Addon.this.addonId;
                }

                @Override
                public BigDecimal getPrice() {
                    return BigDecimal.valueOf(Double.parseDouble(Addon.this.addonPrice));
                }

                @Override
                public String getTitle() {
                    return bundleTitle;
                }

                @Override
                public String getDescription() {
                    return bundleDesc;
                }

                @Override
                public String getExtra() {
                    return extra;
                }

                @Override
                public String getValidFor() {
                    return Addon.this.addonValidFor;
                }
            };
        }
    }
}
