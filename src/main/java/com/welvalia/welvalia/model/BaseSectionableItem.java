/*
 * Base for list items with three public display flags; the two-argument constructor leaves
 * favouriteSection false.
 */
package com.welvalia.welvalia.model;

public abstract class BaseSectionableItem {
    public boolean displaySection;
    public boolean search;
    public boolean favouriteSection;

    public BaseSectionableItem() {
    }

    public BaseSectionableItem(boolean displaySection, boolean search) {
        this.displaySection = displaySection;
        this.search = search;
    }
}
