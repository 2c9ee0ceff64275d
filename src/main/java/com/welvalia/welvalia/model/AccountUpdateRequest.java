/*
 * Carries the account fields a user can edit, each under the JSON key named in its annotation;
 * callers set only the fields they want changed before the object is serialized.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Fields left unset stay null, and Gson leaves them out of the request, so only what is set is
 * changed.
 */
public class AccountUpdateRequest {
    @SerializedName("firstname")
    String firstname;

    @SerializedName("lastname")
    String lastname;

    @SerializedName("email")
    String email;

    @SerializedName("password")
    String password;

    @SerializedName("address")
    String address;

    @SerializedName("city")
    String city;

    /**
     * The JSON key is "zipcode", all lowercase, while the Java field is camel-cased; renaming the
     * field does not change the key.
     */
    @SerializedName("zipcode")
    String zipCode;

    @SerializedName("language")
    String language;

    /**
     * Passing null returns a field to the unset state, so it is left out of the request again.
     */
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
