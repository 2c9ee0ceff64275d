/*
 * Named group of tariffs; the list may be null, and isEmpty treats null and empty the same way.
 */
package com.welvalia.welvalia.model;

import java.util.List;

public class TariffsBundleModel {
    private final String title;
    private final List<TariffModel> tariffs;

    /**
     * Leaves title and tariffs null, so isEmpty is true for an instance made this way.
     */
    @SuppressWarnings("unused")
    public TariffsBundleModel() {
        title = null;
        tariffs = null;
    }

    public TariffsBundleModel(final String title, final List<TariffModel> tariffs) {
        this.title = title;
        this.tariffs = tariffs;
    }

    public List<TariffModel> getTariffs() {
        return tariffs;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEmpty() {
        // True for a null list as well as a list with zero entries.
        return tariffs == null || tariffs.size() == 0;
    }
}
