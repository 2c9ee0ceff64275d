/*
 * Extends Message with the number the message was received on, which Gson reads from the
 * received_to key.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class IncommingMessage extends Message {

    @SerializedName("received_to")
    String receivedTo;

    public IncommingMessage(Long dbId, String id, String phoneNumberFrom, String receivedTo, String text, Date createdAt, Date nextMessageDate) {
        super(dbId, id, phoneNumberFrom, text, createdAt, nextMessageDate);
        this.receivedTo = receivedTo;
    }

    /**
     * Returns "" when the number is missing and otherwise makes sure it starts with a plus,
     * without changing the field: "12345" reads as "+12345", while "+12345" comes back unchanged.
     */
    public String getReceivedTo() {
        if (receivedTo == null) {
            return "";
        }

        return receivedTo.startsWith("+") ? receivedTo : "+" + receivedTo;
    }
}
