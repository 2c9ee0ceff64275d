/*
 * A purchased virtual SIM as Gson reads it: prices, label/value product lines, renewal state, and
 * purchase and expiry dates. Getters supply defaults for absent data. A missing discount reads as
 * zero, a missing product list as an empty list and a missing expiry as zero days left. The
 * description is parsed as HTML, and a missing one gives null.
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.PriceFormatter;

public class VirtualSim implements Serializable {

    @SerializedName("country_code") String countryCode;
    @SerializedName("description") String description;
    @SerializedName("discount") BigDecimal discount;
    @SerializedName("final_price") BigDecimal finalPrice;
    @SerializedName("id") String id;
    @SerializedName("price") BigDecimal price;
    @SerializedName("products") List<ProductData> products;
    @SerializedName("renewal") RenewalData renewal;
    @SerializedName("purchased_at") Date createdAt;
    @SerializedName("expires_at") Date expiresAt;
    @SerializedName("title") String title;

    public static class ProductData implements Serializable {
        @SerializedName("label") String label;
        @SerializedName("value") String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    public static class RenewalData implements Serializable {
        @SerializedName("id") public String id;
        @SerializedName("active") public String active;

        public String getId() {
            return id;
        }

        public boolean isActive() {
            // Renewal counts as active only for the string "1"; null or any other value means
            // inactive.
            return active != null && active.equalsIgnoreCase("1");
        }
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Rounds the remaining time up to whole days. An expiry that has already passed gives zero or
     * a negative count; for example, 1.5 days ago gives -1.
     */
    public long getDaysLeft() {
        if (expiresAt != null) {
            Calendar now = Calendar.getInstance();

            Calendar expires = Calendar.getInstance();
            expires.setTime(expiresAt);

            long timeLeftMillis = expires.getTimeInMillis() - now.getTimeInMillis();
            // TimeUnit conversion truncates toward zero, so 36 hours left gives 1 here.
            long daysLeft = TimeUnit.DAYS.convert(timeLeftMillis, TimeUnit.MILLISECONDS);

            // count a started day as a whole one
            if ((24 * 60 * 60 * 1000 * daysLeft) < timeLeftMillis) {
                // 24 * 60 * 60 * 1000 = 86,400,000 fits in an int and becomes a long when
                // multiplied by daysLeft. For 36 hours (129,600,000 ms), 86,400,000 < 129,600,000,
                // so the result becomes 2; exactly 48 hours stays 2.
                ++daysLeft;
            }

            return daysLeft;
        }

        return 0;
    }

    public Spanned getDescription() {
        if (description == null) {
            return null;
        }
        return Html.fromHtml(description);
    }

    public BigDecimal getDiscount() {
        return discount == null ? BigDecimal.ZERO : discount;
    }

    public int getDiscountPercents() {
        // Whole percent of the list price rounded half up, as in VirtualNumberBundle; the price
        // must be non-null and non-zero.
        return getDiscount().multiply(new BigDecimal(100)).divide(price, 0, RoundingMode.HALF_UP).intValue();
    }

    public BigDecimal getFinalPrice() {
        return finalPrice;
    }

    public String getId() {
        return id;
    }

    public String getPrice(Context context) {
        if (price != null) {
            return PriceFormatter.formatPrice(price, context);
        }

        return "";
    }

    public List<ProductData> getProducts() {
        // When products is absent, returns a new empty list so callers can iterate without a null
        // check; adding to that list does not change this SIM.
        return products == null ? new ArrayList<>() : products;
    }

    public RenewalData getRenewal() {
        return renewal;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasDiscount() {
        return getDiscount().compareTo(BigDecimal.ZERO) != 0;
    }
}
