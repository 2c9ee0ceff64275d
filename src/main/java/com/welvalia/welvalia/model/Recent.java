/*
 * One call-log entry as seen from this device, holding both numbers, time, cost, duration and an
 * end-cause code. The direction decides which party is the other side: the to number for OUTGOING
 * and the from number otherwise, and getInitials, getNameToCallTo and getPhoneToCallTo all follow
 * that rule. Contact names are looked up through ContactRepository only when first asked for,
 * which needs a Context, and are then cached in nameFrom and nameTo. When no contact is found, the
 * name getters fall back to the number in international form.
 */
package com.welvalia.welvalia.model;

import android.content.Context;

import java.io.Serializable;
import java.util.Date;

import app.util.ContactRepository;
import app.util.PhoneUtils;

import app.resources.ResourceIds;

public class Recent implements Serializable {
    private final long id;
    private final RecentType type;
    private final String from;
    private final String to;
    private final Date date;
    private final Double price;
    private final String currency;
    private final int duration;
    /**
     * End-cause code; isDeclined treats 0 as no cause given.
     */
    private final int ternateCause;
    /**
     * Null means either not looked up yet or no contact found, so a number with no contact is
     * looked up again on every call.
     */
    private String nameFrom;
    private String nameTo;

    public Recent(final long id, final RecentType type, final String from, final String to,
                  final Date date, final Double price, final String currency, final int duration,
                  final int ternateCause) {
        this.id = id;
        this.type = type;
        this.from = from;
        this.to = to;
        this.date = date;
        this.price = price;
        this.currency = currency;
        this.duration = duration;
        this.ternateCause = ternateCause;
    }

    public Date getDate() {
        return date;
    }

    public String getDuration(final Context context) {
        if (duration > 0) {
            // Rounds up to whole minutes: 61 seconds gives 61 / 60f = 1.0167, ceil 2; exactly 60
            // seconds gives 1. Zero or negative durations return null.
            final int minutes = (int) Math.ceil(duration / 60f);

            return context.getString(ResourceIds.durationMinutes, String.valueOf(minutes));
        }

        return null;
    }

    public String getFrom() {
        return from;
    }

    public long getId() {
        return id;
    }

    public String getInitials(final Context context) {
        final String name;
        if (type == RecentType.OUTGOING) {
            if (nameTo == null) {
                // Called only to fill nameTo; its formatted-number fallback is not stored, so name
                // stays null when no contact matches and the initials come out empty.
                getNameTo(context);
            }
            name = nameTo;
        } else {
            if (nameFrom == null) {
                getNameFrom(context);
            }
            name = nameFrom;
        }

        String initials = "";
        if (name != null) {
            // Takes the first letter of up to two non-empty words, for example "Ana de Souza"
            // gives "Ad"; the empty pieces left by repeated spaces are skipped.
            final String[] parts = name.split(" ");
            for (int i = 0; i < parts.length && initials.length() < 2; i++) {
                if (parts[i].length() > 0)
                    initials += parts[i].charAt(0);
            }
        }

        return initials;
    }

    public String getNameFrom(final Context context) {
        if (nameFrom == null) {
            nameFrom = ContactRepository.Companion.findDisplayName(context, from);
        }

        // A found name is cached; otherwise the raw number is formatted again each time.
        return nameFrom == null ? PhoneUtils.formatInternational(context, from) : nameFrom;
    }

    public String getNameTo(final Context context) {
        if (nameTo == null) {
            nameTo = ContactRepository.Companion.findDisplayName(context, to);
        }

        return nameTo == null ? PhoneUtils.formatInternational(context, to) : nameTo;
    }

    /**
     * Unlike getNameTo and getNameFrom, this returns only a contact name, and null when there is
     * none.
     */
    public String getNameToCallTo(final Context context) {
        final String name;
        if (type == RecentType.OUTGOING) {
            if (nameTo == null) {
                getNameTo(context);
            }
            name = nameTo;
        } else {
            if (nameFrom == null) {
                getNameFrom(context);
            }
            name = nameFrom;
        }

        return name;
    }

    public String getPhoneToCallFrom() {
        // For OUTGOING calls this device's own number is from; for INCOMING and MISSED it is to.
        if (type == RecentType.OUTGOING) {
            return from;
        }
        return to;
    }

    public String getPhoneToCallTo() {
        if (type == RecentType.OUTGOING) {
            return to;
        }
        return from;
    }

    public String getPrice() {
        // Yields for example "EUR 0.5" from currency EUR and price 0.5, and null when either part
        // is missing.
        return currency != null && price != null ? currency + " " + price.toString() : null;
    }

    public String getTo() {
        return to;
    }

    public RecentType getType() {
        return type;
    }

    public boolean isDeclined() {
        // Only outgoing calls can count as declined; a cause of 0 or the ANSWER cause means not
        // declined.
        return type == RecentType.OUTGOING && ternateCause != 0 && ternateCause != TerminateCauseId.ANSWER.getValue();
    }

    public boolean isFree() {
        // A price of zero or below counts as free; an unknown (null) price does not.
        return price != null && price <= 0;
    }
}
