/*
 * Holds login credentials: a phone number normalized to start with a plus sign, a PIN, an optional
 * email and a flag for whether the phone is real.
 */
package com.welvalia.welvalia.model;

import androidx.annotation.Nullable;

import app.util.PhoneUtils;

public class User {

    private String phone;
    private String pin;
    private String email;
    private Boolean isPhoneReal;

    /**
     * Normalizes the phone first: the result of PhoneUtils.stripFormatting gets a leading "+" if
     * it lacks one, so a stored phone always starts with "+".
     */
    public User(String phone, String pin) {
        phone = PhoneUtils.stripFormatting(phone);
        if (!phone.startsWith("+")) {
            phone = "+" + phone;
        }

        this.phone = phone;
        this.pin = pin;
    }

    public User(String phone, String email, String pin, boolean isPhoneReal) {
        this(phone, pin);
        this.email = email;
        this.isPhoneReal = isPhoneReal;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    @Nullable
    public String getPin() {
        return pin;
    }

    /**
     * True only when the PIN is non-empty and the phone or the email is non-empty. The constructor
     * always stores a phone starting with "+", so hasPhone is true for any User and this comes
     * down to the PIN check.
     */
    public boolean hasAccountDetails() {
        boolean hasPin = getPin() != null && !getPin().isEmpty();

        boolean hasPhone = getPhone() != null && !getPhone().isEmpty();
        boolean hasEmail = getEmail() != null && !getEmail().isEmpty();

        return hasPin && (hasPhone || hasEmail);
    }

    public boolean isPhoneReal() {
        // An unset flag, as left by the two-argument constructor, counts as a real phone.
        return isPhoneReal != null ? isPhoneReal: true;
    }

    @Override
    public String toString() {
        return "User{" +
                "phone='" + phone + '\'' +
                ", pin='" + pin + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
