package com.welvalia.welvalia.model;

/**
 * One row of a tariff section: a formatted price and its title.
 */
public class TariffModel {
    private final String price;
    private final String title;

    public TariffModel(final String price, final String title) {
        this.price = price;
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
