/*
 * One rented phone number as read from JSON, with its expiry, status, subscription flag and
 * voice-call flag. getDaysLeft turns the UTC expiry text into a whole number of days rounded up.
 * getPhoneNumber uses libphonenumber to format the stored number, with countryCode as the default
 * region. The setters change only subscribed and voip, so local toggles can be reflected without
 * reloading.
 */
package com.welvalia.welvalia.model;

import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class RentPhoneNumber implements Serializable {

    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("description")
    String description;
    @SerializedName("expires_at")
    String expiresAt;
    @SerializedName("id")
    String id;
    @SerializedName("phone_number")
    public String phoneNumber;
    @SerializedName("properties")
    String properties;
    @SerializedName("status")
    String status;
    @SerializedName("subscribed")
    boolean subscribed;
    @SerializedName("title")
    String title;
    @SerializedName("voip")
    int voip; // 1 or 0

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Zero when there is no expiry. For example, 36 hours ahead converts to 1 day, and 86,400,000
     * × 1 < 129,600,000, so the result is 2. An expiry 36 hours in the past truncates to -1, and
     * the round-up test fails, so -1 is returned.
     */
    public long getDaysLeft() {
        long daysLeft = 0;

        if (expiresAt != null) {
            final Calendar now = Calendar.getInstance();
            final Calendar expiry = Calendar.getInstance();

            final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.UK);
            df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            try {
                // On a parse failure expiry keeps its creation time, so the span is only the few
                // milliseconds between the two getInstance calls.
                expiry.setTime(df.parse(expiresAt));
            } catch (ParseException e) {
                // no-op //
            }

            final long timeSpan = expiry.getTimeInMillis() - now.getTimeInMillis();

            // convert truncates toward zero, so any partial day is dropped here before the check
            // below.
            daysLeft = TimeUnit.DAYS.convert(timeSpan, TimeUnit.MILLISECONDS);

            // round a partial day up
            if (DateUtils.DAY_IN_MILLIS * daysLeft < timeSpan) {
                daysLeft++;
            }
        }

        return daysLeft;
    }

    public String getId() {
        return id;
    }

    public String getPhoneNumber() {
        // Starts as the raw text, so any parse failure returns it unchanged.
        String result = phoneNumber;
        try {
            final PhoneNumberUtil phoneInstance = PhoneNumberUtil.getInstance();
            final Phonenumber.PhoneNumber phoneNumber = phoneInstance.parse(this.phoneNumber, countryCode);
            result = phoneInstance.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (final NumberParseException ignore) {
        }

        return result;
    }

    public String getProperties() {
        return properties;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the same properties text as getProperties.
     */
    public String getValidFor() {
        return properties;
    }

    public boolean hasVoipCall() {
        return voip == 1;
    }

    public boolean isCompleted() {
        // Case-insensitive match, so a null status is simply not completed.
        return "completed".equalsIgnoreCase(status);
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscription(boolean subscription) {
        this.subscribed = subscription;
    }

    public void setVoip(final boolean voip) {
        // Stores the flag back in the 1 or 0 form that hasVoipCall compares against.
        this.voip = (voip ? 1 : 0);
    }
}
