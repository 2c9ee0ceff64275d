package com.welvalia.welvalia.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One offer from the offers endpoint. Serializable because screens pass it in argument bundles.
 */
public class Offer implements Serializable {
    @SerializedName("id")
    String id;

    @SerializedName("title")
    String title;

    @SerializedName("short_description")
    String shortDescription;

    @SerializedName("html_description")
    String htmlDescription;

    @SerializedName("image")
    String image;

    /**
     * An email address, an app deep link or a web address.
     */
    @SerializedName("link")
    String link;

    @SerializedName("bottom_text")
    String bottomText;

    @SerializedName("coupon_code")
    String couponCode;

    @SerializedName("priority")
    boolean priority;

    /**
     * Shown only as a preview card; it has no detail screen.
     */
    @SerializedName("just_preview")
    boolean justPreview;

    /**
     * Never shown as a preview card.
     */
    @SerializedName("no_preview")
    boolean noPreview;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getHtmlDescription() {
        return htmlDescription;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getBottomText() {
        return bottomText;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public boolean hasCouponCode() {
        return !TextUtils.isEmpty(couponCode);
    }

    public boolean hasPriority() {
        return priority;
    }

    public boolean isJustPreview() {
        return justPreview;
    }

    public boolean isNoPreview() {
        return noPreview;
    }
}
