package com.welvalia.welvalia.model;

import android.content.Context;

import java.io.Serializable;

import app.util.ContactRepository;
import app.util.PhoneUtils;

public class Chat implements Serializable {

    Message message;
    private String nameFromContacts;
    int unredCount;

    public Chat(Message message, int unredCount) {
        this.message = message;
        this.unredCount = unredCount;
    }

    /**
     * Takes the first character of the first two non-empty space-separated words of the contact
     * name, so "Ann  Lee" gives "AL". With no contact match the result is the empty string.
     */
    public String getInitials(Context context) {
        if (nameFromContacts == null) {
            getName(context);
        }
        String initials = "";
        if (nameFromContacts != null) {
            String[] names = nameFromContacts.split(" ");
            for (int i = 0; i < names.length && initials.length() < 2; i++) {
                if (names[i].length() > 0) {
                    initials += names[i].charAt(0);
                }
            }
        }
        return initials;
    }

    public Message getMessage() {
        return message;
    }

    /**
     * Only a found name is cached. A null lookup stays null, so every call repeats the lookup and
     * falls back to the sender number in international format.
     */
    public String getName(Context context) {
        if (nameFromContacts == null) {
            nameFromContacts = ContactRepository.Companion.findDisplayName(context, message.getPhoneNumberFrom());
        }
        return nameFromContacts == null ? PhoneUtils.formatInternational(context, message.getPhoneNumberFrom()) : nameFromContacts;
    }

    public int getUnreadCount() {
        return unredCount;
    }
}
