/*
 * Pairs an optional Contact with a single phone string.
 */
package com.welvalia.welvalia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhoneContact implements Serializable {

    private Contact contact;

    private String phone;

    public PhoneContact(Contact contact, String phone) {
        this.contact = contact;
        this.phone = phone;
    }

    public Contact getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns a new list on every call. It holds all of the contact's phones when a contact is
     * set, and otherwise one element with the stored phone, which may be null.
     */
    public List<String> getPhones() {
        ArrayList<String> result = new ArrayList<>();

        if (contact != null) {
            result.addAll(contact.getPhones());
        } else {
            result.add(getPhone());
        }

        return result;
    }
}
