/*
 * A phone contact with an id, display name, phone list and favourite flag, sortable by name and
 * usable as a sectioned list item.
 */
package com.welvalia.welvalia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Contact extends BaseSectionableItem implements Comparable<Contact>, Serializable {
    public static final String EMPTY = "Contact.EMPTY";
    public String id;
    public String displayName;
    public List<String> phones = new ArrayList<>();
    public boolean favourite;

    public Contact(String id, String name) {
        this.id = id;
        this.displayName = name;
    }

    public String getDisplayName() {
        // Maps a null name to "", so compareTo never meets a null name on either side.
        return displayName == null ? "" : displayName;
    }

    public String getId() {
        return id;
    }

    public List<String> getPhones() {
        return phones;
    }

    public boolean isFavourite() {
        return favourite;
    }

    @Override
    public int compareTo(Contact contact) {
        // Uses plain String order, which is case-sensitive: "Zoe" sorts before "adam" because
        // upper-case letters come first.
        return getDisplayName().compareTo(contact.getDisplayName());
    }

    public Contact(String _id, String _name, boolean _showHeader, boolean _isFirst) {
        super(_showHeader, _isFirst);
        id = _id;
        displayName = _name;
    }

    /**
     * Stores the caller's list itself, so later changes to that list also show up here.
     */
    public Contact(String _id, String _name, List<String> _phones) {
        id = _id;
        displayName = _name;
        phones = _phones;
    }
}
