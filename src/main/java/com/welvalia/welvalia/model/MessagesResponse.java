/*
 * Wraps the list of incoming messages that Gson reads from the data key.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesResponse {

    @SerializedName("data")
    List<IncommingMessage> data;

    public List<IncommingMessage> getData() {
        return data;
    }
}
