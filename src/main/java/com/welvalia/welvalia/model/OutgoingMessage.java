/*
 * Extends Message with the destination number. A missing number is returned as an empty string,
 * and unlike the received number in IncommingMessage, no plus sign is added.
 */
package com.welvalia.welvalia.model;

import java.util.Date;

public class OutgoingMessage extends Message {

    String sentTo;

    public OutgoingMessage(Long dbId, String id, String phoneNumberFrom, String sentTo, String text, Date createdAt, Date nextMessageDate) {
        super(dbId, id, phoneNumberFrom, text, createdAt, nextMessageDate);
        this.sentTo = sentTo;
    }

    public String getSentTo() {
        if (sentTo == null) {
            return "";
        }

        return sentTo;
    }
}
