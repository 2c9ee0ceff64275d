/*
 * Account data from the server, mapped from lowercase and snake_case JSON keys through
 * @SerializedName, with Gson converting it in fromJson and toString. Getters derive a few values:
 * a full name from the first and last names, a lowercase country code looked up through
 * CountryCodes, and false for missing booleans. Two checks report whether the personal data is
 * complete and whether the credentials can be used. The alias and password pair is what the
 * application's authenticator sends to request a token.
 */
package com.welvalia.welvalia.model;

import androidx.annotation.Nullable;

import app.util.CountryCodes;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Account implements Cloneable {

    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("email")
    private String email;
    @SerializedName("username")
    private String username;
    @SerializedName("useralias")
    private String userAlias;
    @SerializedName("uipass")
    private String uiPass;
    @SerializedName("id_group")
    private String idGroup;
    @SerializedName("language")
    private String language;
    @SerializedName("address")
    private String address;
    @SerializedName("zipcode")
    private String zipcode;
    @SerializedName("state")
    private String state;
    @SerializedName("country")
    private String country;
    @SerializedName("city")
    private String city;
    @SerializedName("credit")
    private BigDecimal credit;
    @SerializedName("currency")
    private String currency;
    @SerializedName("limited")
    private Boolean limited;
    @SerializedName("is_phone_real")
    private Boolean isPhoneReal;

    public static Account fromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, Account.class);
    }

    public Account() {

    }

    /**
     * Leaves the names, address, credentials, credit and flags null.
     */
    public Account(String username, String idGroup, String language, String zipcode, String state, String country, String city) {
        this.username = username;
        this.idGroup = idGroup;
        this.language = language;
        this.zipcode = zipcode;
        this.state = state;
        this.country = country;
        this.city = city;
    }

    /**
     * Credentials-only account; validAccount is true for it when both strings are non-empty.
     */
    public Account(String userAlias, String uiPass) {
        this.userAlias = userAlias;
        this.uiPass = uiPass;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        // The code returned by CountryCodes is lowercased, so an upper-case code such as DE
        // becomes de; a missing country yields null without a lookup.
        if(country!=null) {
            return CountryCodes.getCountryCode(country).toLowerCase();
        }else{
            return null;
        }
    }

    public BigDecimal getCredit() {
        return credit;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstname;
    }

    public String getFullName() {
        // A missing part counts as empty and the joined text is trimmed. First name A with no last
        // name gives "A", and both missing gives an empty string.
        return ((getFirstName() != null ? getFirstName() : "") + " " + (getLastName() != null ? getLastName() : "")).trim();
    }

    @Nullable
    public String getIdGroup() {
        return idGroup;
    }

    @Nullable
    public String getLanguage() {
        return language;
    }

    public String getLastName() {
        return lastname;
    }

    public Boolean getLimited() {
        // A response without the limited key leaves the field null, which reads as false here.
        if (limited == null) {
            return false;
        }
        return limited;
    }

    @Nullable
    public String getState() {
        return state;
    }

    @Nullable
    public String getUiPass() {
        return uiPass;
    }

    @Nullable
    public String getUserAlias() {
        return userAlias;
    }

    public String getUsername() {
        return username;
    }

    @Nullable
    public String getZipcode() {
        return zipcode;
    }

    /**
     * True only when all five fields are non-null and non-empty; whitespace-only values still
     * count as present, and email, state and country are not checked.
     */
    public boolean hasPersonalData() {
        boolean hasFirstName = firstname != null && !firstname.isEmpty();
        boolean hasLastName = lastname != null && !lastname.isEmpty();
        boolean hasCity = city != null && !city.isEmpty();
        boolean hasAddress = address != null && !address.isEmpty();
        boolean hasZipCode = zipcode != null && !zipcode.isEmpty();
        return hasFirstName && hasLastName && hasCity && hasAddress && hasZipCode;
    }

    public boolean isPhoneReal() {
        // A missing is_phone_real key reads as false.
        return isPhoneReal != null && isPhoneReal.equals(Boolean.TRUE);
    }

    public void setLimited(Boolean limited) {
        this.limited = limited;
    }

    public void setUiPass(String uiPass) {
        this.uiPass = uiPass;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public boolean validAccount() {
        // The null checks come before isEmpty, so a missing alias or password returns false
        // instead of throwing.
        return userAlias != null && uiPass != null && !userAlias.isEmpty() && !uiPass.isEmpty();
    }
}
