/*
 * Active SMS plan of the user, holding country, creation text, expiry date, the remaining SMS
 * count as text and nested product details. The title, offer and validity getters read from
 * productData and give an empty string when it is absent. getDaysLeft counts whole days until
 * expiry, rounding any partial day up.
 */
package com.welvalia.welvalia.model;

import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SmsPlan implements Serializable {
    @SerializedName("country_code")
    String countryCode;
    @SerializedName("created_at")
    String createdAt;
    /**
     * Typed as Date, unlike createdAt, so it is turned into a date while Gson parses the JSON and
     * not in this class.
     */
    @SerializedName("expires_at")
    Date expiresAt;
    @SerializedName("product_data")
    ProductData productData;
    @SerializedName("sms_left")
    String smsLeft;

    public String getCountryCode() {
        return countryCode;
    }

    public String getData() {
        return productData != null ? productData.offer : "";
    }

    public long getDaysLeft() {
        // Zero when there is no expiry. With 12 hours left, convert gives 0 and 0 < 43,200,000
        // lifts it to 1; exactly 48 hours gives 2 with no round-up.
        long daysLeft = 0;

        if (expiresAt != null) {
            final Calendar now = Calendar.getInstance();
            final Calendar expiry = Calendar.getInstance();

            expiry.setTime(expiresAt);
            final long timeSpan = expiry.getTimeInMillis() - now.getTimeInMillis();

            daysLeft = TimeUnit.DAYS.convert(timeSpan, TimeUnit.MILLISECONDS);

            // round a partial day up
            if (DateUtils.DAY_IN_MILLIS * daysLeft < timeSpan) {
                daysLeft++;
            }
        }

        return daysLeft;
    }

    public String getSmsLeft() {
        return smsLeft;
    }

    public String getTitle() {
        return productData != null ? productData.title : "";
    }

    public String getValidFor() {
        return productData != null ? productData.validFor : "";
    }

    /**
     * Product details nested in the plan JSON; only offer, title and validFor are read by the
     * getters above.
     */
    class ProductData implements Serializable {
        @SerializedName("description")
        String description;
        @SerializedName("id")
        String id;
        @SerializedName("info_text")
        String infoText;
        @SerializedName("offer")
        String offer;
        @SerializedName("properties")
        String properties;
        @SerializedName("properties_2")
        String properties2;
        @SerializedName("public_description")
        String publicDescription;
        @SerializedName("short_description")
        String shortDescription;
        @SerializedName("title")
        String title;
        @SerializedName("unlimited_text")
        String unlimitedText;
        @SerializedName("valid_for")
        String validFor;
    }
}
