/*
 * Error body whose message object holds a title and body; message starts as an empty Message, so
 * the getters return null rather than failing when the JSON has no message key.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class RestError {
    @SerializedName("message")
    private final Message message = new Message();

    public String getMessageBody() {
        return message.body;
    }

    public String getMessageTitle() {
        return message.title;
    }

    class Message {
        String body;
        String title;
    }
}
