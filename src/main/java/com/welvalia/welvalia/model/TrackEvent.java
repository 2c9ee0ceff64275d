/*
 * Names two tracking events, each carrying the string that getValue returns, for example "Install"
 * for INSTALL.
 */
package com.welvalia.welvalia.model;

public enum TrackEvent {
    INSTALL("Install"),
    REGISTRATION("Registration");

    private final String value;

    TrackEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
