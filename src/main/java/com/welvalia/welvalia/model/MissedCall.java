/*
 * Holds one missed call read from JSON. Its getters add a leading plus to phone numbers.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MissedCall {
    String id;

    @SerializedName("phone")
    String phone;

    @SerializedName("timestamp")
    long timestamp;

    @SerializedName("tophone")
    String toPhone;

    @SerializedName("call_date")
    Date callDate;

    public Date getCallDate() {
        return callDate;
    }

    public String getId() {
        return id;
    }

    /**
     * Writes the prefixed value back into the field, so "12345" becomes "+12345" on the first read
     * and stays that way. A null phone is returned as null; getToPhone follows the same rule.
     */
    public String getPhone() {
        if (phone != null && !phone.startsWith("+")) {
            phone = "+" + phone;
        }

        return phone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToPhone() {
        if (toPhone != null && !toPhone.startsWith("+")) {
            toPhone = "+" + toPhone;
        }

        return toPhone;
    }

    public void setCallDate(Date callDate) {
        this.callDate = callDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
