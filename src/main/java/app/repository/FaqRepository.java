package app.repository;

import com.welvalia.welvalia.model.Faq;
import com.welvalia.welvalia.network.WelvaLiaAPI;

import java.util.List;

import callback.j_2;

public class FaqRepository {

    private final WelvaLiaAPI api;

    public FaqRepository(WelvaLiaAPI api) {
        this.api = api;
    }

    /**
     * The installation id is passed through as is; nothing is cached here.
     */
    public j_2<List<Faq>> getFaq(String installationId) {
        return api.getFaq(installationId);
    }
}
