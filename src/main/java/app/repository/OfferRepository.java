package app.repository;

import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.network.WelvaLiaAPI;

import java.util.Collections;
import java.util.List;

import callback.j_2;

public class OfferRepository {

    private final WelvaLiaAPI api;

    public OfferRepository(WelvaLiaAPI api) {
        this.api = api;
    }

    /**
     * Reverses the list from getOffers in place before emitting it, so callers get the opposite of
     * the order it arrived in.
     */
    public j_2<List<Offer>> fetchOffers(String status) {
        return api.getOffers(status).Q(offers -> {
            Collections.reverse(offers);
            return j_2.A(offers);
        });
    }
}
