/*
 * Serializable call bundle record parsed by Gson. It holds the package identity, the order, start
 * and due dates, the remaining, free and used seconds, and subscription details. Most accessors
 * return fields directly. A few derive display values: a two-letter country code from the package
 * name, whole days until the due date rounded up, whole minutes left, and the start date re-read
 * in a fixed GMT+2 zone. Setters let callers build or adjust instances without JSON.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CallBundle implements Serializable {
    @SerializedName("package_name")
    String packageName;
    @SerializedName("id_cc_card")
    int id_cc_card;
    @SerializedName("orderdate")
    Date orderDate;
    @SerializedName("startdate")
    Date startDate;
    @SerializedName("duedate")
    Date dueDate;
    @SerializedName("title")
    String title;
    @SerializedName("short_description")
    String shortDescription;
    @SerializedName("properties")
    String productProperties;
    @SerializedName("active")
    String active;
    @SerializedName("product_id")
    String productId;
    @SerializedName("unlimited")
    boolean unlimited;
    @SerializedName("unlimited_text")
    String unlimitedText;
    @SerializedName("mm_secondsleft")
    long leftSeconds;
    @SerializedName("mm_freeseconds")
    long freeSeconds;
    @SerializedName("mm_secondsused")
    long usedSeconds;
    @SerializedName("started")
    boolean started;
    @SerializedName("subscription")
    boolean subscription;
    @SerializedName("subscription_id")
    int subscriptionId;
    @SerializedName("subscription_renew_date")
    Date subscriptionRenewDate;

    public String getActive() {
        return active;
    }

    public String getCountryCode() {
        // A package named free2000, in any letter case, maps to the fixed code Lt. Any other
        // package name must be non-null with at least two characters, and its first two are
        // returned, so xyplan gives xy.
        if("free2000".equalsIgnoreCase(packageName)) {
            return "Lt";
        }
        return packageName.substring(0, 2);
    }

    public long getDaysLeft() {
        if(dueDate !=null) {
            Calendar now = Calendar.getInstance();
            Calendar due = Calendar.getInstance();
            due.setTime(this.dueDate);
            // days left
            long diffInMillis = due.getTimeInMillis() - now.getTimeInMillis();
            long convert = TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS);
            if (convert * (24 * 60 * 60 * 1000) < diffInMillis) {
                convert++;
            }
            return convert;
        }else{
            return 0;
        }
    }

    public Date getDueDate() {
        return dueDate;
    }

    public long getFreeSeconds() {
        return freeSeconds;
    }

    public int getId_cc_card() {
        return id_cc_card;
    }

    public long getLeftSeconds() {
        return leftSeconds;
    }

    public String getMinutesLeft() {
        // Whole minutes, truncated: 59 seconds gives "0" and 150 gives "2". A negative count falls
        // into the first branch and also gives "0".
        return String.valueOf((leftSeconds < 60) ? (0) : (leftSeconds / 60));
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductProperties() {
        return productProperties;
    }

    public Date getStartDate() {
        // startDate must be set. Its wall-clock fields in the device zone are rebuilt as the same
        // clock time in GMT+2, so on a device at GMT+0 a start of 10:00 becomes 10:00 GMT+2, which
        // is 08:00 UTC.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+2:00"));
        Calendar local = Calendar.getInstance();
        local.setTime(startDate);
        // Every field is copied except the zone and DST offset fields, so GMT+2 applies.
        for (int i = 0; i < Calendar.FIELD_COUNT; i++) {
            if (i == Calendar.ZONE_OFFSET || i == Calendar.DST_OFFSET) {
                continue;
            }
            cal.set(i, local.get(i));
        }
        return cal.getTime();
    }

    public int getSubscriptionId() {
        return subscriptionId;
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

    public long getUsedSeconds() {
        return usedSeconds;
    }

    public String getValidFor() {
        return shortDescription;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setFreeSeconds(long freeSeconds) {
        this.freeSeconds = freeSeconds;
    }

    public void setId_cc_card(int id_cc_card) {
        this.id_cc_card = id_cc_card;
    }

    public void setLeftSeconds(long leftSeconds) {
        this.leftSeconds = leftSeconds;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * Same effect as setSubscriptionRenewDate.
     */
    public void setSubscriptionRenewData(Date date) {
        this.subscriptionRenewDate = date;
    }
    public void setSubscriptionRenewDate(Date subscriptionRenewDate) {
        this.subscriptionRenewDate = subscriptionRenewDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public void setUnlimitedText(String unlimitedText) {
        this.unlimitedText = unlimitedText;
    }

    public void setUsedSeconds(long usedSeconds) {
        this.usedSeconds = usedSeconds;
    }
}
