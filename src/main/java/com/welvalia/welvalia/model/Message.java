/*
 * Serves as the base type for messages. It stores the creation time as a UTC string and parses it
 * back when read. The constructors format the Date once, and getCreatedAt rebuilds it with the
 * same pattern, so the round trip matches.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.util.PhoneUtils;

public class Message implements Serializable {

    Long dbId;

    @SerializedName("id")
    String id;

    @SerializedName("phone_number_from")
    String phoneNumberFrom;

    @SerializedName("text")
    String text;

    @SerializedName("created_at")
    String createdAt;

    Date nextMessageDate;

    /**
     * Sets only the sender number; database id, id, text and creation time stay null.
     */
    public Message(String phoneNumberFrom) {
        this.phoneNumberFrom = phoneNumberFrom;
    }

    /**
     * Builds a new formatter on every call because SimpleDateFormat keeps mutable state. The zone
     * is fixed to GMT so that the literal Z suffix matches the stored value, and Locale.UK keeps
     * the digits ASCII.
     */
    private DateFormat getDateFormat() {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.UK);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return sdf;
    }

    public Message(Long dbId, String id, String phoneNumberFrom, String text, Date createdAt, Date nextMessageDate) {
        this.dbId = dbId;
        this.id = id;
        this.phoneNumberFrom = phoneNumberFrom;
        this.text = text;
        this.createdAt = getDateFormat().format(createdAt);
        this.nextMessageDate = nextMessageDate;
    }

    /**
     * Returns null when the stored string does not match the pattern, for example a time written
     * without seconds.
     */
    public Date getCreatedAt() {
        try {
            return getDateFormat().parse(createdAt);
        } catch (ParseException e) {
            return null;
        }
    }

    public Long getDbId() {
        return dbId;
    }

    public String getId() {
        return id;
    }

    public Date getNextMessageDate() {
        return nextMessageDate;
    }

    /**
     * Passes the stored number through PhoneUtils.normalizePhone, whereas getPhoneRawNumberFrom
     * returns it exactly as stored.
     */
    public String getPhoneNumberFrom() {
        return PhoneUtils.normalizePhone(phoneNumberFrom);
    }

    public String getPhoneRawNumberFrom() {
        return phoneNumberFrom;
    }

    public String getText() {
        return text;
    }
}
