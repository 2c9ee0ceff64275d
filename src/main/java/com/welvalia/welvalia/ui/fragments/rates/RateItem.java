/*
 * Plain mutable holder for one rates-list row, filled through setters and read when the row is
 * bound; nothing is checked, so a field never set stays null, false or 0. For example, a new
 * RateItem whose setViewType is never called keeps viewType 0 and so, by the rule above, gets the
 * empty-state layout.
 */
package com.welvalia.welvalia.ui.fragments.rates;

/**
 * One row of the rates list. viewType picks the layout: 1 bundle, 2 rate, anything else the empty
 * state.
 */
public class RateItem {
    /**
     * Defaults to 0, which falls under "anything else", so an item whose type is never set renders
     * as the empty state.
     */
    private int viewType;
    private String price;
    private String title;
    private String header;
    private String description;
    /**
     * The flag and its text are separate fields; setUnlimited does not touch unlimitedText, so
     * each must be set on its own.
     */
    private boolean unlimited;
    private String unlimitedText;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public String getUnlimitedText() {
        return unlimitedText;
    }

    public void setUnlimitedText(String unlimitedText) {
        this.unlimitedText = unlimitedText;
    }
}
