/*
 * Sends unsubscribe requests for a renewal or a virtual number subscription by id to WelvaLiaAPI
 * and returns the service stream unchanged.
 */
package app.repository;

import com.welvalia.welvalia.model.RenewalUnsubscribeResponse;
import com.welvalia.welvalia.network.WelvaLiaAPI;

import io.reactivex.Observable;

public class RenewalRepository {

    private final WelvaLiaAPI api;

    public RenewalRepository(WelvaLiaAPI api) {
        this.api = api;
    }

    public Observable<RenewalUnsubscribeResponse> unsubscribe(String id) {
        return api.unsubscribe(id);
    }

    public Observable<RenewalUnsubscribeResponse> unsubscribeVirtualNumber(String id) {
        return api.unsubscribeVirtualNumber(id);
    }

}
