/*
 * Pairs an active flag with a list of offers; the list reference is stored and returned as given,
 * without copying.
 */
package app.values;

import com.welvalia.welvalia.model.Offer;

import java.util.List;

public class OffersHolder {
    private final List<Offer> offers;
    private boolean active;

    public OffersHolder(boolean active, List<Offer> offers) {
        this.active = active;
        this.offers = offers;
    }

    public List<Offer> getOffers() {
        return offers;
    }

    public boolean getActive() {
        return active;
    }
}
