/*
 * Holds a number and a timestamp string, both set once in the constructor; no getters are
 * declared.
 */
package com.welvalia.welvalia.model;

public class TimestampModel {
    private final String number;
    private final String timestamp;

    public TimestampModel(String number, String timestamp) {
        this.number = number;
        this.timestamp = timestamp;
    }

}
