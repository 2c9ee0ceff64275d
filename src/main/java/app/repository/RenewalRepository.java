package app.repository;

import com.welvalia.welvalia.model.RenewalUnsubscribeResponse;
import com.welvalia.welvalia.network.WelvaLiaAPI;

import callback.j_2;

public class RenewalRepository {

    private final WelvaLiaAPI api;

    public RenewalRepository(WelvaLiaAPI api) {
        this.api = api;
    }

    /**
     * Both methods pass the id through unchanged; plans and virtual numbers use separate
     * endpoints.
     */
    public j_2<RenewalUnsubscribeResponse> unsubscribe(String id) {
        return api.unsubscribe(id);
    }

    public j_2<RenewalUnsubscribeResponse> unsubscribeVirtualNumber(String id) {
        return api.unsubscribeVirtualNumber(id);
    }

}
