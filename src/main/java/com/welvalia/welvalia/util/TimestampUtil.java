package com.welvalia.welvalia.util;

import android.content.Context;

import com.google.gson.Gson;
import com.welvalia.welvalia.model.TimestampModel;

/**
 * The "data" field of the onboarding init request: the phone number with the time the request
 * was made (milliseconds since the epoch), as the JSON of a TimestampModel.
 */
public class TimestampUtil {

    private final TimestampModel model;

    public TimestampUtil(Context context, String phone) {
        this.model = new TimestampModel(phone, String.valueOf(System.currentTimeMillis()));
    }

    public String getDataString() {
        return new Gson().toJson(model);
    }
}
