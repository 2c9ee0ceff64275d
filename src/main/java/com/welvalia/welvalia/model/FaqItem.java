/*
 * Mutable row state for a FAQ list: title and description are copied in through setters, and
 * expanded starts false, so every new row shows collapsed until setExpanded(true) is called.
 */
package com.welvalia.welvalia.model;

/**
 * A Faq row on screen, with its expanded state.
 */
public class FaqItem {
    private String title;
    private String description;
    private boolean expanded;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
