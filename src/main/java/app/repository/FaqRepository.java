/*
 * Fetches the FAQ list for an installation id from WelvaLiaAPI and returns the service stream
 * unchanged.
 */
package app.repository;

import com.welvalia.welvalia.model.Faq;
import com.welvalia.welvalia.network.WelvaLiaAPI;

import java.util.List;

import io.reactivex.Observable;

public class FaqRepository {

    private final WelvaLiaAPI api;

    public FaqRepository(WelvaLiaAPI api) {
        this.api = api;
    }

    public Observable<List<Faq>> getFaq(String installationId) {
        return api.getFaq(installationId);
    }
}
