/*
 * Carries the fields sent to finish an order. Gson maps each field to the snake_case JSON key
 * named in its annotation. Callers fill it through the setters. voip starts at 1 and has no
 * setter, so every request built here sends that value unless the field is changed directly.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class FinishOrderRequest {

    @SerializedName("order_id")
    String orderId;

    @SerializedName("type")
    String type;

    @SerializedName("nonce")
    String nonce;

    /**
     * deviceData has a setter but no getter; Gson still reads it from the field when serializing.
     */
    @SerializedName("device_data")
    String deviceData;

    @SerializedName("save")
    boolean save;

    @SerializedName("subscription")
    boolean subscription;

    @SerializedName("voip")
    int voip = 1;

    public String getOrderId() {
        return orderId;
    }

    public String getType() {
        return type;
    }

    public String getNonce() {
        return nonce;
    }

    public boolean isSave() {
        return save;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    /**
     * The parameter is named annual, but it sets the flag that is serialized under the key
     * subscription.
     */
    public void setSubscription(boolean annual) {
        this.subscription = annual;
    }
}
