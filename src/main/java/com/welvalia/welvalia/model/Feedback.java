/*
 * Holds the rating id that Gson binds from the rating_id JSON key.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public class Feedback {
    @SerializedName("rating_id") String ratingId;

    public String getRatingId() {
        return ratingId;
    }
}
