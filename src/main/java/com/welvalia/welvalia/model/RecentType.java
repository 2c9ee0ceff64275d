/*
 * The three directions a call-log entry can have; Recent treats every value other than OUTGOING as
 * having the other party on the from side.
 */
package com.welvalia.welvalia.model;

public enum RecentType {
    OUTGOING, INCOMING, MISSED
}
