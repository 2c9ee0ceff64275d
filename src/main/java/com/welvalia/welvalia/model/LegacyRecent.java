/*
 * Holds one recent-call entry in public fields and orders entries by date, newest first.
 */
package com.welvalia.welvalia.model;

import java.util.Date;

public class LegacyRecent implements Comparable<LegacyRecent>{
    public String id, number, name;
    public Country country;
    public Long date;
    public boolean missed;

    public LegacyRecent(String name, String number, Country country, Long date, boolean missed) {
        this.name = name;
        this.number = number;
        this.country = country;
        this.date = date;
        this.missed = missed;
    }

    /**
     * Stamps the entry with the current time in epoch milliseconds and leaves name, country and
     * missed at their defaults.
     */
    public LegacyRecent(String number) {
        this.number = number;
        date = new Date().getTime();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int compareTo(LegacyRecent o) {
        return o.date.compareTo(this.date);
    }
}
