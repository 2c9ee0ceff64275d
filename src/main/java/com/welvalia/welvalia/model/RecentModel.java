/*
 * Raw call-history record that Gson fills from JSON, with the server's lowercase keys mapped to
 * public fields. Times arrive as text, and only the start time is converted, by getStartTime,
 * using a UTC pattern with a literal trailing Z.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RecentModel {

    @SerializedName("calldirection")
    public CallDirection callDirection;

    @SerializedName("calltype")
    public String callType;

    @SerializedName("currency")
    public String currency;

    @SerializedName("fromphone")
    public String fromPhone;

    @SerializedName("id")
    public Long id;

    /**
     * Stored as an int flag as sent; nothing in this class reads it.
     */
    @SerializedName("missedcall")
    public int missedCall;

    @SerializedName("sessionbill")
    public double sessionBill;

    @SerializedName("sessiontime")
    public int sessionTime;

    @SerializedName("starttime")
    public String startTime;

    @SerializedName("stoptime")
    public String stopTime;

    @SerializedName("terminatecauseid")
    public TerminateCauseId terminateCauseId;

    @SerializedName("tophone")
    public String toPhone;

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * callers.
     */
    private DateFormat getDateFormat() {
        final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.UK);
        // Pinning the zone to GMT makes the literal Z in the pattern read as UTC rather than as
        // device-local time.
        df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return df;
    }

    public Date getStartTime() {
        try {
            // A string that does not match the pattern returns null instead of throwing.
            return getDateFormat().parse(startTime);
        } catch (final ParseException ignore) {
        }

        return null;
    }

}
