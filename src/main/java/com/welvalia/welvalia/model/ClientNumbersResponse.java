/*
 * Unwraps the rented phone numbers nested under the JSON "data" object.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClientNumbersResponse {
    @SerializedName("data")
    Data data;

    public List<RentPhoneNumber> getRentPhoneNumbers() {
        // A missing "data" object gives a new empty list, but a "data" object without
        // rent_phone_numbers still gives null.
        if (data != null) {
            return data.rentPhoneNumbers;
        } else {
            return new ArrayList<>();
        }
    }

    private class Data {
        @SerializedName("rent_phone_numbers") List<RentPhoneNumber> rentPhoneNumbers;
    }
}
