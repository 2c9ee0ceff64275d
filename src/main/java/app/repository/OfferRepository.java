/*
 * Passes a status to the API's offer request and re-emits each list it returns with the elements
 * reversed in place, so the list must be modifiable.
 */
package app.repository;

import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.network.WelvaLiaAPI;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

public class OfferRepository {

    private final WelvaLiaAPI api;

    public OfferRepository(WelvaLiaAPI api) {
        this.api = api;
    }

    public Observable<List<Offer>> fetchOffers(String status) {
        return api.getOffers(status).flatMap(offers -> {
            Collections.reverse(offers);
            return Observable.just(offers);
        });
    }
}
